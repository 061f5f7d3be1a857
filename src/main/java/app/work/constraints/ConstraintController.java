package app.work.constraints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

/**
 * Keeps the ids of work specs that carry this controller's constraint and reports them as met or
 * unmet whenever the tracked state or the spec list changes.
 */
public abstract class ConstraintController<T> implements ConstraintListener<T> {
    public final ArrayList workSpecIds;
    public T state;
    public WorkConstraintsTracker listener;
    public ConstraintTracker<T> tracker;

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.workSpecIds = new ArrayList();
        this.tracker = tracker;
    }

    /**
     * Stores the new state before notifying, so a later spec-list change can re-report with it.
     */
    @Override
    public final void onConstraintChanged(T newState) {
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
            WorkSpec workSpec = (WorkSpec) it.next();
            if (hasConstraint(workSpec)) {
                this.workSpecIds.add(workSpec.id);
            }
        }
        // With no ids left, this controller leaves the tracker's set. Tracking stops only if it was
        // in the set and was the last entry.
        if (this.workSpecIds.isEmpty()) {
            this.tracker.removeListener(this);
        } else {
            // addListener ignores a controller already in the set, so the state is pushed only
            // when it joins. Only the first member reads the initial state and starts tracking.
            // Later members get the cached state.
            this.tracker.addListener(this);
        }
        // Always re-reports with the stored state. This does nothing while the list is empty or no
        // listener is set.
        notifyListener(this.listener, this.state);
    }

    public abstract boolean hasConstraint(WorkSpec workSpec);

    public abstract boolean isConstrained(T value);

    /**
     * The listener is the WorkConstraintsTracker that receives the ids.
     */
    public final void notifyListener(WorkConstraintsTracker workConstraintsTracker, T newState) {
        ArrayList ids = this.workSpecIds;
        if (ids.isEmpty() || workConstraintsTracker == null) {
            return;
        }
        // A null state counts as unmet, so every id goes to onConstraintNotMet. Only a known
        // unconstrained state goes to onConstraintMet, which filters ids through
        // areAllConstraintsMet(id) and passes the rest on.
        if (newState != null && !isConstrained(newState)) {
            workConstraintsTracker.onConstraintMet(ids);
            return;
        }
        workConstraintsTracker.onConstraintNotMet(ids);
    }
}
