package app.work.constraints;

import android.content.Context;
import android.os.Build;

import m1.h_2;
import m1.i_2;
import v1.o_2;

public final class NetworkNotRoamingController extends ConstraintController<r1.b_2> {
    public static final String TAG;

    static {
        TAG = h_2.e("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(Context context, y1.a_2 trackerConfig) {
        super(t1.g_2.a(context, trackerConfig).c);
    }

    @Override
    public final boolean hasConstraint(o_2 workSpec) {
        return workSpec.j.a == i_2.NOT_ROAMING;
    }

    /**
     * From API 24 the work needs both a and d. Below that d is ignored and only a counts.
     */
    @Override
    public final boolean isConstrained(r1.b_2 networkState) {
        // On older versions the message is logged on every check, so frequent state changes repeat
        // it.
        if (Build.VERSION.SDK_INT >= 24) {
            if (!networkState.a || !networkState.d) {
                return true;
            }
        } else {
            h_2.c().a(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            if (!networkState.a) {
                return true;
            }
        }
        return false;
    }
}
