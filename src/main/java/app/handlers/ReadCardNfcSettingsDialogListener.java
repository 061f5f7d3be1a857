/*
 * Sends the user from ReadCardActivity's NFC prompt to the system NFC settings. On click it
 * cancels the activity's nfcDialog through that public field, then starts the settings screen with
 * the activity as context; it uses startActivity rather than startActivityForResult, so no result
 * comes back to the activity.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.ralbenex.batterymanager.Activity.ReadCardActivity;

/**
 * NFC Settings Dialog Button Click Listener
 */
public final class ReadCardNfcSettingsDialogListener implements DialogInterface.OnClickListener {
    
    public final ReadCardActivity activity;
    
    public ReadCardNfcSettingsDialogListener(ReadCardActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The dialog is cancelled before the system NFC settings screen opens. The dialog and button
     * arguments are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.nfcDialog.cancel();
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
