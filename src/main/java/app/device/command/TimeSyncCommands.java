/*
 * Converts between phone time and epoch seconds read as GMT+8 wall-clock time. syncTime records
 * the phone's current offset, re-reads the local wall-clock reading as if it were GMT+8, and sends
 * those seconds followed by the byte 8. toLocalMillis applies the opposite shift to a millisecond
 * value. parseTimeResult and setUtcOffset handle a one-byte result and a one-byte offset.
 */
package app.device.command;

import app.util.MathUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeSyncCommands {
   /**
    * Returns -1 for empty input, otherwise the signed first byte.
    */
   public static int parseTimeResult(byte[] value) {
      if (MathUtils.isEmpty(value)) {
         return -1;
      } else {
         return value[0];
      }
   }

   /**
    * Shifts the input by the difference between the phone's raw offset and the raw offset of
    * GMT+8, then subtracts the DST saving if DST applies at that instant. Example: with the phone
    * at UTC+2 and no DST, the difference is 2h - 8h = -6h, so the result is six hours later than
    * the input.
    */
   public static long toLocalMillis(long timeUtcMillis) {
      TimeZone tz = TimeZone.getDefault();
      int offset = tz.getRawOffset();
      int dstSaving = tz.getDSTSavings();
      boolean containDST = tz.inDaylightTime(new Date(timeUtcMillis));
      long realUtcMillis = timeUtcMillis - (offset - TimeZone.getTimeZone("GMT+8").getRawOffset());
      if (containDST) {
         realUtcMillis -= dstSaving;
      }

      return realUtcMillis;
   }

   public static byte[] setUtcOffset(int offset) {
      return PacketBuilder.buildPacket(23, new byte[]{(byte)offset});
   }

   // The phone's UTC offset (ms) when the watch clock was last set, null before the first sync.
   private static volatile Integer syncedOffset;

   public static Integer getSyncedOffset() {
      return syncedOffset;
   }

   public static byte[] syncTime() {
      // local wall-clock time re-read as GMT+8
      SimpleDateFormat millisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date now = new Date();
      // getOffset includes any DST in effect, unlike the raw offset used in toLocalMillis.
      syncedOffset = TimeZone.getDefault().getOffset(now.getTime());
      String date = millisFormat.format(now);
      // The time is formatted in the default zone before this switch and parsed after it, and that
      // is what creates the shift. For example, 12:00 local at UTC+2 becomes 12:00 GMT+8, an
      // instant six hours earlier. Reversing the order would leave the instant unchanged.
      millisFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
      Date d = null;
      try {
         d = millisFormat.parse(date);
      } catch (ParseException parseException) {
         parseException.printStackTrace();
      }

      byte[] packet = null;
      if (d != null) {
         byte[] b = new byte[5];
         // Converts to seconds since the epoch and copies only the first four bytes from
         // longToBytes, followed by the trailing byte 8.
         byte[] temp = MathUtils.longToBytes(d.getTime() / 1000L);
         System.arraycopy(temp, 0, b, 0, 4);
         b[4] = 8;
         packet = PacketBuilder.buildPacket(49, b);
      }

      return packet;
   }
}
