/*
 * Decodes per-interval step counts for today or yesterday into a StepsCategoryInfo, mapping the
 * day code to RelativeDay and reading u16 counts from byte 2 on.
 */
package parser;

import java.util.ArrayList;
import java.util.List;

import app.health.model.BloodPressureInfo.RelativeDay;
import app.health.model.StepsCategoryInfo;

/**
 * The steps of a day by interval, the reply to CodeCommands.setDayCode: the day code that request
 * carries (0 today, 2 yesterday), the interval in minutes, then the steps of each interval (u16).
 * Null for a shorter reply or another day code.
 */
public class SleepParser {
    public StepsCategoryInfo parse(byte[] data) {
        // Two bytes are needed: the day code and the interval.
        if (data == null || data.length < 2) {
            return null;
        }
        RelativeDay day;
        if (data[0] == 0) {
            day = RelativeDay.TODAY;
        } else if (data[0] == 2) {
            day = RelativeDay.YESTERDAY;
        } else {
            // Any other day code is rejected with null.
            return null;
        }
        List<Integer> steps = new ArrayList<>();
        // A trailing odd byte is ignored.
        for (int offset = 2; offset + 2 <= data.length; offset += 2) {
            steps.add(Bytes.u16(data, offset));
        }
        return new StepsCategoryInfo(day, Bytes.u8(data, 1), steps);
    }
}
