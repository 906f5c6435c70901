package callback;

import model.PairValue;

/**
 * A pair of values the watch reports during a transfer.
 */
public interface PairCallback {
    void onPair(PairValue value);
}
