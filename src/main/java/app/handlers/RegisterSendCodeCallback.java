package app.handlers;

import com.ralbenex.batterymanager.Activity.RegisterActivity;
import com.ralbenex.batterymanager.bean.BaseModel;

import java.util.concurrent.TimeUnit;

import functions.Functions;
import operators.SubscriptionBuilder;
import reactive.TimerSource;
import scheduling.Schedulers;
import util.JsonUtils;
import util.ApiCallback;

/**
 * Send Verification Code Callback for Register
 */
public final class RegisterSendCodeCallback extends ApiCallback {
    
    public final RegisterActivity activity;
    
    public RegisterSendCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(BaseModel baseModel) {
        // 获取验证码成功
        activity.runOnUiThread(new ToastRunnable(baseModel.msg));
        // The button stays disabled until EnableRegisterGetCodeAction re-enables it, which blocks
        // repeat requests during the countdown.
        activity.getCodeButton.setEnabled(false);
        
        // RegisterCountdownConsumer rewrites the button label for each value this chain emits.
        new SubscriptionBuilder<>(new SubscriptionBuilder<>(TimerSource.interval(TimeUnit.SECONDS).observeOn(Schedulers.mainThread()), new RegisterCountdownConsumer(activity), Functions.EMPTY_ACTION), Functions.EMPTY_CONSUMER, new EnableRegisterGetCodeAction(activity)).subscribe();
    }
    
    @Override
    public void onFailure(int code, String msg) {
        // The toast shows the "msg" field of an error body, or msg itself when it is no JSON.
        activity.runOnUiThread(new ToastRunnable(JsonUtils.getValue(msg, "msg")));
    }
}
