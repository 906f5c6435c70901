/*
 * Reads the first byte of a response, or -1 for null or empty input, and sends a mode as one byte
 * under command 30.
 */
package app.device.command;

public class ModeCommands {
   public static byte parseFirstByte(byte[] value) {
      return value != null && value.length > 0 ? value[0] : -1;
   }

   public static byte[] setMode(int mode) {
      return PacketBuilder.buildPacket(30, new byte[]{(byte)mode});
   }
}
