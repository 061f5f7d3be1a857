/*
 * Gives a new Handler bound to the main looper on each call.
 */
package scheduling;

import android.os.Handler;
import android.os.Looper;

public final class Schedulers {
    public static Handler mainThread() {
        return new Handler(Looper.getMainLooper());
    }
}
