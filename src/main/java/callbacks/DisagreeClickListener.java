/*
 * Click handler for the consent dialog's decline button. Unlike the agree handler it stores no
 * flag, and it dismisses the dialog before finishing MainActivity so the dialog does not outlive
 * its window.
 */
package callbacks;

import android.app.Dialog;
import android.view.View;

import com.ralbenex.batterymanager.MainActivity;

/**
 * Closes the dialog and leaves the app.
 */
public final class DisagreeClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public DisagreeClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
