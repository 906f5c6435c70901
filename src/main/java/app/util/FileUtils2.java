/*
 * File helpers built around the app's files folders. Folder paths come from getExternalFilesDir,
 * falling back to a folder named after the type inside getFilesDir. Every writer first calls
 * ensureFile or ensureDirectory so the parent folders exist. copy is the single stream loop behind
 * copyFile, copyAssetFile and getFileFromUri. IO errors are caught in each public method, so
 * callers see failure only as false or null, or not at all for the void methods.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * File helpers: the app's own folders under its external files directory (falling back to the
 * internal files directory when no external storage is mounted), creating, deleting, copying and
 * writing files, and turning content URIs into files.
 */
public class FileUtils2 {

    /**
     * Path of the folder {@code sub} inside the app's files directory of the given type (for
     * example {@link Environment#DIRECTORY_DOWNLOADS}); the folder is created when missing.
     */
    public static String getStorageDirPath(Context context, String type, String sub) {
        File base = context.getExternalFilesDir(type);
        if (base == null) {
            // Example: type "Download" and sub "logs" with no external storage give
            // <filesDir>/Download/logs.
            base = new File(context.getFilesDir(), type);
        }
        File dir = new File(base, sub);
        // The result of mkdirs is ignored, so the path is returned even when the folder could not
        // be created.
        ensureDirectory(dir);
        return dir.getAbsolutePath();
    }

    /** Folder of the photos taken by the camera screen, in the shared camera folder. */
    public static String getPhotoDirPath(Context context) {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (dcim == null) {
            return getStorageDirPath(context, Environment.DIRECTORY_PICTURES, "Camera");
        }
        // Unlike getStorageDirPath, this branch does not create the Camera folder.
        return new File(dcim, "Camera").getAbsolutePath();
    }

    public static void ensureDirectory(File dir) {
        if (dir != null && !dir.exists()) {
            // mkdirs creates every missing parent folder in one call.
            dir.mkdirs();
        }
    }

    /** Creates the file (and its parent folders) when it does not exist yet. */
    public static void ensureFile(File file) {
        // An existing file is left untouched with its content.
        if (file == null || file.exists()) {
            return;
        }
        ensureDirectory(file.getParentFile());
        try {
            file.createNewFile();
        } catch (IOException e) {
            LogWriter.logTagged("FileUtils2", "create file error " + e.getMessage());
        }
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, which ends the recursion. Folder contents are
        // removed first because File.delete only removes empty folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Paths of the files in {@code dir} whose names start with {@code prefix}. */
    public static ArrayList<String> findFiles(File dir, String prefix) {
        ArrayList<String> result = new ArrayList<>();
        // A null or unreadable folder gives an empty list. Only direct children are searched, and
        // the order is whatever listFiles returns.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().startsWith(prefix)) {
                    result.add(f.getAbsolutePath());
                }
            }
        }
        return result;
    }

    /** Appends the text (UTF-8) to the file at {@code path}, creating it when missing. */
    public static void writeText(String path, String text) {
        File file = new File(path);
        ensureFile(file);
        // Opened in append mode, so repeated calls keep growing the file.
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes the bytes over the file; returns whether it worked. */
    public static boolean writeBytes(byte[] data, File file) {
        ensureFile(file);
        // Opened without append, so existing content is replaced.
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static byte[] readBytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            // A single read may return fewer bytes than requested, so reading repeats until the
            // array is full or the stream ends.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            // If the file shrank after its length was taken, for example 100 bytes expected but
            // only 60 read, the array is trimmed to 60. A missing file ends in the catch and
            // returns null.
            return off == data.length ? data : Arrays.copyOf(data, off);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readText(File file) {
        byte[] data = readBytes(file);
        // null from readBytes passes through as null.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** Writes the text (UTF-8) over the file; returns whether it worked. */
    public static boolean saveFile(File file, String text) {
        return writeBytes(text.getBytes(StandardCharsets.UTF_8), file);
    }

    public static void copyFile(String from, String to) {
        // A missing source is caught and printed; otherwise the target is overwritten, and its
        // folders are created as needed.
        try (InputStream in = new FileInputStream(from)) {
            copy(in, new File(to));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies an asset of the app to {@code path}. */
    public static void copyAssetFile(Context context, String assetName, String path) {
        // assetName is a path relative to the app's assets folder.
        try (InputStream in = context.getAssets().open(assetName)) {
            copy(in, new File(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A file URI for a new picture in the app's pictures folder (camera output). */
    public static Uri createTempUri(Context context, String fileName) {
        // Only the folder is created; the file itself is left for whoever writes to the URI.
        File file = new File(getStorageDirPath(context, Environment.DIRECTORY_PICTURES, "temp"), fileName);
        return Uri.fromFile(file);
    }

    /**
     * Copies the content behind a URI into the app's cache folder and returns that file, or null
     * when it cannot be read.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI is returned as the original file, not copied into the cache.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = null;
        // Only the display name is read, to name the copy. A failing query is printed and the name
        // stays null.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (name != null) {
            // getName keeps only the last path segment, so a display name such as "a/b.png"
            // becomes "b.png" and the copy stays directly inside the cache folder.
            name = new File(name).getName();
        }
        if (name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            // With no usable name, the current time in milliseconds is used as the file name.
            name = System.currentTimeMillis() + "";
        }
        // A cache file of the same name is overwritten.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null when the provider gives no stream; the method then
            // returns null.
            if (in == null) {
                return null;
            }
            copy(in, file);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        ensureDirectory(to.getParentFile());
        // The target is opened without append, so any earlier content is replaced.
        try (OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // The loop stops when read returns -1 at end of stream; with an 8 KB buffer, a
            // blocking stream never returns 0.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
