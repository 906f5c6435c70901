package app.device.command;

import util.ByteUtils;

public class ReminderCommands {
   public static boolean parseStatus(byte[] data) {
      return !ByteUtils.isNullOrEmpty(data) && data[0] == 1;
   }

   public static byte[] requestReminder() {
      return PacketBuilder.buildPacket(40, (byte[])null);
   }

   public static byte[] setReminder(boolean enabled) {
      return PacketBuilder.buildPacket(24, new byte[0]);
   }
}
