/*
 * Produces 32-character hexadecimal MD5 digests of strings, lowercase from md5 and uppercase from
 * md5Upper, taking bytes in the platform default charset; md5Upper substitutes DEFAULT_URL for a
 * null or empty input.
 */
package app.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static String DEFAULT_URL = "http://www.watchmaker.example/";
    public static String md5(String info){
        try {
            // 得到一个信息摘要器
            MessageDigest digest = MessageDigest.getInstance("md5");
            byte[] result = digest.digest(info.getBytes());
            StringBuffer buffer = new StringBuffer();
            // 把每一个byte 做一个与运算 0xff;
            for (byte b : result) {
                // 与运算
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                if (str.length() == 1) {
                    // Pads one-digit values so every byte gives two characters: 10 prints as 0a.
                    buffer.append("0");
                }
                buffer.append(str);
            }

            return buffer.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // An unavailable algorithm yields an empty string rather than an exception.
            return "";
        }

    }


    public static String md5Upper(String url) {

        url = TextUtils.isEmpty(url) ? DEFAULT_URL : url;

        MessageDigest md5 = null;

        try {

            md5 = MessageDigest.getInstance("MD5");

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();

            return "";

        }

        md5.update(url.getBytes());

        byte[] messageDigest = md5.digest();

        StringBuffer hexString = new StringBuffer("");

        for (int i = 0; i < messageDigest.length; i++) {

            int number = messageDigest[i];

            if (number < 0) {

                // Adding 256 has the same effect as masking with 0xff: -1 becomes 255.
                number += 256;
            }

            if (number < 16) {

                hexString.append("0");

            }

            hexString.append(Integer.toHexString(number));

        }

        return hexString.toString().toUpperCase();

    }

}
