/*
 * Handles the positive button of the write screen's NFC prompt: it cancels that dialog, then opens
 * the system NFC settings screen, where NFC can be switched on.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralbenex.batterymanager.Activity.WriteCardActivity;

public final class NfcSettingsDialogListener implements DialogInterface.OnClickListener {
    public final WriteCardActivity activity;

    public NfcSettingsDialogListener(WriteCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.nfcDialog.cancel();
        Intent intent = new Intent("android.settings.NFC_SETTINGS");
        activity.startActivity(intent);
    }
}
