package app.handlers;

import com.ralbenex.batterymanager.Activity.PhoneLoginActivity;
import com.ralbenex.batterymanager.bean.BaseModel;

import java.util.concurrent.TimeUnit;

import functions.Functions;
import operators.SubscriptionBuilder;
import reactive.TimerSource;
import scheduling.Schedulers;
import util.JsonUtils;
import util.ApiCallback;

/**
 * Phone Login Send Verification Callback
 */
public final class SendCodeCallback extends ApiCallback {
    
    public final PhoneLoginActivity activity;
    
    public SendCodeCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(BaseModel baseModel) {
        // 获取验证码成功
        activity.runOnUiThread(new LoginToastRunnable(baseModel.msg));
        // The button stays disabled until EnableGetCodeAction re-enables it, so no repeat request
        // can be sent during the countdown.
        activity.getCodeButton.setEnabled(false);
        
        // PhoneLoginCountdownConsumer rewrites the button label for each value this chain emits.
        new SubscriptionBuilder<>(new SubscriptionBuilder<>(TimerSource.interval(TimeUnit.SECONDS).observeOn(Schedulers.mainThread()), new PhoneLoginCountdownConsumer(activity), Functions.EMPTY_ACTION), Functions.EMPTY_CONSUMER, new EnableGetCodeAction(activity)).subscribe();
    }
    
    @Override
    public void onFailure(int code, String msg) {
        // The toast shows the "msg" field of an error body, or msg itself when it is no JSON.
        activity.runOnUiThread(new LoginToastRunnable(JsonUtils.getValue(msg, "msg")));
    }
}
