/*
 * blur copies the pixels out and runs three horizontal-then-vertical box passes, alternating
 * between two int arrays. It writes the result back into the same bitmap, so the bitmap must be
 * mutable. The paint carries only FILTER_BITMAP_FLAG, and the context is not used.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Blurs a bitmap in place with three passes of a box blur (close to a Gaussian blur of the same
 * radius). The paint is the one the blurred picture is drawn with, so its alpha fades the blur.
 */
public class RenderBlurAlgorithm {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public RenderBlurAlgorithm(Context context) {
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * Blurs the bitmap with the radius in its own pixels and returns it.
     */
    public Bitmap blur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A radius below 1 or an empty bitmap returns the input unchanged.
        if (radius < 1 || width == 0 || height == 0) {
            return bitmap;
        }
        // Two arrays of width*height ints: a 1000x1000 bitmap needs two arrays of 4 MB each.
        int[] pixels = new int[width * height];
        int[] buffer = new int[pixels.length];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            // The horizontal pass writes into buffer and the vertical pass writes back into
            // pixels, so after each pair the result is in pixels again.
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One box pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the window sum for position 0. Indices outside the line clamp to the edge
            // pixel, so with radius 2 the sum covers pixels 0, 0, 0, 1 and 2.
            for (int i = -radius; i <= radius; i++) {
                int c = src[index(line, Math.max(0, Math.min(length - 1, i)), width, horizontal)];
                // Alpha uses the unsigned shift, so an alpha of 0xFF gives 255 rather than a
                // negative value.
                a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
            }
            // Each channel sum is divided by the window width; integer division truncates, so
            // averages round down.
            int n = 2 * radius + 1;
            for (int i = 0; i < length; i++) {
                // Writes the average for i and then slides the window by one: it drops index
                // i-radius and adds i+radius+1, both clamped. With radius 1 at i=0 it drops 0 and
                // adds 2.
                dst[index(line, i, width, horizontal)] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                int out = src[index(line, Math.max(0, i - radius), width, horizontal)];
                int in = src[index(line, Math.min(length - 1, i + radius + 1), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Row-major layout: a horizontal line walks one row, and a vertical line walks one column
        // with a stride of width.
        return horizontal ? line * width + i : i * width + line;
    }
}
