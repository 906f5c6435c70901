/*
 * Builds one request packet under command -70 with the single parameter byte 1.
 */
package app.device.command;

public class BindCommands {
   public static byte[] requestBind() {
      return PacketBuilder.buildPacket(-70, new byte[]{1});
   }
}
