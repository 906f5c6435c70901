package app.device.command;

import app.util.MathUtils;

public class BoolParser {
   public static boolean parseBool(byte[] responseValue) {
      return !MathUtils.isNullOrEmpty(responseValue) && responseValue[0] == 1;
   }
}
