/*
 * Runs as the completion action of the code countdown started in ForgetPasswordCallback: it
 * re-enables the code button and replaces the countdown label with the plain get-code text.
 */
package app.handlers;

import com.ralbenex.batterymanager.Activity.ForgetPasswordActivity;
import com.fullstack.mobilephonenfc.R;

import callbacks.Action;

public final class ResendCodeEnabler implements Action {
    public final ForgetPasswordActivity activity;

    public ResendCodeEnabler(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() throws Exception {
        activity.getCodeButton.setEnabled(true);
        ForgetPasswordActivity activity = this.activity;
        activity.getCodeButton.setText(activity.getResources().getString(R.string.GetCode));
    }
}
