/*
 * Has only the no-argument constructor, so data starts as 0, 0, 0, 1 through setBit(0, true).
 */
package app.protocol.settings;

import androidx.annotation.Nullable;

public class EnableFlagPacket extends BitFieldPacket {

    @Override
    protected void applyDefaults(@Nullable byte[] srcData) {
        setBit(0, true);
    }

    @Override
    int expectedLength() {
        return 4;
    }
}
