package app.work.constraints;

import android.content.Context;
import android.os.Build;

import m1.i_2;
import v1.o_2;

public final class NetworkUnmeteredController extends ConstraintController<r1.b_2> {
    public NetworkUnmeteredController(Context context, y1.a_2 trackerConfig) {
        super(t1.g_2.a(context, trackerConfig).c);
    }

    @Override
    public final boolean hasConstraint(o_2 workSpec) {
        // TEMPORARILY_UNMETERED specs are matched only from API 30. Below that this controller
        // does not track them.
        i_2 networkType = workSpec.j.a;
        return networkType == i_2.UNMETERED || (Build.VERSION.SDK_INT >= 30 && networkType == i_2.TEMPORARILY_UNMETERED);
    }

    /**
     * Runs only when a is true and c is false. Unlike the other network checks, this does not vary
     * by API level.
     */
    @Override
    public final boolean isConstrained(r1.b_2 networkState) {
        return !networkState.a || networkState.c;
    }
}
