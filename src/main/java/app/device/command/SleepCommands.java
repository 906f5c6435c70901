/*
 * Requests sleep data with no parameters under command 43 and sends seconds as one byte under
 * command 27, so only the low eight bits are kept.
 */
package app.device.command;

public class SleepCommands {
   public static byte[] requestSleep() {
      return PacketBuilder.buildPacket(43, (byte[])null);
   }

   public static byte[] setSleepTime(int seconds) {
      return PacketBuilder.buildPacket(27, new byte[]{(byte)seconds});
   }
}
