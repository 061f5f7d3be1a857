/*
 * The push-based contract that the countdown timer and the subscription wrapper both implement.
 */
package operators;

import callbacks.Action;
import callbacks.Consumer;

/**
 * A source of values that hands each to onNext, then runs onComplete.
 */
public interface ScheduledSource {
    void subscribe(Consumer onNext, Action onComplete);
}
