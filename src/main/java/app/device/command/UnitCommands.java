/*
 * Requests settings with command -127 and no parameters, and sends a start and end time as hour,
 * minute, hour, minute under command 113.
 */
package app.device.command;

import app.health.model.PeriodTimeInfo;

public class UnitCommands {
   public static byte[] requestUnit() {
      return PacketBuilder.buildPacket(-127, (byte[])null);
   }

   public static byte[] setUnit(PeriodTimeInfo info) {
      byte[] b = new byte[]{(byte)info.getStartHour(), (byte)info.getStartMinute(), (byte)info.getEndHour(), (byte)info.getEndMinute()};
      return PacketBuilder.buildPacket(113, b);
   }
}
