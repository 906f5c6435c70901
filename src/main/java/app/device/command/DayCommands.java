/*
 * Builds day-related packets. setDayOffset shares command 51 with CountCommands.setCount but sends
 * only 3 or 4, values that setCount never sends.
 */
package app.device.command;

import day.DayOffset;

public class DayCommands {
   public static byte[] setDayOffset(byte day) {
      if (day <= DayOffset.THE_DAY_BEFORE_YESTERDAY.getValue()) {
         // The day-before-yesterday value maps to 4 and any smaller value maps to 3; larger values
         // already returned null above.
         byte[] c = new byte[]{(byte)(day == DayOffset.THE_DAY_BEFORE_YESTERDAY.getValue() ? 4 : 3)};
         return PacketBuilder.buildPacket(51, c);
      } else {
         return null;
      }
   }

   public static byte[] requestDay() {
      return PacketBuilder.buildPacket(50, (byte[])null);
   }

   public static byte[] setDayValue(byte day) {
      return PacketBuilder.buildPacket(-74, new byte[]{1, day});
   }
}
