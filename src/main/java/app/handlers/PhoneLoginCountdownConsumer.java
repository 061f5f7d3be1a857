/*
 * Receives each tick of a timer and writes the remaining seconds onto PhoneLoginActivity's
 * get-code button, below the Reacquire text. It holds the activity directly and reads its public
 * getCodeButton field, so the activity must set that field before the first tick.
 */
package app.handlers;

import com.ralbenex.batterymanager.Activity.PhoneLoginActivity;
import com.fullstack.mobilephonenfc.R;

import callbacks.Consumer;
import reactive.TimerSource;

/**
 * Countdown Consumer - Update Button Text with Remaining Seconds
 */
public final class PhoneLoginCountdownConsumer implements Consumer {
    
    public final PhoneLoginActivity activity;
    
    public PhoneLoginCountdownConsumer(PhoneLoginActivity activity) {
        this.activity = activity;
    }
 
    /**
     * value must be a Long or the cast throws. The label counts down from 60: value 0 shows
     * "(60s)", value 59 shows "(1s)".
     */
    @Override
    public void accept(Object value) throws Throwable {
        Long elapsed = (Long) value;
        activity.getCodeButton.setText(activity.getResources().getString(R.string.Reacquire) + "\n" + "(" + ((TimerSource.COUNT - elapsed) + "s)"));
    }
}
