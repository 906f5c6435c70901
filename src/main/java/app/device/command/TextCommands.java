/*
 * Sends text under command 69 after cutting it to whole characters whose UTF-8 size stays below 24
 * bytes.
 */
package app.device.command;

import java.nio.charset.StandardCharsets;

public class TextCommands {
   public static byte[] setText(String text) {
      return PacketBuilder.buildPacket(69, truncateText(text));
   }

   /**
    * Each character's UTF-8 size is subtracted from a budget of 24, and counting stops as soon as
    * the budget reaches zero, so at most 23 bytes are kept. For example, 24 ASCII letters keep 23.
    * text must be non-null.
    */
   private static byte[] truncateText(String text) {
      byte[] b = null;
      int countMaxBytes = 24;
      int count = 0;

      for (int i = 0; i < text.length(); ++i) {
         countMaxBytes -= text.substring(i, i + 1).getBytes(StandardCharsets.UTF_8).length;
         if (countMaxBytes <= 0) {
            break;
         }

         ++count;
      }

      b = text.substring(0, count).getBytes(StandardCharsets.UTF_8);
      return b;
   }
}
