package app.work.constraints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import v1.o_2;

/**
 * Keeps the ids of work specs that carry this controller's constraint and reports them as met or
 * unmet whenever the tracked state or the spec list changes.
 */
public abstract class ConstraintController<T> implements r1.a_2<T> {
    public final ArrayList workSpecIds;
    public T state;
    public Scheduler listener;
    public t1.d_2<T> tracker;

    public interface Scheduler {
    }

    public ConstraintController(t1.d_2<T> tracker) {
        this.workSpecIds = new ArrayList();
        this.tracker = tracker;
    }

    /**
     * Stores the new state before notifying, so a later spec-list change can re-report with it.
     */
    @Override
    public final void a(T newState) {
        this.state = newState;
        notifyListener(this.listener, newState);
    }

    /**
     * Rebuilds the id list from scratch each time. An empty collection, or one with no matching
     * specs, leaves the list empty.
     */
    public final void onWorkSpecsChanged(Collection collection) {
        this.workSpecIds.clear();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            o_2 workSpec = (o_2) it.next();
            if (hasConstraint(workSpec)) {
                this.workSpecIds.add(workSpec.a);
            }
        }
        // With no ids left, this controller leaves the tracker's set. d() runs only if it was in
        // the set and was the last entry.
        if (this.workSpecIds.isEmpty()) {
            t1.d_2<T> constraintTracker = this.tracker;
            synchronized (constraintTracker.c) {
                if (constraintTracker.d.remove(this) && constraintTracker.d.isEmpty()) {
                    constraintTracker.d();
                }
            }
        } else {
            t1.d_2<T> constraintTracker = this.tracker;
            synchronized (constraintTracker.c) {
                // add returns false for a controller already in the set, so the state is pushed
                // only when it joins. Only the first member reads the state via a() and calls c().
                // Later members get the cached e.
                if (constraintTracker.d.add(this)) {
                    if (constraintTracker.d.size() == 1) {
                        constraintTracker.e = constraintTracker.a();
                        m1.h_2.c().a(t1.d_2.f, String.format("%s: initial state = %s", constraintTracker.getClass().getSimpleName(), constraintTracker.e));
                        constraintTracker.c();
                    }
                    a(constraintTracker.e);
                }
            }
        }
        // Always re-reports with the stored state. This does nothing while the list is empty or no
        // listener is set.
        notifyListener(this.listener, this.state);
    }

    public abstract boolean hasConstraint(o_2 workSpec);

    public abstract boolean isConstrained(T value);

    /**
     * The listener must be an r1.d_2, or the cast fails.
     */
    public final void notifyListener(Scheduler scheduler, T newState) {
        ArrayList ids = this.workSpecIds;
        if (ids.isEmpty() || scheduler == null) {
            return;
        }
        // A null state counts as unmet, so every id goes to c. Only a known unconstrained state
        // filters ids through a(id) and passes the rest to d.
        if (newState != null && !isConstrained(newState)) {
            r1.d_2 workConstraintsTracker = (r1.d_2) scheduler;
            synchronized (workConstraintsTracker.c) {
                ArrayList metIds = new ArrayList();
                Iterator it = ids.iterator();
                while (it.hasNext()) {
                    String id = (String) it.next();
                    if (workConstraintsTracker.a(id)) {
                        m1.h_2.c().a(r1.d_2.d, String.format("Constraints met for %s", id));
                        metIds.add(id);
                    }
                }
                r1.c constraintsCallback = workConstraintsTracker.a;
                if (constraintsCallback != null) {
                    constraintsCallback.d(metIds);
                }
            }
            return;
        }
        r1.d_2 workConstraintsTracker = (r1.d_2) scheduler;
        synchronized (workConstraintsTracker.c) {
            r1.c constraintsCallback = workConstraintsTracker.a;
            if (constraintsCallback != null) {
                constraintsCallback.c(ids);
            }
        }
    }
}
