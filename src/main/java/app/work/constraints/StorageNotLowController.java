/*
 * Constraint controller for the storage-not-low requirement, fed by the shared storage-not-low
 * tracker. A false reading marks the work as constrained, so its ids are reported as not met.
 */
package app.work.constraints;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class StorageNotLowController extends ConstraintController<Boolean> {
    public StorageNotLowController(Context context, TaskExecutor trackerConfig) {
        super(Trackers.getInstance(context, trackerConfig).getStorageNotLowTracker());
    }

    /**
     * Applies only to specs whose constraints require storage not low.
     */
    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresStorageNotLow();
    }

    @Override
    public final boolean isConstrained(Boolean bool) {
        // notifyListener checks for null before it calls this, so the unboxing here never sees
        // null.
        return !bool.booleanValue();
    }
}
