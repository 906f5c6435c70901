/*
 * Builds small packets: one parameter byte under commands 31, 52, 54 and 53, no parameters under
 * 47, and two values under -74 after selector 2.
 */
package app.device.command;

public class MiscCommands {
   public static byte[] setPair(byte limit, byte alarm) {
      return PacketBuilder.buildPacket(-74, new byte[]{2, limit, alarm});
   }

   public static byte[] setLimit(int limit) {
      // Negative limits are clamped to 0. Values above 255 are still cut to their low byte by the
      // cast, so 300 is sent as 44.
      if (limit <= 0) {
         limit = 0;
      }

      return PacketBuilder.buildPacket(31, new byte[]{(byte)limit});
   }

   public static byte[] setLevel(byte level) {
      return PacketBuilder.buildPacket(52, new byte[]{level});
   }

   public static byte[] requestMisc() {
      return PacketBuilder.buildPacket(47, (byte[])null);
   }

   public static byte[] setOption(byte option) {
      return PacketBuilder.buildPacket(54, new byte[]{option});
   }

   public static byte[] setMisc(byte flag) {
      return PacketBuilder.buildPacket(53, new byte[]{flag});
   }
}
