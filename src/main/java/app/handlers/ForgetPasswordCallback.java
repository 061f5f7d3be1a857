/*
 * Handles the send-verification-code request on the forgot-password screen. On success it shows
 * the server message, marks the code as sent and disables the code button. It then starts a
 * one-second interval whose ticks drive CountdownConsumer and whose completion runs
 * ResendCodeEnabler. On failure it only shows the message.
 */
package app.handlers;

import com.ralbenex.batterymanager.Activity.ForgetPasswordActivity;
import com.ralbenex.batterymanager.bean.BaseModel;

import java.util.concurrent.TimeUnit;

import functions.Functions;
import operators.ScheduledSource;
import operators.SubscriptionBuilder;
import reactive.TimerSource;
import scheduling.Schedulers;
import util.ApiCallback;

public final class ForgetPasswordCallback extends ApiCallback {
    public final ForgetPasswordActivity activity;

    public ForgetPasswordCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseModel response) {
        activity.runOnUiThread(new ShowMessageRunnable(response.msg));
        activity.codeSent = true;
        activity.getCodeButton.setEnabled(false);
        // tick every second on the main thread, re-enable the button when done
        ScheduledSource source = TimerSource.interval(TimeUnit.SECONDS).observeOn(Schedulers.mainThread());
        // The inner builder takes the ticks with CountdownConsumer; the outer builder adds
        // ResendCodeEnabler as the completion action.
        new SubscriptionBuilder<>(new SubscriptionBuilder<>(source, new CountdownConsumer(activity), Functions.EMPTY_ACTION), Functions.EMPTY_CONSUMER, new ResendCodeEnabler(activity)).subscribe();
    }

    @Override
    public final void onFailure(int code, String message) {
        this.activity.runOnUiThread(new ShowMessageRunnable(message));
    }
}
