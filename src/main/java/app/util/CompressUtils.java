/*
 * Static helpers that decompress byte arrays: gunzipToString reads GZIP data and decodes it with a
 * named charset, inflate expands zlib data into a byte array, and inflateToString decodes what
 * inflate returns. Failures are printed and turned into a null result rather than thrown, and
 * closeQuietly releases the streams in finally blocks.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

public class CompressUtils {
    /**
     * Closes a possibly null resource, swallowing checked exceptions from close() but rethrowing
     * runtime exceptions unchanged.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if(closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * 对gzip格式的字节流转换成字符串
     *
     * @param source
     *            使用 GZIP 压缩过的字节流
     * @return 未压缩的字符串
     */
    public static String gunzipToString(final byte source[], final String encoding) {
        GZIPInputStream ungzip = null;
        ByteArrayInputStream inputStream = null;
        try {
            // The source length sizes both the read buffer and the stream's internal buffer, so
            // source must be non-empty; GZIPInputStream rejects a buffer size of zero.
            byte[] buffer = new byte[source.length];
            int n;

            inputStream = new ByteArrayInputStream(source);
            ungzip = new GZIPInputStream(inputStream, source.length);

            ByteArrayOutputStream resultString = new ByteArrayOutputStream();
            // All chunks are collected first and decoded with the given encoding at the end.
            while ((n = ungzip.read(buffer)) != -1) {
                resultString.write(buffer, 0, n);
            }

            // An unknown encoding throws UnsupportedEncodingException, which is an IOException, so
            // it also ends in the catch and a null return.
            return resultString.toString(encoding);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(ungzip);
            closeQuietly(inputStream);
        }
        return null;
    }

    /**
     * 解压
     *
     * @param data
     *            解压的byte[]
     */
    public static byte[] inflate(byte[] data) {
        // Empty input leaves the loop at once and yields an empty array. Corrupt input raises
        // DataFormatException and yields null.
        Inflater inflater = new Inflater();
        int length = data.length;
        inflater.setInput(data, 0, length);

        List<Byte> array = new ArrayList<Byte>();
        byte[] bytes = null;
        try {
            while (!inflater.finished()) {
                // Each output chunk is as long as the compressed input, and several passes are
                // made when the data expands beyond that.
                byte[] out = new byte[length];
                int count = inflater.inflate(out);
                // No output and no remaining input means the stream ended before its end marker,
                // so the bytes produced so far are returned.
                if (count == 0 && inflater.needsInput()) {
                    break;
                }
                for (int i = 0; i < count; i++) {
                    array.add(out[i]);
                }
            }
            int size = array.size();
            bytes = new byte[size];
            for (int i = 0; i < size; i++) {
                bytes[i] = array.get(i);
            }
        } catch (DataFormatException e) {
            e.printStackTrace();
        }
        inflater.end();
        return bytes;
    }

    /**
     * 对zlib格式的字节流转换成字符串
     *
     * @param data
     *            压缩过的byte[]
     * @param charsetName
     *            字符编码
     * @return 未压缩的字符串
     */
    public static String inflateToString(byte[] data, String charsetName) {
        data = inflate(data);
        String str = null;
        try {
            // Decodes the whole inflated array; an unsupported charset name leaves str null.
            str = new String(data, 0, data.length, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }


}
