/*
 * Requests sedentary-reminder settings with command -125 and no parameters, and sends period,
 * steps, start hour and end hour as four bytes under command 115.
 */
package app.device.command;

import app.health.model.SedentaryReminderInfo;

public class SensorCommands {
   public static byte[] requestSensor() {
      return PacketBuilder.buildPacket(-125, (byte[])null);
   }

   public static byte[] setSensor(SedentaryReminderInfo info) {
      return PacketBuilder.buildPacket(115, new byte[]{info.getPeriod(), info.getSteps(), info.getStartHour(), info.getEndHour()});
   }
}
