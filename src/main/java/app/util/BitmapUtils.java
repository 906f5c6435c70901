package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    private static Bitmap cachedBitmap;

    /**
     * @param image   图像
     * @param quality 质量,范围为0-100
     */
    public static byte[] toPngBytes(Bitmap image, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, quality, baos);
        byte[] byteArray = baos.toByteArray();
        return byteArray;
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
        Bitmap bmp22 = Bitmap.createScaledBitmap(bmp2, width, height, true);

        Bitmap newmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newmap);
        canvas.drawBitmap(bmp11, 0, 0, null);
        canvas.drawBitmap(bmp22, 0, 0, null);
        canvas.save();//保存
        canvas.restore();//恢复
        return newmap;
    }

    public static Bitmap getOrCreateBitmap(int width, int height) {
        if (cachedBitmap == null) {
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
                parentFile.mkdirs();
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            pic.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
        } catch (IOException e) {
            new StringBuilder().append("IOException:").append(e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public static Bitmap scaleBitmap(Bitmap image, int newWidth, int newHeight) {
        int oldWidth = image.getWidth();
        int oldHeight = image.getHeight();
        float widthScale = ((float) newWidth) / oldWidth;
        float heightScale = ((float) newHeight) / oldHeight;

        float scale = Math.min(widthScale, heightScale);

        // 创建缩放比例的矩阵
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // 创建缩放后的Bitmap对象
        Bitmap scaledBitmap = Bitmap.createBitmap(image, 0, 0, oldWidth, oldHeight, matrix, true);

        return scaledBitmap;
    }
}
