/*
 * Reads the whole file at once. A missing or unreadable path throws IOException.
 */
package files;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads a downloaded file, such as a firmware image, into memory.
 */
public class FileUtil {
    public static byte[] readBytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }
}
