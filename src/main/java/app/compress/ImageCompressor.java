/*
 * A builder: with() creates one, load adds paths in order, filter and setThreshold configure it,
 * and get walks the paths. Each accepted file is compared with the threshold and either returned
 * as it is or decoded with power-of-two downsampling and written as a JPEG copy to the cache
 * folder.
 */
package app.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks pictures before they are sent to the watch: a picture larger than the threshold is
 * scaled down (longest side at most 1280 px) and saved again as JPEG in the cache folder; a
 * smaller one is used as it is.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    /**
     * The JPEG quality given to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int QUALITY = 60;

    /** Decides by path which pictures are compressed at all. */
    public interface Filter {
        boolean apply(String path);
    }

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private Filter filter;
    private int thresholdKb = 100;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        paths.add(path);
        return this;
    }

    public ImageCompressor filter(Filter filter) {
        this.filter = filter;
        return this;
    }

    /** Pictures up to this size in KB are left alone. */
    public ImageCompressor setThreshold(int kb) {
        this.thresholdKb = kb;
        return this;
    }

    /** The resulting files, in the order loaded (pictures the filter rejects are left out). */
    public List<File> get() throws IOException {
        List<File> out = new ArrayList<>();
        for (String path : paths) {
            if (filter != null && !filter.apply(path)) {
                continue;
            }
            File source = new File(path);
            // The threshold is widened to long before multiplying so a large KB value cannot
            // overflow int; the default 100 gives 102400 bytes. A missing file has length 0 and is
            // returned as it is.
            out.add(source.length() <= thresholdKb * 1024L ? source : compress(source));
        }
        return out;
    }

    private File compress(File source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first decode reads only the width and height, without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        int sample = 1;
        // Example: a 4000x3000 picture tries 1 (4000), 2 (2000), then 4 (1000, within 1280), so it
        // is decoded at about 1000x750. Doubling can overshoot: a 2600-pixel side needs 4 and ends
        // near 650.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        // A file the decoder cannot read gives null and ends the whole get call with this
        // exception.
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        // The copy is named from the current time in milliseconds and is placed in the app's cache
        // folder.
        File target = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        }
        return target;
    }
}
