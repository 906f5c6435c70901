/*
 * Requests reminder state with command 40, sets it with command 24 as byte 1 or 0, and reads a
 * reply as true only when its first byte is 1.
 */
package app.device.command;

import app.util.MathUtils;

public class ReminderCommands {
   public static boolean parseStatus(byte[] data) {
      return !MathUtils.isEmpty(data) && data[0] == 1;
   }

   public static byte[] requestReminder() {
      return PacketBuilder.buildPacket(40, (byte[])null);
   }

   public static byte[] setReminder(boolean enabled) {
      return PacketBuilder.buildPacket(24, new byte[]{(byte)(enabled ? 1 : 0)});
   }
}
