/*
 * Encodes weather forecasts and text messages into packets. encodeItems packs up to seven forecast
 * days, each as icon, minimum and maximum temperature. encodeMessage (command -75) writes a
 * nine-byte header followed by text encoded as UTF-8 by MathUtils.encodeFixed. encodeLongMessage
 * (command 67) writes a header, an optional two-byte duration, a four-character sender name and
 * the text as UTF-16 big-endian. The private helpers pad, pick and encode the strings these two
 * use.
 */
package app.device.command;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.health.model.FutureWeatherInfo;
import app.health.model.TextMessage;
import app.util.MathUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

public class MessageCommands {
   /**
    * Left-pads text with spaces to totalLength characters; for example "Bob" at 4 becomes " Bob".
    * Empty or null text yields only spaces. Text longer than totalLength is returned unchanged
    * because the loop does not run.
    */
   private static String padString(String text, int totalLength) {
      StringBuilder builder = new StringBuilder();
      int blankWidth = totalLength;
      if (!TextUtils.isEmpty(text)) {
         blankWidth = totalLength - text.length();
      }

      for(int i = 0; i < blankWidth; ++i) {
         builder.append(" ");
      }

      if (!TextUtils.isEmpty(text)) {
         builder.append(text);
      }

      return builder.toString();
   }

   /**
    * text must be non-null, since endsWith is called on it before MathUtils.encodeFixed applies
    * maxLen and the charset.
    */
   private static byte[] encodeTruncated(String text, int maxLen, Charset charset) {
      if (text.endsWith("")) {
         text = text.substring(0, text.length() - 1);
      }

      return MathUtils.encodeFixed(text, maxLen, charset);
   }

   /**
    * A non-empty sender takes precedence over the alias. The chosen text is cut to four characters
    * and padded on the left, so the UTF-16 big-endian result is eight bytes, even for empty input.
    * It is null if the charset name is unsupported.
    */
   private static byte[] encodeName(String alias, String defText) {
      String text = alias;
      if (!TextUtils.isEmpty(defText)) {
         text = defText;
      }

      if (!TextUtils.isEmpty(text) && text.length() > 4) {
         text = text.substring(0, 4);
      }

      byte[] b = null;
      int totalLength = 4;
      String space = padString(text, totalLength);

      try {
         b = space.getBytes("unicodebigunmarked");
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }

      return b;
   }

   /**
    * Each item writes three bytes and the loop stops once count reaches 21, so at most seven items
    * are encoded. Unused slots stay zero, so the parameter is always 21 bytes. A null info or null
    * list returns null.
    */
   public static byte[] encodeItems(FutureWeatherInfo futureWeatherInfo) {
      if (futureWeatherInfo != null && futureWeatherInfo.getFuture() != null) {
         List<FutureWeatherInfo.FutureWeatherItem> list = futureWeatherInfo.getFuture();
         byte[] b = new byte[21];
         int count = 0;

         for(int i = 0; i < list.size() && count < 21; ++i) {
            FutureWeatherInfo.FutureWeatherItem item = list.get(i);
            int minTemperature = item.getMinTemperature();
            int maxTemperature = item.getMaxTemperature();
            int iconId = item.getWeatherCode();
            // Icon and temperatures are cast to one byte, so negative temperatures go out as two's
            // complement, for example -5 becomes 0xFB.
            b[count++] = (byte)iconId;
            b[count++] = (byte)minTemperature;
            b[count++] = (byte)maxTemperature;
         }

         return PacketBuilder.buildPacket(66, b);
      } else {
         return null;
      }
   }

   /**
    * Header: 0, id, type, two duration bytes, then four parameter bytes. The text begins at offset
    * 9, so a 25-byte text would give a 34-byte parameter.
    */
   public static byte[] encodeMessage(TextMessage entry) {
      byte[] content = encodeTruncated(entry.getText(), 25, StandardCharsets.UTF_8);
      int bodyLen = 6 + 3 + (content != null ? content.length : 0);
      byte[] b = new byte[bodyLen];
      b[0] = 0;
      b[1] = (byte)entry.getId();
      b[2] = (byte)entry.getType();
      byte[] temp = MathUtils.shortToBytes(entry.getDuration());
      // The two duration bytes are stored in the reverse of the order shortToBytes returns them.
      b[3] = temp[1];
      b[4] = temp[0];
      b[5] = (byte)entry.getParamA();
      b[6] = (byte)entry.getParamB();
      b[7] = (byte)entry.getParamC();
      b[8] = (byte)entry.getParamD();
      if (content != null) {
         System.arraycopy(content, 0, b, 9, content.length);
      }

      return PacketBuilder.buildPacket(-75, b);
   }

   @NonNull
   public static byte[] encodeLongMessage(TextMessage entry) {
      byte[] srcName = encodeName(entry.getAlias(), entry.getSender());
      byte[] content = null;

      try {
         // If this charset is unavailable, content stays null and the message carries only the
         // header and the name.
         Charset unicodebigunmarked = Charset.forName("unicodebigunmarked");
         content = encodeTruncated(entry.getText(), 8, unicodebigunmarked);
      } catch (UnsupportedCharsetException e) {
         e.printStackTrace();
      }

      int messageLen = 3 + (srcName != null ? srcName.length : 0) + (content != null ? content.length : 0);
      byte[] b = null;
      int duration = entry.getDuration();
      int idx = 0;
      if (duration <= 0) {
         b = new byte[messageLen];
         b[0] = 0;
         idx = 3;
      } else {
         b = new byte[2 + messageLen];
         b[0] = 1;
         byte[] durationBytes = MathUtils.shortToBytes(duration);
         System.arraycopy(durationBytes, 0, b, 3, 2);
         idx = 5;
      }

      b[1] = (byte)entry.getId();
      b[2] = (byte)entry.getType();
      if (srcName != null) {
         System.arraycopy(srcName, 0, b, idx, srcName.length);
         idx += srcName.length;
      }

      if (content != null) {
         System.arraycopy(content, 0, b, idx, content.length);
      }

      return PacketBuilder.buildPacket(67, b);
   }
}
