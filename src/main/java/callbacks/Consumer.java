/*
 * One-method callback that takes an untyped value and may throw any Throwable, so implementations
 * cast the value themselves.
 */
package callbacks;

public interface Consumer {
    void accept(Object value) throws Throwable;
}
