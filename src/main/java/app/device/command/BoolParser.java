package app.device.command;

import util.ByteUtils;

public class BoolParser {
   public static boolean parseBool(byte[] responseValue) {
      return !ByteUtils.isNullOrEmpty(responseValue) && responseValue[0] == 1;
   }
}
