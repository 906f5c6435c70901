/*
 * Builds contact packets under command -14: a request, a clear, and setName. setName lays out
 * selector 2, id, 1, status, group and the number bytes from longToBytes, then a name field whose
 * width comes from the entry and a 20-byte nickname field.
 */
package app.device.command;

import android.text.TextUtils;

import app.health.model.ContactEntry;
import app.util.MathUtils;

import java.nio.charset.StandardCharsets;

public class NameCommands {
   public static byte[] requestName() {
      return PacketBuilder.buildPacket(-14, new byte[]{(byte)-17});
   }

   /**
    * Returns exactly maxLen bytes, zero-filled after the text. It starts at the smaller of maxLen
    * and the text length and drops one character at a time until the UTF-8 form is shorter than
    * maxLen, so at least one trailing zero remains. For example, "Zoë" at maxLen 4 is four UTF-8
    * bytes and is cut to "Zo". For non-empty text, maxLen must be at least 1.
    */
   private static byte[] encodeText(String text, int maxLen) {
      byte[] b = new byte[maxLen];
      if (TextUtils.isEmpty(text)) return b;
      int textLen = text.length();
      int i = 0;

      // shorten until the UTF-8 bytes are strictly fewer than maxLen
      for(i = maxLen < textLen ? maxLen : textLen; maxLen <= (text.substring(0, i)).getBytes(StandardCharsets.UTF_8).length; --i) {
      }

      byte[] temp = (text.substring(0, i)).getBytes(StandardCharsets.UTF_8);
      System.arraycopy(temp, 0, b, 0, temp.length);
      return b;
   }

   public static byte[] setName(ContactEntry entry) {
      int maxLen = entry.getNameLength();
      byte[] name = encodeText(entry.getName(), maxLen);
      // 29 is the nine bytes before the name plus the 20 nickname bytes; the name is copied in at
      // offset 9.
      byte[] b = new byte[29 + name.length];
      b[0] = 2;
      b[1] = (byte)entry.getId();
      b[2] = 1;
      b[3] = (byte)entry.getStatus();
      b[4] = (byte)entry.getGroup();
      byte[] number = MathUtils.longToBytes(entry.getNumber());
      System.arraycopy(number, 0, b, 5, number.length);
      System.arraycopy(name, 0, b, 9, name.length);
      byte[] nick = encodeText(entry.getNickname(), 20);
      System.arraycopy(nick, 0, b, 9 + name.length, nick.length);
      return PacketBuilder.buildPacket(-14, b);
   }

   public static byte[] clearName() {
      return PacketBuilder.buildPacket(-14, new byte[]{0});
   }
}
