/*
 * Handles the negative button of the write screen's NFC prompt by cancelling the activity's
 * nfcDialog, which leaves the user on the write screen.
 */
package app.handlers;

import android.content.DialogInterface;

import com.ralbenex.batterymanager.Activity.WriteCardActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final WriteCardActivity activity;

    public CancelDialogListener(WriteCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.nfcDialog.cancel();
    }
}
