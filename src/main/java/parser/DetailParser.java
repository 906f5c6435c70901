/*
 * Walks five-byte records from the start and turns each watch time into a real instant through
 * Bytes.watchMillis.
 */
package parser;

import java.util.ArrayList;
import java.util.List;

import model.HeartRateRecord;

/**
 * Heart rate readings the watch took one by one: (u32 watch seconds, rate) records.
 */
public class DetailParser {
    public static List<HeartRateRecord> parse(byte[] data) {
        List<HeartRateRecord> records = new ArrayList<>();
        // Null gives an empty list, and a partial trailing record is skipped: 13 bytes yield 2
        // records.
        for (int offset = 0; data != null && offset + 5 <= data.length; offset += 5) {
            records.add(new HeartRateRecord(Bytes.watchMillis(Bytes.u32(data, offset)), Bytes.u8(data, offset + 4)));
        }
        return records;
    }
}
