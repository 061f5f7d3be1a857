/*
 * Constraint controller for work that must avoid roaming, reading the shared network state
 * tracker. Only specs that require NetworkType.NOT_ROAMING are collected. Below API 24 the check
 * falls back to connectivity alone and logs that at debug level.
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

public final class NetworkNotRoamingController extends ConstraintController<NetworkState> {
    public static final String TAG;

    static {
        TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(Context context, TaskExecutor trackerConfig) {
        super(Trackers.getInstance(context, trackerConfig).getNetworkStateTracker());
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    /**
     * From API 24 the work needs both isConnected and isNotRoaming. Below that isNotRoaming is
     * ignored and only isConnected counts.
     */
    @Override
    public final boolean isConstrained(NetworkState networkState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For example, on API 24 and up a connected roaming network returns true, so the work
            // waits, while on API 23 the same network returns false.
            if (!networkState.isConnected() || !networkState.isNotRoaming()) {
                return true;
            }
        } else {
            // This debug line is written on every evaluation below API 24.
            Logger.get().debug(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            if (!networkState.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
