/*
 * Wraps any single byte, without checking it, in a packet under command 124.
 */
package app.device.command;

public class RawCommands {
   public static byte[] sendRaw(byte b) {
      return PacketBuilder.buildPacket(124, new byte[]{b});
   }
}
