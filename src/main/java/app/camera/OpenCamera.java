/*
 * Immutable pairing of an opened Camera with its index, facing and sensor orientation; the index
 * appears only in toString.
 */
package app.camera;

import android.hardware.Camera;

/**
 * A {@link Camera} handle plus details.
 */
public final class OpenCamera {

  private final int id;
  private final Camera camera;
  private final CameraFacing facing;
  /**
   * Degrees as reported by Camera.CameraInfo.orientation when the camera was opened.
   */
  private final int orientation;

  public OpenCamera(int id, Camera camera, CameraFacing facing, int orientation) {
    this.id = id;
    this.camera = camera;
    this.facing = facing;
    this.orientation = orientation;
  }

  public Camera getCamera() {
    return camera;
  }

  public CameraFacing getFacing() {
    return facing;
  }

  public int getOrientation() {
    return orientation;
  }

  @Override
  public String toString() {
    return "Camera #" + id + " : " + facing + ',' + orientation;
  }

}
