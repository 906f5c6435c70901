/*
 * Builds command -71 profile packets: a request carrying 16 and a type byte, and a 22-byte goals
 * packet made of tagged fields.
 */
package app.device.command;

import app.health.model.DailyGoalsInfo;
import app.util.MathUtils;

public class ProfileCommands {
   public static byte[] requestProfile() {
      return sendProfile((byte)0);
   }

   private static byte[] sendProfile(byte type) {
      byte[] b = new byte[]{16, type};
      return PacketBuilder.buildPacket(-71, b);
   }

   public static byte[] setProfile(DailyGoalsInfo info) {
      return encodeProfile(info, (byte)0);
   }

   /**
    * Each goal is a tag byte followed by four bytes from intToBytes. Tag 1 and steps sit at offset
    * 2, tag 2 and calories at 7, and tag 4 and training time at 12. Bytes 17 to 21 stay zero.
    */
   private static byte[] encodeProfile(DailyGoalsInfo info, byte type) {
      byte[] b = new byte[22];
      b[0] = 0;
      b[1] = type;
      byte[] steps = MathUtils.intToBytes(info.getSteps());
      b[2] = 1;
      System.arraycopy(steps, 0, b, 3, steps.length);
      byte[] calories = MathUtils.intToBytes(info.getCalories());
      b[7] = 2;
      System.arraycopy(calories, 0, b, 8, calories.length);
      byte[] trainingTime = MathUtils.intToBytes(info.getTrainingTime());
      b[12] = 4;
      System.arraycopy(trainingTime, 0, b, 13, trainingTime.length);
      return PacketBuilder.buildPacket(-71, b);
   }
}
