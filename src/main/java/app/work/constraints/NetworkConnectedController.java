package app.work.constraints;

import android.content.Context;
import android.os.Build;

import m1.i_2;
import v1.o_2;

public final class NetworkConnectedController extends ConstraintController<r1.b_2> {
    public NetworkConnectedController(Context context, y1.a_2 trackerConfig) {
        super(t1.g_2.a(context, trackerConfig).c);
    }

    @Override
    public final boolean hasConstraint(o_2 workSpec) {
        return workSpec.j.a == i_2.CONNECTED;
    }

    /**
     * From API 26 both a and b must be true for work to run. On earlier versions only a is
     * checked.
     */
    @Override
    public final boolean isConstrained(r1.b_2 networkState) {
        return Build.VERSION.SDK_INT >= 26 ? (networkState.a && networkState.b) ? false : true : !networkState.a;
    }
}
