/*
 * Constraint controller for work that needs an unmetered network, reading the shared network state
 * tracker. Only a connected, unmetered state releases the collected work.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class NetworkUnmeteredController extends ConstraintController<NetworkState> {
    public NetworkUnmeteredController(Context context, TaskExecutor trackerConfig) {
        super(Trackers.getInstance(context, trackerConfig).getNetworkStateTracker());
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        NetworkType networkType = workSpec.constraints.getRequiredNetworkType();
        // TEMPORARILY_UNMETERED specs are collected only from API 30. Below that this controller
        // leaves them out, so such a spec on API 29 is not held by this check.
        return networkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && networkType == NetworkType.TEMPORARILY_UNMETERED);
    }

    /**
     * Runs only when isConnected is true and isMetered is false. Unlike the other network checks,
     * this does not vary by API level.
     */
    @Override
    public final boolean isConstrained(NetworkState networkState) {
        return !networkState.isConnected() || networkState.isMetered();
    }
}
