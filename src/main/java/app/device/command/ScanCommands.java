/*
 * Builds a scan request under -85 with byte 2, plus one-byte setters under commands 60 and 62.
 * SwitchCommands also uses -85, with byte 1.
 */
package app.device.command;

public class ScanCommands {
   public static byte[] requestScan() {
      return PacketBuilder.buildPacket(-85, new byte[]{2});
   }

   public static byte[] setScanMode(int mode) {
      return PacketBuilder.buildPacket(60, new byte[]{(byte)mode});
   }

   public static byte[] setScanInterval(int interval) {
      return PacketBuilder.buildPacket(62, new byte[]{(byte)interval});
   }
}
