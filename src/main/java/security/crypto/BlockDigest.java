package security.crypto;

/**
 * A variation on {@link Digest} that provides support for
 * range finalization.
 */
public interface BlockDigest extends Digest {

    int doFinalRange(byte[] output, int outputOffset, int subRangeLength);
}
