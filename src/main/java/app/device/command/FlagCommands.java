/*
 * Pairs a flag request (command 45, no parameters) with a setter (command 29, one byte of 1 or 0)
 * and a parser that reads a first byte of 1 as true.
 */
package app.device.command;

import app.util.MathUtils;

public class FlagCommands {
   public static boolean parseFlag(byte[] value) {
      return !MathUtils.isEmpty(value) && value[0] == 1;
   }

   public static byte[] requestFlag() {
      return PacketBuilder.buildPacket(45, (byte[])null);
   }

   public static byte[] setFlag(boolean enabled) {
      return PacketBuilder.buildPacket(29, new byte[]{(byte)(enabled ? 1 : 0)});
   }
}
