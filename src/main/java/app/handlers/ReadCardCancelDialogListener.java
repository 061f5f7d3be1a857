/*
 * Cancels ReadCardActivity's nfcDialog when a button of a dialog is clicked. It reaches the dialog
 * through the activity's public field, so that field must be set before any button can be clicked.
 */
package app.handlers;

import android.content.DialogInterface;

import com.ralbenex.batterymanager.Activity.ReadCardActivity;

/**
 * Cancel Dialog Button Click Listener
 */
public final class ReadCardCancelDialogListener implements DialogInterface.OnClickListener {
    
    public final ReadCardActivity activity;
    
    public ReadCardCancelDialogListener(ReadCardActivity activity) {
        this.activity = activity;
    }
    
    /**
     * This cancels activity.nfcDialog, not the dialog passed in. Which button was pressed is
     * ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.nfcDialog.cancel();
    }
}
