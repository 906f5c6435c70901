package app.camera;

/**
 * Facing of {@link Camera}.
 */
public enum CameraFacing {
  /**
   * CameraOpener indexes values() by the platform facing code, so keep this order.
   */
  BACK,
  FRONT,
}
