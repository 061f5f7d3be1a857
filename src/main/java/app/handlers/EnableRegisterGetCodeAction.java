/*
 * Register-screen twin of EnableGetCodeAction: it re-enables the RegisterActivity get-code button
 * and resets its label to the GetCode string once the countdown completes.
 */
package app.handlers;

import com.ralbenex.batterymanager.Activity.RegisterActivity;
import com.fullstack.mobilephonenfc.R;

import callbacks.Action;

/**
 * Re-enables the get-code button and restores its text.
 */
public final class EnableRegisterGetCodeAction implements Action {
    
    public final RegisterActivity activity;
    
    public EnableRegisterGetCodeAction(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() throws Exception {
        // RegisterSendCodeCallback runs this when its one-second timer chain completes, so the
        // button stays disabled until then.
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setText(activity.getResources().getString(R.string.GetCode));
    }
}
