/*
 * Builds packets that each carry one parameter byte: four variants under command 90 and one under
 * command -73. Each method only returns a new packet from PacketBuilder and does not send it.
 */
package app.device.command;

public class AlertCommands {
   public static byte[] enableAlert() {
      return PacketBuilder.buildPacket(90, new byte[]{8});
   }

   /**
    * startAlert passes 1 and stopAlert passes 0 through this helper; the other command 90 packets
    * are built directly.
    */
   private static byte[] alertCommand(byte alertCommand) {
      return PacketBuilder.buildPacket(90, new byte[]{alertCommand});
   }

   public static byte[] requestAlert() {
      return PacketBuilder.buildPacket(-73, new byte[]{(byte)6});
   }

   public static byte[] startAlert() {
      return alertCommand((byte)1);
   }

   public static byte[] stopAlert() {
      return alertCommand((byte)0);
   }

   public static byte[] queryAlert() {
      return PacketBuilder.buildPacket(90, new byte[]{(byte)4});
   }
}
