package app.util;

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

        yb.b_2 defaultOutputFormat = new yb.b_2();
        defaultOutputFormat.e(yb.a_2.c);
        defaultOutputFormat.f(yb.c_2.c);
        // 设置字符的输出格式

        for (char tempChar : charlist) {

            if (tempChar > 128) {
                try {

                    String[] tempPinyinArray = xb.c_2.c(tempChar,
                            defaultOutputFormat);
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
