/*
 * Encrypts bytes with AES in ECB mode after zero-padding them to whole 16-byte blocks. It also
 * reverses the order of the two-character groups in a string.
 */
package app.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    private static final String tag = "a";

    public static byte[] encryptAes(byte[] textBytes, byte[] keyBytes) {
        // 补零至16字节的整数倍
        int len = textBytes.length;
        int rem = len % 16;
        byte[] buf;
        if (rem != 0) {
            // Pads up to the next multiple of 16, because NoPadding only accepts whole blocks: 20
            // bytes give rem 4 and a 32-byte buffer whose last 12 bytes are zero.
            len = len + (16 - rem);
            buf = new byte[len];
        } else {
            buf = new byte[len];
        }
        System.arraycopy(textBytes, 0, buf, 0, textBytes.length);
        byte[] raw;
        SecretKeySpec skeySpec;
        Cipher cipher;
        byte[] encrypted;
        try {
            raw = keyBytes;
            // The key must be 16, 24 or 32 bytes long; any other length or cipher error is logged
            // and yields null.
            skeySpec = new SecretKeySpec(raw, "AES");
            cipher = Cipher.getInstance("AES/ECB/" + "NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            encrypted = cipher.doFinal(buf);
            return encrypted;
        } catch (Exception ex) {
            LogWriter.logTaggedSource(tag, "encrypt error");
            return null;
        }
    }

    // 按两个字符一组倒序拼接
    public static String reverseHexPairs(String str) {
        // Inserts a space after every two characters and splits on it: "A1B2C3" becomes A1, B2, C3
        // and returns "C3B2A1". An odd last character stays its own group, so "ABC" gives "CAB".
        String spaced = str.replaceAll("(.{2})", "$1 ");
        String[] pairs = spaced.split(" ");

        StringBuilder sr = new StringBuilder();
        for (int i = pairs.length - 1; i >= 0; i--) {
            sr.append(pairs[i]);
        }
        return sr.toString();
    }


}
