/*
 * Handles the reset-password request: success shows the message and closes both this screen and
 * the forgot-password screen, while failure only shows the message.
 */
package app.handlers;

import com.ralbenex.batterymanager.Activity.ForgetPasswordActivity;
import com.ralbenex.batterymanager.Activity.ResetPasswordActivity;
import com.ralbenex.batterymanager.bean.BaseModel;
import com.ralbenex.batterymanager.net.bean.RegisterModel;
import util.ApiCallback;

public final class ResetPasswordCallback extends ApiCallback {
    public final ResetPasswordActivity activity;

    public ResetPasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseModel response) {
        RegisterModel registerModel = (RegisterModel) response;
        activity.runOnUiThread(new ToastMessageRunnable(registerModel.msg));
        // The earlier screen is reached through its static instance, which must be set, or this
        // throws NullPointerException before this screen finishes.
        ForgetPasswordActivity.instance.finish();
        activity.finish();
    }

    @Override
    public final void onFailure(int code, String message) {
        activity.runOnUiThread(new ToastMessageRunnable(message));
    }
}
