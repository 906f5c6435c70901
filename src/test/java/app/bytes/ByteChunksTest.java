/*
 * Checks ByteChunks' chunk count and chunk boundaries for a payload that does not divide evenly.
 */
package app.bytes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The transfer code sends payloads in chunks: all but the last one are full. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ByteChunksTest {

    @Test
    public void splitsIntoFullChunksAndARemainder() {
        ByteChunks chunks = new ByteChunks(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, 4);
        // 10 bytes in chunks of 4 gives ceil(10/4) = 3 chunks, with bytes 9 and 10 left for the
        // short last chunk.
        assertEquals(3, chunks.getChunkCount());
        assertArrayEquals(new byte[] {1, 2, 3, 4}, chunks.getChunk(0));
        assertArrayEquals(new byte[] {9, 10}, chunks.getChunk(2));
    }
}
