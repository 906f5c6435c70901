/*
 * Extracts every entry of a zip file into a destination directory, creating folders for directory
 * entries and missing parent folders, and overwriting existing files. An entry whose resolved path
 * lies outside the destination stops extraction with a SecurityException, and I/O errors propagate
 * to the caller.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static void unzip(String zipFile, String locationPath) throws Exception{
        InputStream is;
        ZipInputStream zis;
        File file;
        String filename;
        is = new FileInputStream(zipFile);
        zis = new ZipInputStream(is);
        ZipEntry ze;
        while ((ze = zis.getNextEntry()) != null) {
            //创建文件
            file = new File(locationPath, ze.getName());
            //通过文件返回它的绝对路径名字符串，判断是否以给定的字符串开始
            String destPath = new File(locationPath).getCanonicalPath();
            if (!destPath.endsWith(File.separator)) {
                destPath += File.separator;
            }
            // Trailing separators on both sides stop a sibling such as /data/outside from matching
            // the destination /data/out, and an entry named ../x resolves outside and is refused.
            if (!(file.getCanonicalPath() + File.separator).startsWith(destPath)) {
                throw new SecurityException("path is not Security");
            }
            filename = ze.getName();
            if (ze.isDirectory()) {
                file.mkdirs();
            } else {
                LogWriter.logTaggedSource("ZIP",locationPath+File.separator+filename+","+file.getAbsolutePath());
                //如果指定文件的父目录不存在,创建父目录
                if(!file.exists()){

                    LogWriter.logTaggedSource("ZIP","Create the file:"+locationPath+File.separator+filename);
                    file.getParentFile().mkdirs();
                    file.createNewFile();

                }
                FileOutputStream fos = new FileOutputStream(file);
                byte[] b = new byte[1024];
                int l;
                // Reading from the zip stream returns only the current entry's bytes, then -1 at
                // its end, until getNextEntry is called again.
                while ((l = zis.read(b)) != -1) {
                    fos.write(b, 0, l);
                    fos.flush();
                }
                fos.close();
            }
        }
        zis.close();
    }
}
