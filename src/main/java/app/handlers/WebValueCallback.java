/*
 * Receives a JavaScript evaluation result. The mode given at construction is stored, but every
 * mode reaches the default branch, which ignores the value.
 */
package app.handlers;

import android.webkit.ValueCallback;

public final class WebValueCallback implements ValueCallback<String> {
    public final int mode;

    public WebValueCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onReceiveValue(String value) {
        switch (mode) {
            default: {
                // the script result is not used
                return;
            }
        }
    }
}
