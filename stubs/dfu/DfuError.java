// Stand-in for the unserved firmware-update library of the gateway (mode 8) watches: an update
// error.
package dfu;

/**
 * An error code with its description.
 */
public class DfuError {
    public static final int NO_FIRMWARE = 1;
    public static final int NOT_READY = 2;
    public static final int VERIFY_FAILED = 3;

    private final int code;
    private final String message;

    public DfuError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "DfuError{" + code + ", " + message + "}";
    }
}
