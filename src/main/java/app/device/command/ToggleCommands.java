/*
 * Builds command -69 packets: an empty one, and one carrying 22, 1 and the toggle byte.
 */
package app.device.command;

public class ToggleCommands {
   public static byte[] clearToggle() {
      return PacketBuilder.buildPacket(-69, new byte[0]);
   }

   public static byte[] setToggle(byte toggle) {
      return PacketBuilder.buildPacket(-69, new byte[]{22, 1, toggle});
   }
}
