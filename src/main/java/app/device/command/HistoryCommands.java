/*
 * Builds command -71 packets that read, write or clear stored records. setRecord puts selector
 * bytes 5 and 0 in front of the eight bytes from encodeRecord. requestRecord sends 5, 2 and the
 * index.
 */
package app.device.command;

import androidx.annotation.NonNull;

import app.health.model.RecordInfo;
import app.util.MathUtils;

import java.util.Calendar;

public class HistoryCommands {
   public static byte[] requestRecord(int index) {
      return PacketBuilder.buildPacket(-71, new byte[]{5, 2, (byte)index});
   }

   public static byte[] setRecord(RecordInfo info) {
      byte[] b = new byte[10];
      b[0] = 5;
      b[1] = 0;
      // encodeRecord returns eight bytes, which fill b[2] through b[9] exactly.
      byte[] record = encodeRecord(info);
      System.arraycopy(record, 0, b, 2, record.length);
      return PacketBuilder.buildPacket(-71, b);
   }

   public static byte[] clearRecords() {
      return PacketBuilder.buildPacket(-71, new byte[0]);
   }

   /**
    * Layout: id, enabled, frequency flag, hour, minute, two date bytes, then date type. Type 0
    * packs a one-off date and sets the flag to 0. Type 127 keeps the flag at 1 with date 0. Any
    * other type sets the flag to 2 with date 0.
    */
   @NonNull
   private static byte[] encodeRecord(RecordInfo info) {
      byte[] b = new byte[8];
      b[0] = (byte)info.getId();
      b[1] = (byte)(info.isEnabled() ? 1 : 0);
      byte frequencyWeek = 1;
      int date = 0;
      int dateType = info.getDateType();
      if (dateType == 0) {
         frequencyWeek = 0;
         Calendar cal = Calendar.getInstance();
         // Without a date, the current time from Calendar.getInstance is packed.
         if (info.getDate() != null) {
            cal.setTime(info.getDate());
         }

         // date packed as (year - 2015) << 12 | month << 8 | day
         int year = cal.get(Calendar.YEAR) - 2015;
         int month = cal.get(Calendar.MONTH) + 1;
         int day = cal.get(Calendar.DAY_OF_MONTH);
         // Example for 15 March 2024: year 9 and month 3, so 36864 + 768 + 15 = 37647.
         date = (year << 12) + (month << 8) + day;
      } else if (dateType != 127) {
         frequencyWeek = 2;
      }

      b[2] = frequencyWeek;
      b[3] = (byte)info.getHour();
      b[4] = (byte)info.getMinute();
      byte[] dateBytes = MathUtils.shortToBytes(date);
      System.arraycopy(dateBytes, 0, b, 5, 2);
      b[7] = (byte)dateType;
      return b;
   }
}
