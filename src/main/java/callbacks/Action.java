/*
 * One-method callback that runs a piece of work and may throw any checked Exception.
 */
package callbacks;

public interface Action {
    void run() throws Exception;
}
