/*
 * Encodes a cycle-reminder schedule into a 14-byte packet under command 117. The bytes are a flags
 * byte, the constant 15, the two period lengths, the start month and day, then the reminder hour
 * and minute written four times.
 */
package app.device.command;

import app.health.model.PhysiologicalPeriodInfo;

import java.util.Calendar;

public class ScheduleCommands {
   public static byte[] setSchedule(PhysiologicalPeriodInfo info) {
      byte[] data = new byte[14];
      data[0] = flagsByte(info);
      data[1] = 15;
      data[2] = (byte)info.getPhysiologicalPeriod();
      data[3] = (byte)info.getMenstrualPeriod();
      Calendar cal = Calendar.getInstance();
      // getStartDate must be non-null for Calendar.setTime.
      cal.setTime(info.getStartDate());
      // Calendar.MONTH counts from zero, so January is sent as 0 here, unlike the month in
      // HistoryCommands, which counts from one.
      int month = cal.get(Calendar.MONTH);
      int day = cal.get(Calendar.DAY_OF_MONTH);
      data[4] = (byte)month;
      data[5] = (byte)day;
      data[6] = (byte)info.getReminderHour();
      data[7] = (byte)info.getReminderMinute();
      data[8] = (byte)info.getReminderHour();
      data[9] = (byte)info.getReminderMinute();
      data[10] = (byte)info.getReminderHour();
      data[11] = (byte)info.getReminderMinute();
      data[12] = (byte)info.getReminderHour();
      data[13] = (byte)info.getReminderMinute();
      return PacketBuilder.buildPacket(117, data);
   }

   /**
    * The high nibble is always set (0xF0); bits 0 to 3 mark the menstrual, ovulation,
    * ovulation-day and ovulation-end reminders. For example, menstrual plus ovulation-day gives
    * 0xF0 | 1 | 4 = 0xF5, which is -11 as a signed byte.
    */
   private static byte flagsByte(PhysiologicalPeriodInfo info) {
      byte flags = info.isMenstrualReminder() ? (((byte)240) | 1) : (byte)240;
      if (info.isOvulationReminder()) flags = (byte)(flags | 2);
      if (info.isOvulationDayReminder()) flags = (byte)(flags | 4);
      if (info.isOvulationEndReminder()) flags = (byte)(flags | 8);
      return flags;
   }
}
