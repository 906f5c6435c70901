/*
 * Static helpers that turn Bitmaps into PNG, JPEG and Base64 data and back. They also build new
 * bitmaps by scaling, stacking two images, dimming, cutting to an oval or capturing an activity's
 * window. The conversions chain: bitmapToBase64 encodes the bytes from toPngBytes, and
 * convertToJpegFile decodes a content URI and writes it through saveJpeg. The only shared state is
 * one cached bitmap, which getOrCreateBitmap hands out on every call after the first.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * Created on the first getOrCreateBitmap call and returned unchanged after that; nothing here
     * ever clears it.
     */
    private static Bitmap cachedBitmap;

    /**
     * @param image   图像
     * @param quality 质量,范围为0-100
     */
    public static byte[] toPngBytes(Bitmap image, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the output here.
        image.compress(Bitmap.CompressFormat.PNG, quality, baos);
        return baos.toByteArray();
    }

    /**
     * 两张图片叠加
     */
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2, int width, int height) {
        if (bmp1 == null) {
            return null;
        }
        //background
        Bitmap bmp11 = Bitmap.createScaledBitmap(bmp1, width, height, true);

        //foreground
        new StringBuilder().append("foreground:").append(bmp2.getWidth());
        // Both layers are stretched to exactly width x height, ignoring their aspect ratios, so
        // they line up pixel for pixel.
        Bitmap bmp22 = Bitmap.createScaledBitmap(bmp2, width, height, true);

        Bitmap newmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newmap);
        // Background first, then foreground, so the second bitmap's opaque pixels cover the first
        // and its transparent pixels let the background show through.
        canvas.drawBitmap(bmp11, 0, 0, null);
        canvas.drawBitmap(bmp22, 0, 0, null);
        canvas.save();//保存
        canvas.restore();//恢复
        return newmap;
    }

    public static Bitmap getOrCreateBitmap(int width, int height) {
        if (cachedBitmap == null) {
            // The sizes only matter on the first call; later calls return this same bitmap
            // whatever width and height they pass.
            cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return cachedBitmap;
    }

    /**
     * 保存为JPEG
     */
    public static boolean saveJpeg(Bitmap pic, String path) {
        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        try {

            // 文件是否存在
            if (!file.exists()) {
                // 创建父目录
                File parentFile = file.getParentFile();
                // Missing folders are made before the file, because FileOutputStream cannot open a
                // file whose folder does not exist.
                parentFile.mkdirs();
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            // Quality is fixed at 90.
            pic.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
        } catch (IOException e) {
            new StringBuilder().append("IOException:").append(e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            // Flush and close run on every path, including the false return; an error here is only
            // printed and does not change the result.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when creating, opening and writing the file raised no IOException.
        return true;
    }

    public static Bitmap scaleBitmap(Bitmap image, int newWidth, int newHeight) {
        int oldWidth = image.getWidth();
        int oldHeight = image.getHeight();
        float widthScale = ((float) newWidth) / oldWidth;
        float heightScale = ((float) newHeight) / oldHeight;

        // Taking the smaller factor keeps the aspect ratio and fits the image inside the target:
        // 200x100 into 100x100 gives factors 0.5 and 1.0, so scale 0.5 and a 100x50 result.
        float scale = Math.min(widthScale, heightScale);

        // 创建缩放比例的矩阵
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // 创建缩放后的Bitmap对象
        Bitmap scaledBitmap = Bitmap.createBitmap(image, 0, 0, oldWidth, oldHeight, matrix, true);

        return scaledBitmap;
    }

    /** The bitmap darkened by a half-transparent black layer (behind text drawn over it). */
    public static Bitmap dim(Bitmap source) {
        // Works on a mutable ARGB_8888 copy, so the source bitmap is left as it is.
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawColor(0x80000000);
        return out;
    }

    /** The centre of the bitmap scaled to width x height and cut to the watch's round face. */
    public static Bitmap cropToRoundedBitmap(Bitmap source, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        // The oval drawn over the whole output becomes the mask: with SRC_IN, the next draw keeps
        // source pixels only where the oval already is.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The larger factor makes the image cover the whole box, and the rect centres it so the
        // overflow is cut evenly: 200x100 into 100x100 gives scale 1.0 and rect (-50, 0, 150,
        // 100), keeping the middle 100x100.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        float w = source.getWidth() * scale;
        float h = source.getHeight() * scale;
        canvas.drawBitmap(source, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), paint);
        return out;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        // Always PNG at quality 100; NO_WRAP keeps the Base64 text on one line with no line
        // breaks.
        return Base64.encodeToString(toPngBytes(bitmap, 100), Base64.NO_WRAP);
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not a decodable image, and Base64.decode
        // throws IllegalArgumentException on malformed text.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The picture behind the URI saved as a JPEG file in the cache folder, or null. */
    public static File convertToJpegFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // try-with-resources closes the stream on every path; openInputStream may return null,
        // which the next line handles.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            // The file goes into the app's cache folder, named by the current time in
            // milliseconds.
            File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
            // A false from saveJpeg becomes a null return, so callers see a single failure signal.
            return saveJpeg(bitmap, file.getAbsolutePath()) ? file : null;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file path of a media URI, or null when the provider has none. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // file URIs already carry the path; other schemes ask the content provider for its DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // Only the first row's value is used. A null cursor, an empty result or a provider
            // that rejects the column all end in null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** A picture of the activity's window as it is drawn now. */
    public static Bitmap capture(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Each side is at least 1 because createBitmap rejects zero sizes, which a window that is
        // not laid out yet reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // The decor view is drawn, so the picture holds everything in the window as it is
        // currently drawn.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
