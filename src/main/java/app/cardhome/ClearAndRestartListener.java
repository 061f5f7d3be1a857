/*
 * Click handler that wipes the local user store without any server call, restarts the app at
 * MainActivity in a fresh task, then dismisses its dialog.
 */
package app.cardhome;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralbenex.batterymanager.BaseApp;
import com.ralbenex.batterymanager.MainActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;

public final class ClearAndRestartListener implements View.OnClickListener {
  public final  Dialog dialog;

  public ClearAndRestartListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    MMKVUtils.getUserStore().clearAll();

    Intent intent = new Intent(BaseApp.instance, MainActivity.class);
    // CLEAR_TASK only takes effect together with NEW_TASK; combined, they finish the task's
    // existing activities so MainActivity becomes its only one.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    BaseApp.instance.startActivity(intent);
    dialog.dismiss();
  }
}
