/*
 * Builds command -76 packets told apart by a leading selector byte: 18 request, 4 set seconds, 17
 * set seconds with a flag, 16 status, 0 clear. It also builds standalone sync (-124) and version
 * (-70) requests.
 */
package app.device.command;

import app.util.MathUtils;

public class IntervalCommands {
   public static byte[] requestInterval() {
      return PacketBuilder.buildPacket(-76, new byte[]{18});
   }

   /**
    * Sends selector 4 followed by the four bytes from intToBytes, for a five-byte parameter.
    */
   public static byte[] setIntervalSeconds(int seconds) {
      byte[] c = new byte[5];
      c[0] = 4;
      byte[] sectionBytes = MathUtils.intToBytes(seconds);
      System.arraycopy(sectionBytes, 0, c, 1, sectionBytes.length);
      return PacketBuilder.buildPacket(-76, c);
   }

   public static byte[] setIntervalFlag(int seconds, boolean enabled) {
      // When enabled, a sixth byte of 1 is added. When disabled, the packet leaves that byte out
      // rather than sending 0, so its length tells the two cases apart.
      byte[] c = new byte[enabled ? 6 : 5];
      c[0] = 17;
      byte[] raw = MathUtils.intToBytes(seconds);
      System.arraycopy(raw, 0, c, 1, raw.length);
      if (enabled) c[5] = 1;
      return PacketBuilder.buildPacket(-76, c);
   }

   public static byte[] requestStatus() {
      return PacketBuilder.buildPacket(-76, new byte[]{16});
   }

   public static byte[] clearStatus() {
      return PacketBuilder.buildPacket(-76, new byte[]{0});
   }

   public static byte[] requestSync() {
      return PacketBuilder.buildPacket(-124, (byte[])null);
   }

   public static byte[] requestVersion() {
      return PacketBuilder.buildPacket(-70, new byte[]{2});
   }
}
