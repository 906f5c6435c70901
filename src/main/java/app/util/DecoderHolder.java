package app.util;

/**
 * The handle the native mSBC decoder is given while it decodes a voice stream from the watch
 * (SbcDecoder.decoderHandle).
 */
public class DecoderHolder {
}
