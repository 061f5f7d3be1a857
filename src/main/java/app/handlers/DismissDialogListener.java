/*
 * Closes the dialog it was given when the attached view is clicked; DialogClickListener uses it
 * for the delete prompt's cancel button.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
