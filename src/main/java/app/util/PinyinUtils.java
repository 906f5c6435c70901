/*
 * Turns a string into lowercase pinyin without tone marks. Each character above code 128 goes
 * through pinyin4j, and every other character is copied unchanged.
 */
package app.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 拼音操作工具类
 */
public class PinyinUtils {
    private static final String tag = "f0";

    /**
     * 将字符串转换成拼音字符串
     *
     * @param inputString 要转换的汉字字符串
     * @return 转换后的拼音字符串
     */
    public static String toPinyin(String inputString) {
        StringBuilder sb = new StringBuilder();//存放转换后的拼音字符串

        char[] charlist = inputString.toCharArray();

        HanyuPinyinOutputFormat defaultOutputFormat = new HanyuPinyinOutputFormat();
        defaultOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // 设置字符的输出格式

        for (char tempChar : charlist) {

            // Characters up to 128, including ASCII, are appended as they are: "中a" gives
            // "zhonga".
            if (tempChar > 128) {
                try {

                    String[] tempPinyinArray = PinyinHelper.toHanyuPinyinStringArray(tempChar,
                            defaultOutputFormat);
                    // Only the first reading is kept for a character with several. For a character
                    // with no pinyin the array is null, the index throws, the error is logged and
                    // the character is dropped.
                    sb.append(tempPinyinArray[0]);
                } catch (Exception ex) {
                    LogWriter.logTaggedSource(tag, "convert to pinyin error:" + ex.getMessage());
                }

            } else {

                sb.append(tempChar);
            }
        }

        return sb.toString();
    }

}
