/*
 * Builds the address-setting packet from four codes (province, city, area, country), each cast to
 * its low byte; a null info returns null instead of a packet.
 */
package app.device.command;

import app.health.model.AddressInfo;

public class AddressCommands {
   public static byte[] setAddress(AddressInfo info) {
      if (info == null) return null;
      int cityCode = info.getCityCode();
      return PacketBuilder.buildPacket(18, new byte[]{(byte)info.getProvinceCode(), (byte)cityCode, (byte)info.getAreaCode(), (byte)info.getCountryCode()});
   }
}
