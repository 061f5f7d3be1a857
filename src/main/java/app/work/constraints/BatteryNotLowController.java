/*
 * Constraint controller for the battery-not-low requirement, fed by the shared battery-not-low
 * tracker. A false reading marks the work as constrained, so its ids are reported as not met.
 */
package app.work.constraints;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class BatteryNotLowController extends ConstraintController<Boolean> {
    public BatteryNotLowController(Context context, TaskExecutor trackerConfig) {
        super(Trackers.getInstance(context, trackerConfig).getBatteryNotLowTracker());
    }

    /**
     * Applies only to specs whose constraints require battery not low.
     */
    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow();
    }

    @Override
    public final boolean isConstrained(Boolean bool) {
        // notifyListener checks for null before it calls this, so the unboxing here never sees
        // null.
        return !bool.booleanValue();
    }
}
