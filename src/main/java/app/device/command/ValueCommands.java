/*
 * Decodes a numeric reply of two to four bytes into an int, and sends an int as the bytes from
 * longToBytes under command 22.
 */
package app.device.command;

import app.util.MathUtils;

public class ValueCommands {
   // two bytes, or four bytes with a zero in the upper half, are little-endian; otherwise bytes 1..3 are big-endian
   public static int parseValue(byte[] data) {
      // Null, empty and one-byte data all give 0.
      if (MathUtils.isEmpty(data)) {
         return 0;
      } else if (data.length < 2) {
         return 0;
      } else if (data.length == 2) {
         // Example: {0x34, 0x12} gives 0x1234, which is 4660.
         return (data[0] & 0xFF) | ((data[1] << 8) & 0xFF00);
      } else {
         if (data.length == 4 && (data[2] != 0 && data[3] != 0)) {
            // Shifting left by 24 and then right by 8 without sign extension places the byte in
            // bits 16 to 23. For example, {x, 0x01, 0x02, 0x03} gives 0x010203 = 66051, with byte
            // 0 ignored.
            return (data[3] & 0xFF) | ((data[2] << 8) & 0xFF00) | ((data[1] << 24) >>> 8);
         } else if (data.length == 4 && (data[2] == 0 || data[3] == 0)) {
            return (data[0] & 0xFF) | ((data[1] << 8) & 0xFF00) | ((data[2] << 24) >>> 8);
         } else {
            return (data[3] & 0xFF) | ((data[2] << 8) & 0xFF00) | ((data[1] << 24) >>> 8);
         }
      }
   }

   public static byte[] setValue(int value) {
      // Every byte that longToBytes returns becomes a parameter byte of the packet.
      byte[] valBytes = MathUtils.longToBytes(value);
      return PacketBuilder.buildPacket(22, valBytes);
   }
}
