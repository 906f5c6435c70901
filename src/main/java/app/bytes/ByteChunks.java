/*
 * Splits a byte array into consecutive copies of at most chunkSize bytes, where only the last
 * chunk can be shorter, and serves them by index. An empty input gives zero chunks and leaves the
 * list null.
 */
package app.bytes;

import java.util.ArrayList;

public class ByteChunks {
    ArrayList<byte[]> chunks; // The byte arrays define the chunks
    int totalLength; // Total length of the byte array that got divided into parts
    int chunkCount; // Number of chunks

    public ByteChunks(byte[] byteArray, int chunkSize) {
        totalLength = byteArray.length;
        if (totalLength == 0) {
            chunkCount = 0;
            chunks = null;
            return;
        }
        // This is ceiling division, and chunkSize must be positive because zero throws
        // ArithmeticException at the modulo. Example: 10 bytes with chunkSize 4 give 10 / 4 + 1 =
        // 3 chunks of 4, 4 and 2 bytes.
        chunkCount = byteArray.length % chunkSize == 0 ? byteArray.length / chunkSize : byteArray.length / chunkSize + 1;
        chunks = new ArrayList<>(chunkCount);
        for (int i = 0, pos = 0; i < chunkCount; i++) {
            if (pos + chunkSize <= byteArray.length) {
                byte[] chunk = new byte[chunkSize];
                System.arraycopy(byteArray, pos, chunk, 0, chunkSize);
                chunks.add(i, chunk);
                pos += chunkSize;
            } else {
                // Only the last chunk can reach here; it takes the 2 leftover bytes in the example
                // above.
                byte[] chunk = new byte[byteArray.length - pos];
                System.arraycopy(byteArray, pos, chunk, 0, chunk.length);
                chunks.add(i, chunk);
                pos += chunk.length;
            }
        }
    }

    public int getChunkCount() {
        return chunkCount;
    }

    /**
     * Throws for an empty input, where chunks stays null, and for any index outside
     * 0..chunkCount-1.
     */
    public byte[] getChunk(int i) {
        return chunks.get(i);
    }
}
