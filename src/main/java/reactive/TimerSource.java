/*
 * Drives a countdown on a Handler. subscribe records the start time, and each tick is posted for
 * an absolute uptime, emits its value and schedules the next one. interval builds one on the main
 * looper with a one-unit period, and observeOn copies the period onto another handler.
 */
package reactive;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import callbacks.Action;
import callbacks.Consumer;
import operators.ScheduledSource;

/**
 * The code countdown: the values 0 to 59, one a unit of time, then completion.
 */
public final class TimerSource implements ScheduledSource {
    public static final int COUNT = 60;
    public final long periodMillis;
    public final Handler handler;

    public TimerSource(long periodMillis, Handler handler) {
        this.periodMillis = periodMillis;
        this.handler = handler;
    }

    public static TimerSource interval(TimeUnit unit) {
        return new TimerSource(unit.toMillis(1), new Handler(Looper.getMainLooper()));
    }

    public ScheduledSource observeOn(Handler handler) {
        return new TimerSource(periodMillis, handler);
    }

    @Override
    public void subscribe(Consumer onNext, Action onComplete) {
        tick(SystemClock.uptimeMillis(), 0, onNext, onComplete);
    }

    // Fixed rate: value n is due n + 1 units after the start, however long the earlier ones ran.
    private void tick(long start, long value, Consumer onNext, Action onComplete) {
        handler.postAtTime(() -> {
            try {
                if (value < COUNT) {
                    onNext.accept(value);
                    tick(start, value + 1, onNext, onComplete);
                } else {
                    onComplete.run();
                }
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }, start + Math.min(value + 1, COUNT) * periodMillis);
    }
}
