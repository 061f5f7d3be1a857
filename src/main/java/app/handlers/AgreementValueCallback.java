package app.handlers;

import android.webkit.ValueCallback;

/**
 * Script result callback that accepts and discards every value, including null.
 */
public final class AgreementValueCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String value) {
        // the script result is not used
    }
}
