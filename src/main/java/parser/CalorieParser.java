/*
 * Static decoders of the screen group replies; byte 0 is the type byte the caller picks a method
 * by, so every field is read from index 1 on.
 */
package parser;

import java.util.ArrayList;
import java.util.List;

import app.health.model.TrainingRealtimeInfo;
import model.TimeoutItem;

/**
 * Replies of the screen group (BrightnessCommands, command 0xB2), by their type byte: 1 answers the
 * query with the screen timeouts (seconds, one byte each); 3 is the status of a setting; 5 is a
 * live training sample: state, heart rate, then training time (s), steps, distance (m) and
 * calories (u16 each), laid out as the training records of command 0x57.
 */
public class CalorieParser {
    public static List<TimeoutItem> parseState(byte[] data) {
        List<TimeoutItem> items = new ArrayList<>();
        // Every byte after the type becomes one timeout, so a 3-byte reply yields 2 items and a
        // 1-byte reply an empty list.
        for (int offset = 1; offset < data.length; offset++) {
            items.add(new TimeoutItem(Bytes.u8(data, offset)));
        }
        return items;
    }

    public static int parseProgress(byte[] data) {
        // -1 means the reply stopped at the type byte.
        return data.length > 1 ? Bytes.u8(data, 1) : -1;
    }

    /**
     * The sample, stamped with the time it arrived; null for a shorter reply.
     */
    public static TrainingRealtimeInfo parseSummary(byte[] data) {
        // Eleven bytes cover the type, state and rate bytes and four u16 fields that end at index
        // 10.
        if (data.length < 11) {
            return null;
        }
        TrainingRealtimeInfo info = new TrainingRealtimeInfo();
        info.setState(data[1]);
        info.setHeartrate(Bytes.u8(data, 2));
        info.setTrainingTime(Bytes.u16(data, 3));
        info.setSteps(Bytes.u16(data, 5));
        info.setDistance(Bytes.u16(data, 7));
        info.setCalories(Bytes.u16(data, 9));
        // The sample carries no time of its own, so the phone's clock at parse time is used.
        info.setTimestamp(System.currentTimeMillis());
        return info;
    }
}
