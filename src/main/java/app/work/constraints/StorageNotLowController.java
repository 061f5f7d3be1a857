package app.work.constraints;

import android.content.Context;

import v1.o_2;

public final class StorageNotLowController extends ConstraintController<Boolean> {
    public StorageNotLowController(Context context, y1.a_2 trackerConfig) {
        super(t1.g_2.a(context, trackerConfig).b);
    }

    /**
     * Applies only to specs whose j.d is set.
     */
    @Override
    public final boolean hasConstraint(o_2 workSpec) {
        return workSpec.j.d;
    }

    /**
     * Never sees null, because notifyListener checks for it first. False blocks the work.
     */
    @Override
    public final boolean isConstrained(Boolean bool) {
        return !bool.booleanValue();
    }
}
