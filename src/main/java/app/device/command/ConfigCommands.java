/*
 * Builds a state request under command -121 and the command 119 packet that carries a drink-water
 * schedule.
 */
package app.device.command;

import app.health.model.DrinkWaterPeriodInfo;

public class ConfigCommands {
   public static byte[] requestState() {
      return PacketBuilder.buildPacket(-121, new byte[]{1});
   }

   /**
    * Sends seven bytes: a leading 1, the enable flag, start hour, start minute, count, period and
    * current cups, each cast to its low byte. info must be non-null.
    */
   public static byte[] setConfig(DrinkWaterPeriodInfo info) {
      byte min = (byte)info.getStartMinute();
      byte[] val = new byte[]{1, info.isEnable() ? (byte)1 : 0, (byte)info.getStartHour(), min, (byte)info.getCount(), (byte)info.getPeriod(), (byte)info.getCurrentCups()};
      return PacketBuilder.buildPacket(119, val);
   }
}
