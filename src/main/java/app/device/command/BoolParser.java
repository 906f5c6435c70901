/*
 * Treats a response as true only when its first byte equals 1; input that MathUtils.isEmpty
 * reports gives false.
 */
package app.device.command;

import app.util.MathUtils;

public class BoolParser {
   public static boolean parseBool(byte[] responseValue) {
      return !MathUtils.isEmpty(responseValue) && responseValue[0] == 1;
   }
}
