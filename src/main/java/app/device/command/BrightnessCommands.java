/*
 * Builds command -78 packets whose first parameter byte selects the operation: 0 requests, 2 sets
 * a single brightness byte, and 4 sets a level with a two-byte value.
 */
package app.device.command;

import app.util.MathUtils;

public class BrightnessCommands {
   public static byte[] requestBrightness() {
      return PacketBuilder.buildPacket(-78, new byte[]{0});
   }

   public static byte[] setBrightness(int brightness) {
      return PacketBuilder.buildPacket(-78, new byte[]{2, (byte)brightness});
   }

   public static byte[] setBrightnessLevel(int level, int value) {
      // Four parameter bytes: selector 4, the level, then the two bytes from
      // MathUtils.shortToBytes in the order it returns them.
      byte[] b = new byte[5 - 1];
      b[0] = 4;
      b[1] = (byte)level;
      byte[] temp = MathUtils.shortToBytes(value);
      b[2] = temp[0];
      b[3] = temp[1];
      return PacketBuilder.buildPacket(-78, b);
   }
}
