/*
 * Chains side effects onto a source. Subscribing with downstream callbacks subscribes the source
 * with wrappers that run the stored pair first and the downstream pair after.
 */
package operators;

import callbacks.Action;
import callbacks.Consumer;
import functions.Functions;

/**
 * Runs onNext for each value of the source and onComplete at its end, before any later stage.
 */
public final class SubscriptionBuilder<T> implements ScheduledSource {
    public final ScheduledSource source;
    public final Consumer onNext;
    public final Action onComplete;

    public SubscriptionBuilder(ScheduledSource source, Consumer onNext, Action onComplete) {
        this.source = source;
        this.onNext = onNext;
        this.onComplete = onComplete;
    }

    @Override
    public void subscribe(Consumer next, Action complete) {
        source.subscribe(value -> {
            onNext.accept(value);
            next.accept(value);
        }, () -> {
            onComplete.run();
            complete.run();
        });
    }

    /**
     * The no-argument form starts the source just for the stored callbacks, with the shared no-ops
     * downstream.
     */
    public void subscribe() {
        subscribe(Functions.EMPTY_CONSUMER, Functions.EMPTY_ACTION);
    }
}
