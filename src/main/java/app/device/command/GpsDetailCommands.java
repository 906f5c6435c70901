package app.device.command;

import app.util.MathUtils;
import app.util.LogWriter;

public class GpsDetailCommands {
   public static byte[] requestGpsDetail(int startTime, int dataSize) {
      LogWriter.logInfo("formatGetGpsDetailCmd index: " + dataSize);
      byte[] b = new byte[7];
      b[0] = 1;
      byte[] b2 = MathUtils.intToBytes(startTime);
      System.arraycopy(b2, 0, b, 1, b2.length);
      byte[] b3 = MathUtils.shortToBytes(dataSize);
      System.arraycopy(b3, 0, b, 5, b3.length);
      return PacketBuilder.buildPacket(-77, b);
   }
}
