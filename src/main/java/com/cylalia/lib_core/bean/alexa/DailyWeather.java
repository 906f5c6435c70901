/*
 * Holds one day of a forecast and packs it into a byte record through unPack, which Weather.unPack
 * appends after its own header. The record is a one-byte length, then type, maximum and minimum
 * temperature as 16-bit little-endian values, then the date, day and description strings, each
 * preceded by a one-byte byte count.
 */
package com.cylalia.lib_core.bean.alexa;

/*
 * Data model
 * */
public class DailyWeather
{
    private int type;
    private int maxTemp;
    private int minTemp;
    private String dateStr;
    private String dayStr;
    private String des;

    public String getDateStr() {
        return dateStr;
    }
    public String getDayStr() {
        return dayStr;
    }
    public String getDes() {
        return des;
    }
    public int getMaxTemp() {
        return maxTemp;
    }
    public int getMinTemp() {
        return minTemp;
    }
    public int getType() {
        return type;
    }
    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }
    public void setDes(String des) {
        this.des = des;
    }
    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }
    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }
    public void setType(int type) {
        this.type = type;
    }


    @Override
    public String toString() {
        return "DailyWeather{" +
                "type=" + type +
                ", maxTemp=" + maxTemp +
                ", minTemp=" + minTemp +
                ", dateStr='" + dateStr + '\'' +
                ", dayStr='" + dayStr + '\'' +
                ", des=" + des +
                '}';
    }

    /**
     * Calls getBytes on all three strings, so each must be set first; byte counts follow the
     * platform default charset.
     */
    public byte[] unPack(){
        byte[] data;
        int dateStrLenSize;
        int dayStrLenSize;
        int desLenSize;

        byte[] dateStrData = dateStr.getBytes();
        byte[] dayStrData = dayStr.getBytes();
        byte[] desData = des.getBytes();
        dateStrLenSize = dateStrData.length;
        dayStrLenSize = dayStrData.length;
        desLenSize = desData.length;

        // Nine fixed bytes are six for the three 16-bit numbers and three string-count bytes; e.g.
        // date "0312", day "Mon" and description "Sunny" give 4+3+5+9 = 21, so a 22-byte array.
        int rawDataLen = dateStrLenSize + dayStrLenSize + desLenSize + 9;
        data =  new byte[1 + rawDataLen];
        // The leading length excludes itself and is a single byte, so only its low 8 bits are
        // kept; the string counts are cast to single bytes too.
        data[0] = (byte)(rawDataLen & 0xFF);
        data[1] = (byte)(type & 0xFF);
        data[2] = (byte)((type >> 8) & 0xFF);
        // A negative temperature keeps its two's-complement low bytes, e.g. -5 packs as 0xFB then
        // 0xFF.
        data[3] = (byte)(maxTemp & 0xFF);
        data[4] = (byte)((maxTemp >> 8) & 0xFF);
        data[5] = (byte)(minTemp & 0xFF);
        data[6] = (byte)((minTemp >> 8) & 0xFF);
        data[7] = (byte) dateStrLenSize;
        System.arraycopy(dateStrData,0,data,8,dateStrLenSize);
        // In the example the day count lands at 12 and its bytes at 13..15, the description count
        // at 16 and its bytes at 17..21.
        data[8 + dateStrLenSize] = (byte) dayStrLenSize;
        System.arraycopy(dayStrData,0,data,9 + dateStrLenSize,dayStrLenSize);
        data[9 + dateStrLenSize + dayStrLenSize] = (byte) desLenSize;
        System.arraycopy(desData,0,data,10 + dateStrLenSize + dayStrLenSize,desLenSize);

        return data;
    }



}
