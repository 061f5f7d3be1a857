/*
 * Handles the confirm button of the delete-card dialog built in DialogClickListener: it removes
 * the card from MMKV storage, toasts the outcome, then closes the card screen and the dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.ralbenex.batterymanager.Activity.UseCardActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.fullstack.mobilephonenfc.R;

import util.ApiHelper;

public final class DeleteConfirmListener implements View.OnClickListener {
    public final UseCardActivity activity;

    public final Dialog dialog;

    public DeleteConfirmListener(UseCardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        UseCardActivity activity = this.activity;
        // The card is matched by id, name and add time together; the boolean result picks the toast.
        if (MMKVUtils.removeCard(activity.cardId, activity.cardName, activity.addTime)) {
            ApiHelper.showToast(this.activity.getString(R.string.DeleteSucceed));
        } else {
            ApiHelper.showToast(this.activity.getString(R.string.DeleteFailed));
        }
        // The screen closes whether or not removal succeeded, and it is finished before the dialog
        // is dismissed.
        this.activity.finish();
        this.dialog.dismiss();
    }
}
