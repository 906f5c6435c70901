/*
 * Frames every command as follows: two fixed marker bytes, then a byte chosen by the connection's
 * protocol version (16 for version 20, 32 otherwise), then the total length, the command code and
 * the parameters. All the other command classes build their packets through buildPacket.
 */
package app.device.command;

import connection.ConnectionManager;

public class PacketBuilder {
   public static int getProtocolVersion() {
      return ConnectionManager.getInstance().getVersion();
   }

   public static byte[] buildPacket(int command, byte[] param) {
      int paramLength = param != null ? param.length : 0;
      int versionNumber = getProtocolVersion();
      // The length includes the five header bytes and is stored in a single byte, so a total of
      // 256 would be written as 0.
      int size = 5 + paramLength;
      byte[] packet = new byte[size];
      packet[0] = -2;
      packet[1] = -22;
      if (versionNumber == 20) {
         packet[2] = 16;
      } else {
         packet[2] = 32;
      }

      packet[3] = (byte)size;
      packet[4] = (byte)command;
      if (paramLength > 0) {
         System.arraycopy(param, 0, packet, 5, param.length);
      }

      return packet;
   }
}
