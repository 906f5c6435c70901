/*
 * Incremental hash contract: feed bytes via updateByte or update, then doFinal writes the digest
 * at outputOffset.
 */
package security.crypto;

public interface Digest {

    String getAlgorithm();

    int getDigestLength();

    void updateByte(byte input);

    void update(byte[] input, int offset, int length);

    int doFinal(byte[] output, int outputOffset);

    void reset();
}
