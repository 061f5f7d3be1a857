/*
 * setUpNfc fetches the adapter and shows nfcDialog when NFC is absent or off. It then passes the
 * launching intent to onTag. Between onResume and onPause, foreground dispatch sends tags back to
 * this activity. There onNewIntent makes each one the current intent and filters it by action, as
 * with the first.
 */
package nfc;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;

import com.fullstack.mobilephonenfc.R;

import base.BaseActivity;

/**
 * A screen that gets the cards the system delivers: in its launching intent, or through
 * onNewIntent while it is in front. With NFC off, nfcDialog offers the NFC settings or cancel.
 */
public abstract class NfcActivity extends BaseActivity {
    public AlertDialog nfcDialog;
    public NfcAdapter nfcAdapter;

    /**
     * Called with each TECH/TAG_DISCOVERED intent; other intents are ignored.
     */
    public abstract void onTag(Intent intent);

    public void setUpNfc(DialogInterface.OnClickListener settings, DialogInterface.OnClickListener cancel) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // A device without NFC gives a null adapter, so the dialog appears then as well, and the
        // null field keeps onResume and onPause from touching dispatch.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            nfcDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.NfcNotEnabled)
                    .setPositiveButton(R.string.NfcGoToSettings, settings)
                    .setNegativeButton(R.string.NfcCancel, cancel)
                    .create();
            nfcDialog.show();
        }
        deliver(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags seen while this screen is in front come back to it through onNewIntent.
        if (nfcAdapter != null) {
            // SINGLE_TOP makes the system reuse this instance, so a tag arrives in onNewIntent
            // instead of starting another copy.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            nfcAdapter.enableForegroundDispatch(this, PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE), null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent calls would still return the launching intent instead
        // of this tag.
        setIntent(intent);
        deliver(intent);
    }

    private void deliver(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            onTag(intent);
        }
    }
}
