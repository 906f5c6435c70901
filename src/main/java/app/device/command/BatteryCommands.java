/*
 * Builds two request packets: one with no parameter bytes, which is the five-byte header alone,
 * and one that carries the single byte 14.
 */
package app.device.command;

public class BatteryCommands {
   public static byte[] requestBattery() {
      return PacketBuilder.buildPacket(102, (byte[])null);
   }

   public static byte[] requestHeartbeat() {
      return PacketBuilder.buildPacket(83, new byte[]{14});
   }
}
