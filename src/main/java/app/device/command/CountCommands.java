/*
 * Builds count packets. setCount accepts only values up to 2 and returns null otherwise;
 * setCountMode puts a zero selector before the mode.
 */
package app.device.command;

public class CountCommands {
   public static byte[] setCount(byte count) {
      // byte is signed, so negative values also pass this check.
      if (count <= 2) {
         byte[] c = new byte[]{count};
         return PacketBuilder.buildPacket(51, c);
      } else {
         return null;
      }
   }

   public static byte[] setCountMode(byte mode) {
      return PacketBuilder.buildPacket(-74, new byte[]{0, mode});
   }
}
