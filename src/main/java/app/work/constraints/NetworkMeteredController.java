/*
 * Constraint controller for work that asks for a metered network, reading the shared network state
 * tracker. Only specs that require NetworkType.METERED are collected. Below API 26 the check falls
 * back to connectivity alone and logs that at debug level.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class NetworkMeteredController extends ConstraintController<NetworkState> {
    public static final String TAG;

    static {
        TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(Context context, TaskExecutor trackerConfig) {
        super(Trackers.getInstance(context, trackerConfig).getNetworkStateTracker());
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    /**
     * From API 26 the work needs both isConnected and isMetered. Below that isMetered is ignored and
     * only isConnected counts.
     */
    @Override
    public final boolean isConstrained(NetworkState networkState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For example, on API 26 and up a connected unmetered network still returns true, so
            // the work waits.
            if (!networkState.isConnected() || !networkState.isMetered()) {
                return true;
            }
        } else {
            // This debug line is written on every evaluation below API 26, not just once.
            Logger.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            if (!networkState.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
