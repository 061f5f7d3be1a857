package f2;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.BaseApp;

/**
 * The VIP page's toast: D is the last one shown, so a new one replaces it.
 */
public final class b_2 {
    public static Toast D;

    /**
     * Shows that the billing setup failed with the given response code.
     */
    public static void U(int code) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (D != null) {
                D.cancel();
            }
            D = Toast.makeText(BaseApp.instance, BaseApp.instance.getString(R.string.billing_error, code), Toast.LENGTH_SHORT);
            D.show();
        });
    }
}
