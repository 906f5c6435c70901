/*
 * Builds the GPS detail request under command -77: selector byte 1, then the four bytes of start
 * time from intToBytes, then the two bytes of data size.
 */
package app.device.command;

import app.util.MathUtils;
import app.util.LogWriter;

public class GpsDetailCommands {
   public static byte[] requestGpsDetail(int startTime, int dataSize) {
      // The value logged as the index is the requested data size.
      LogWriter.logInfo("formatGetGpsDetailCmd index: " + dataSize);
      byte[] b = new byte[7];
      b[0] = 1;
      byte[] startTimeBytes = MathUtils.intToBytes(startTime);
      System.arraycopy(startTimeBytes, 0, b, 1, startTimeBytes.length);
      byte[] dataSizeBytes = MathUtils.shortToBytes(dataSize);
      System.arraycopy(dataSizeBytes, 0, b, 5, dataSizeBytes.length);
      return PacketBuilder.buildPacket(-77, b);
   }
}
