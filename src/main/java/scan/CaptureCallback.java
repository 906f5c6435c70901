package scan;

/**
 * Receives the text of a code that {@link CaptureManager} read from the camera.
 */
public interface CaptureCallback {

    /**
     * A code was read. Returns whether the receiver has taken the result; with continuous scanning
     * off, scanning stops after a taken result.
     */
    boolean onCaptureResult(String result);
}
