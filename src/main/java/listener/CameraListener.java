/*
 * Callbacks for the watch's two camera remote events: shoot, and leave.
 */
package listener;

/**
 * Camera remote keys pressed on the watch.
 */
public interface CameraListener {
    void onTakePhoto();
    void onExit();
}
