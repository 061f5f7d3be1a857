/*
 * Updates the forgot-password code button on each countdown tick. Because the tick carries the
 * elapsed count, the label shows the reacquire text and COUNT minus elapsed seconds; for example,
 * elapsed 5 shows COUNT - 5.
 */
package app.handlers;

import com.ralbenex.batterymanager.Activity.ForgetPasswordActivity;
import com.fullstack.mobilephonenfc.R;

import callbacks.Consumer;
import reactive.TimerSource;

public final class CountdownConsumer implements Consumer {
    public final ForgetPasswordActivity activity;

    public CountdownConsumer(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) throws Throwable {
        Long elapsed = (Long) o;
        activity.getCodeButton.setText(activity.getResources().getString(R.string.Reacquire) + "\n(" + (TimerSource.COUNT - elapsed) + "s)");
    }
}
