/*
 * Pulls one field from a JSON object string. optString gives empty text for a missing key, and
 * unparsable input comes back unchanged.
 */
package util;

import org.json.JSONObject;

public final class JsonUtils {
    /**
     * The value under key in a JSON object text; the text itself when it isn't one.
     */
    public static String getValue(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return json;
        }
    }
}
