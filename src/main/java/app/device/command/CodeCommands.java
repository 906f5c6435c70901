/*
 * Wraps one code byte in a packet under command 92, 93 or 89 through the shared sendCode helper,
 * so every setter produces a six-byte packet.
 */
package app.device.command;

import app.health.model.BloodPressureInfo.RelativeDay;

public class CodeCommands {
   public static byte[] setCodeA(byte code) {
      return sendCode((byte)92, code);
   }

   private static byte[] sendCode(byte commandCode, byte code) {
      byte[] c = new byte[]{code};
      return PacketBuilder.buildPacket(commandCode, c);
   }

   public static byte[] setCodeB(byte code) {
      return sendCode((byte)93, code);
   }

   public static byte[] setCodeC(byte code) {
      return sendCode((byte)89, code);
   }

   /**
    * YESTERDAY is sent as 2 and every other RelativeDay, including null, is sent as 0.
    */
   public static byte[] setDayCode(RelativeDay day) {
      return setCodeC((byte)(day == RelativeDay.YESTERDAY ? 2 : 0));
   }
}
