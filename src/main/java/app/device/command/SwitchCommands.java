/*
 * Requests switch state under -85 with byte 1 and sets it with one byte under command 61.
 */
package app.device.command;

public class SwitchCommands {
   public static byte[] requestSwitch() {
      return PacketBuilder.buildPacket(-85, new byte[]{1});
   }

   public static byte[] setSwitch(int value) {
      return PacketBuilder.buildPacket(61, new byte[]{(byte)value});
   }
}
