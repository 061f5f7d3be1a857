/*
 * Constraint controller for work that needs any connected network, reading the shared network
 * state tracker. Only specs that require NetworkType.CONNECTED are collected, and the state is
 * judged by connectivity alone or, from API 26, together with validation.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class NetworkConnectedController extends ConstraintController<NetworkState> {
    public NetworkConnectedController(Context context, TaskExecutor trackerConfig) {
        super(Trackers.getInstance(context, trackerConfig).getNetworkStateTracker());
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    /**
     * From API 26 both isConnected and isValidated must be true for work to run. On earlier
     * versions only isConnected is checked.
     */
    @Override
    public final boolean isConstrained(NetworkState networkState) {
        // For example, a connected but unvalidated network is constrained on API 26 and up, yet
        // unconstrained on API 25.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? !(networkState.isConnected() && networkState.isValidated()) : !networkState.isConnected();
    }
}
