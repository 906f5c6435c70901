/*
 * decode copies the bitmap's ARGB pixels into a luminance source, binarizes them with
 * HybridBinarizer and runs the QR reader with extra-effort and UTF-8 hints. trimBorder scans every
 * pixel for the bounding box of everything that is not opaque white and crops to it. The two
 * methods share no state.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the QR code in a picture (zxing) and trims the white margin of a generated QR code.
 */
public class BarcodeDecoder {

    /** The text of the QR code in the picture, or null when none is found. */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The whole image is held as one int per pixel; a stride equal to the width packs the rows
        // back to back.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching the image; CHARACTER_SET sets the encoding assumed
        // for byte-mode text.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new QRCodeReader().decode(binary, hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } catch (ReaderException e) {
            LogWriter.logTagged("BarcodeDecoder", "decode error " + e);
            return null;
        }
    }

    /** The bitmap cut to the smallest rectangle holding all non-white pixels. */
    public static Bitmap trimBorder(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The comparison is exact against opaque white, so near-white anti-aliased pixels
                // and transparent pixels both count as content.
                if (bitmap.getPixel(x, y) != Color.WHITE) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // right stays -1 only when no pixel is content (all white, or a zero-size bitmap), and
        // then the original bitmap is returned uncropped.
        if (right < 0) {
            return bitmap;
        }
        // The bounds are inclusive, hence +1. Example: on a 100×100 image with content in x 10..89
        // and y 10..89, the crop starts at (10,10) and is 80×80.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
