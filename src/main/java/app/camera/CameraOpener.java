/*
 * Opens a camera by index, or picks the first back-facing one when the index is negative, and
 * wraps it with its facing and orientation.
 */
package app.camera;

import android.hardware.Camera;
import app.util.LogWriter;

/**
 * Utility class for opening an {@link OpenCamera}.
 */
public final class CameraOpener {

  public static OpenCamera open(int index) {
    int numCameras = Camera.getNumberOfCameras();
    if (numCameras == 0) {
      LogWriter.logInfo("No cameras!");
      return null;
    }

    // A negative index asks for automatic selection; a non-negative one must be below the camera
    // count, or null is returned.
    boolean explicitRequest = index >= 0;
    if (explicitRequest && index >= numCameras) {
      LogWriter.logInfo("Requested camera does not exist: " + index);
      return null;
    }

    if (!explicitRequest) {
      index = 0;
      int i;
      for (i = 0; i < numCameras; i++) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(i, cameraInfo);
        // Maps the platform facing constant to the enum by ordinal, so BACK and FRONT must stay in
        // that order.
        if (CameraFacing.values()[cameraInfo.facing] == CameraFacing.BACK) {
          break;
        }
      }

      // i reaches numCameras only when no camera faces back; index then stays 0.
      if (i == numCameras) {
        LogWriter.logInfo("No camera facing " + CameraFacing.BACK + "; returning camera #0");
      } else {
        index = i;
      }
    }

    LogWriter.logInfo("Opening camera #" + index);
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    Camera.getCameraInfo(index, cameraInfo);
    Camera camera = Camera.open(index);
    if (camera == null) {
      return null;
    }
    return new OpenCamera(index, camera, CameraFacing.values()[cameraInfo.facing], cameraInfo.orientation);
  }

}
