/*
 * Click handler that dismisses the dialog given at construction, whatever view was clicked.
 */
package app.cardhome;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogListener implements View.OnClickListener {
  public final  Dialog dialog;

  public CancelDialogListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
