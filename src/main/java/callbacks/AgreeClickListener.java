/*
 * Click handler for the consent dialog's agree button; the flag goes to the Permanent MMKV store,
 * which outlives the process.
 */
package callbacks;

import android.app.Dialog;
import android.view.View;

import com.ralbenex.batterymanager.MainActivity;
import com.tencent.mmkv.MMKV;

/**
 * Stores the consent, closes the dialog and starts the screen again, so that the start-up work
 * of the consented branch runs.
 */
public final class AgreeClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public AgreeClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Written before recreate so that the new activity instance already reads the consent as
        // given.
        MMKV.mmkvWithID("Permanent").putBoolean("privacy", true);
        dialog.dismiss();
        activity.recreate();
    }
}
