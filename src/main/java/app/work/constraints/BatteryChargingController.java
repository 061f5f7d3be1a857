package app.work.constraints;

import android.content.Context;

import v1.o_2;

public final class BatteryChargingController extends ConstraintController<Boolean> {
    public BatteryChargingController(Context context, y1.a_2 trackerConfig) {
        super(t1.g_2.a(context, trackerConfig).d);
    }

    /**
     * Applies only to specs whose j.e is set.
     */
    @Override
    public final boolean hasConstraint(o_2 workSpec) {
        return workSpec.j.e;
    }

    /**
     * Never sees null, because notifyListener checks for it first. False blocks the work.
     */
    @Override
    public final boolean isConstrained(Boolean bool) {
        return !bool.booleanValue();
    }
}
