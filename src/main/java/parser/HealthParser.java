package parser;

import model.StepsInfo;

/**
 * Today's step total as the watch's step characteristic (fee1) holds it, in the layout of the
 * step replies (SampleParser).
 */
public class HealthParser {
    /**
     * Delegates to SampleParser.parse with false as its second argument.
     */
    public static StepsInfo parse(byte[] value) {
        return SampleParser.parse(value, false);
    }
}
