/*
 * Constraint controller for the charging requirement, fed by the shared battery charging tracker.
 * A false reading marks the work as constrained, so its ids are reported as not met.
 */
package app.work.constraints;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class BatteryChargingController extends ConstraintController<Boolean> {
    public BatteryChargingController(Context context, TaskExecutor trackerConfig) {
        super(Trackers.getInstance(context, trackerConfig).getBatteryChargingTracker());
    }

    /**
     * Applies only to specs whose constraints require charging.
     */
    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresCharging();
    }

    @Override
    public final boolean isConstrained(Boolean bool) {
        // notifyListener checks for null before it calls this, so the unboxing here never sees
        // null.
        return !bool.booleanValue();
    }
}
