package app.handlers;

import com.ralbenex.batterymanager.Activity.ForgetPasswordActivity;
import com.ralbenex.batterymanager.Activity.ResetPasswordActivity;
import com.ralbenex.batterymanager.bean.BaseModel;
import com.ralbenex.batterymanager.net.bean.RegisterModel;

public final class ResetPasswordCallback extends androidx.activity.result.c {
    public final ResetPasswordActivity activity;

    public ResetPasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void A(BaseModel response) {
        // The cast assumes a successful response is always a RegisterModel.
        RegisterModel registerModel = (RegisterModel) response;
        activity.runOnUiThread(new ToastMessageRunnable(registerModel.msg));
        // Also closes the forget-password screen through its static instance, which must be set
        // while this screen is open.
        ForgetPasswordActivity.instance.finish();
        activity.finish();
    }

    @Override
    public final void v(int code, String message) {
        activity.runOnUiThread(new ToastMessageRunnable(message));
    }
}
