package app.work.constraints;

import android.content.Context;

import v1.o_2;

public final class BatteryNotLowController extends ConstraintController<Boolean> {
    public BatteryNotLowController(Context context, y1.a_2 trackerConfig) {
        super(t1.g_2.a(context, trackerConfig).a);
    }

    /**
     * Applies only to specs whose j.b is set.
     */
    @Override
    public final boolean hasConstraint(o_2 workSpec) {
        return workSpec.j.b;
    }

    /**
     * Never sees null, because notifyListener checks for it first. False blocks the work.
     */
    @Override
    public final boolean isConstrained(Boolean bool) {
        return !bool.booleanValue();
    }
}
