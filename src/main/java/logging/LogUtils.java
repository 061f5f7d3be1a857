/*
 * builder starts a log text, and join appends separator then text and returns everything so far.
 */
package logging;

public final class LogUtils {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String join(StringBuilder builder, String separator, String text) {
        return builder.append(separator).append(text).toString();
    }
}
