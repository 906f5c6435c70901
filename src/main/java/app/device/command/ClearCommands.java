/*
 * Builds one packet under command -15 with the single parameter byte 0.
 */
package app.device.command;

public class ClearCommands {
   public static byte[] clearAll() {
      return PacketBuilder.buildPacket(-15, new byte[]{0});
   }
}
