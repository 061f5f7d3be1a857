/*
 * Batches every string of the map into one editor, so the whole map is saved in a single write.
 */
package storageutil;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PrefsWriter {
    private PrefsWriter() {
    }

    /** Puts every entry into the named private shared preferences and commits them. */
    public static void write(Context context, String prefsName, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // commit writes synchronously, so write returns only after the file is updated; an empty
        // map still commits an empty edit.
        editor.commit();
    }
}
