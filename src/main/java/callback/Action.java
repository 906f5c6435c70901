/*
 * Task taking no arguments and returning nothing, run only for its effect.
 */
package callback;

/**
 * 操作
 *
 */
@FunctionalInterface
public interface Action {
    void run();
}
