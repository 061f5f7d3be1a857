/*
 * Small static checks: string emptiness, where null counts as empty, and whether external storage
 * is mounted for writing.
 */
package storageutil;

import android.os.Environment;

public final class Validators {
    private Validators() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** True when external storage is mounted read-write. */
    public static boolean canUseExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
