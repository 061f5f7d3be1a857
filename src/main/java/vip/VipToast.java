/*
 * Shows billing failures as toasts from any thread by posting to the main looper, where the shared
 * lastToast is read and replaced.
 */
package vip;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.BaseApp;

/**
 * The VIP page's toast: lastToast is the last one shown, so a new one replaces it.
 */
public final class VipToast {
    public static Toast lastToast;

    /**
     * Shows that the billing setup failed with the given response code.
     */
    public static void showBillingError(int code) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Cancelling the previous toast first stops repeated failures from queueing one toast
            // after another.
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = Toast.makeText(BaseApp.instance, BaseApp.instance.getString(R.string.billing_error, code), Toast.LENGTH_SHORT);
            lastToast.show();
        });
    }
}
