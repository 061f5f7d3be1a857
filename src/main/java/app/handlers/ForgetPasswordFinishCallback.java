/*
 * Completes the forgot-password flow: success shows the response message and closes the screen,
 * while failure shows the error and leaves the screen open.
 */
package app.handlers;

import com.ralbenex.batterymanager.Activity.ForgetPasswordActivity;
import com.ralbenex.batterymanager.bean.BaseModel;
import com.ralbenex.batterymanager.net.bean.RegisterModel;
import util.ApiCallback;

public final class ForgetPasswordFinishCallback extends ApiCallback {
    public final ForgetPasswordActivity activity;

    public ForgetPasswordFinishCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseModel response) {
        // The response must be a RegisterModel; any other BaseModel subtype throws
        // ClassCastException here.
        RegisterModel registerModel = (RegisterModel) response;
        activity.runOnUiThread(new ShowMessageRunnable(registerModel.msg));
        activity.finish();
    }

    @Override
    public final void onFailure(int code, String message) {
        activity.runOnUiThread(new ShowMessageRunnable(message));
    }
}
