/*
 * One callback that receives the pressed media key as a plain int code.
 */
package listener;

/**
 * Media keys pressed on the watch: 0 play, 1 pause, 2 previous, 4 next, 5 volume up, 6 volume down, 7 stop.
 */
public interface OperationListener {
    void onOperation(int operation);
}
