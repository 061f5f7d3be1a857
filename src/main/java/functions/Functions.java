/*
 * Shared no-op callbacks for subscribers that need neither values nor completion.
 */
package functions;

import callbacks.Action;
import callbacks.Consumer;

public final class Functions {
    public static final Action EMPTY_ACTION = () -> {
    };
    public static final Consumer EMPTY_CONSUMER = value -> {
    };
}
