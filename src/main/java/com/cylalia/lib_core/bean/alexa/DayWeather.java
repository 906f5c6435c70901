/*
 * Holds the current-day weather and packs it into a byte record that Weather.unPack embeds right
 * after its header. The record starts with a two-byte little-endian length, then a flag byte, then
 * type, current, maximum and minimum temperature as 16-bit little-endian values, then the tts and
 * description strings, each preceded by a one-byte byte count.
 */
package com.cylalia.lib_core.bean.alexa;

/*
 * Data model
 * */
public class DayWeather {
    private int flag;
    private int type;//weather type
    private int curTemp;//current tempret
    private int minTemp;//lowest tempret
    private int maxTemp;//highest tempret
    private String tts;
    private String des;//text des

    public DayWeather() {
    }

    public int getCurTemp() {
        return curTemp;
    }

    public String getDes() {
        return des;
    }

    public int getFlag() {
        return flag;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public String getTts() {
        return tts;
    }

    public int getType() {
        return type;
    }

    public void setCurTemp(int curTemp) {
        this.curTemp = curTemp;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DayWeather{" +
                "flag=" + flag +
                ", type=" + type +
                ", curTemp=" + curTemp +
                ", minTemp=" + minTemp +
                ", maxTemp=" + maxTemp +
                ", tts='" + tts + '\'' +
                ", des='" + des + '\'' +
                '}';
    }

    /**
     * Both tts and des must be non-null, as getBytes is called on each; the platform default
     * charset decides their byte counts.
     */
    public byte[] unPack() {
        byte[] data;
        int ttsLenSize;
        int desLenSize;
        byte[] ttsData = tts.getBytes();
        byte[] desData = des.getBytes();
        ttsLenSize = ttsData.length;
        desLenSize = desData.length;
        // Eleven fixed bytes are one flag byte, eight for four 16-bit numbers and two string-count
        // bytes; e.g. 10 tts bytes and 5 description bytes give 26, so a 28-byte array.
        int rawDataLen = ttsLenSize + desLenSize + 11;
        data = new byte[2 + rawDataLen];
        // The length excludes its own two bytes and is stored low byte first.
        data[0] = (byte) ((rawDataLen) & 0xFF);
        data[1] = (byte) ((rawDataLen >> 8) & 0xFF);
        data[2] = (byte) (flag & 0xFF);
        data[3] = (byte) (type & 0xFF);
        data[4] = (byte) ((type >> 8) & 0xFF);
        data[5] = (byte) (curTemp & 0xFF);
        data[6] = (byte) ((curTemp >> 8) & 0xFF);
        // Maximum is packed before minimum here, the reverse of the field declaration order.
        data[7] = (byte) (maxTemp & 0xFF);
        data[8] = (byte) ((maxTemp >> 8) & 0xFF);
        data[9] = (byte) (minTemp & 0xFF);
        data[10] = (byte) ((minTemp >> 8) & 0xFF);
        data[11] = (byte) ttsLenSize;
        System.arraycopy(ttsData, 0, data, 12, ttsLenSize);
        // With 10 tts bytes the description count sits at index 22 and its bytes at 23..27.
        data[12 + ttsLenSize] = (byte) (desLenSize);
        System.arraycopy(desData, 0, data, 13 + ttsLenSize, desLenSize);

        return data;
    }

}
