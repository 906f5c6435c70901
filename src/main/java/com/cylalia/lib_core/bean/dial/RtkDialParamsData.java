/*
 * Holds the dial display settings and packs them into one fixed 20-byte frame. Each setter stores
 * its int unchanged, and packData masks the values to one or two bytes as it writes them. Byte 0
 * is the constant 0xF1, followed by the scene and frame ids passed by the caller.
 */
package com.cylalia.lib_core.bean.dial;

/**
 * 表盘图片-设置相关参数
 */
public class RtkDialParamsData {

    /**
     * 模式
     */
    private int _1_p1;

    /**
     * 亮度
     */
    private int _2_p2;

    /**
     * Stored through set_3_p3, whose parameter is named color, and sent in byte 5 of the packed
     * frame.
     */
    private int _3_p3;

    /**
     * x位置
     */
    private int _4_p4;

    /**
     * y位置
     */
    private int _5_p5;

    /**
     * 宽度
     */
    private int _6_p6;

    /**
     * 高度
     */
    private int _7_p7;

    /**
     * 数据更新时间间隔
     */
    private int _8_p8;

    /**
     * ws2812c 模式
     */
    private int _9_p9;

    /**
     * ws2812c 速度
     */
    private int _a_p10;

    /**
     * ws2812c 亮度
     */
    private int _b_p11;

    /**
     * ws2812c 颜色
     */
    private int _c_p12;

    public int get_1_p1() {
        return _1_p1;
    }

    public int get_2_p2() {
        return _2_p2;
    }

    public int get_3_p3() {
        return _3_p3;
    }

    public int get_4_p4() {
        return _4_p4;
    }

    public int get_5_p5() {
        return _5_p5;
    }

    public int get_6_p6() {
        return _6_p6;
    }

    public int get_7_p7() {
        return _7_p7;
    }

    public int get_8_p8() {
        return _8_p8;
    }

    public int get_9_p9() {
        return _9_p9;
    }

    public int get_a_p10() {
        return _a_p10;
    }

    public int get_b_p11() {
        return _b_p11;
    }

    public int get_c_p12() {
        return _c_p12;
    }

    /**
     * The layout is fixed: single-byte values keep only their low 8 bits, and two-byte values are
     * written high byte first, so x = 300 becomes 0x01, 0x2C in bytes 6–7. Byte 3 takes _2_p2 and
     * byte 4 takes _1_p1, the reverse of field order.
     */
    public RtkDialSendData packData(int sceneId, int frameId) {
        byte[] data = new byte[20];
        // 固定帧头
        data[0] = (byte) 0xF1;
        // 场景编号
        data[1] = (byte) (sceneId & 0xff);
        // 帧编号
        data[2] = (byte) (frameId & 0xff);
        // 亮度
        data[3] = (byte) (_2_p2 & 0xFF);
        // 模式
        data[4] = (byte) (_1_p1 & 0xFF);
        data[5] = (byte) (_3_p3 & 0XFF);
        // 图片坐标
        data[6] = (byte) ((_4_p4 >> 8) & 0xff);
        data[7] = (byte) (_4_p4 & 0xff);
        data[8] = (byte) ((_5_p5 >> 8) & 0xff);
        data[9] = (byte) (_5_p5 & 0xff);
        // 图片大小
        data[10] = (byte) ((_6_p6 >> 8) & 0xff);
        data[11] = (byte) (_6_p6 & 0xff);
        data[12] = (byte) ((_7_p7 >> 8) & 0xff);
        data[13] = (byte) (_7_p7 & 0xff);
        // Bytes 14–15 carry _8_p8, the update interval, high byte first; a value above 65535 loses
        // its upper bits, so 65536 is sent as 0x00, 0x00.
        data[14] = (byte) ((_8_p8 >> 8) & 0xff);
        data[15] = (byte) (_8_p8 & 0XFF);
        // ws2812c 模式
        data[16] = (byte) (_9_p9 & 0XFF);
        // ws2812c 速度
        data[17] = (byte) (_a_p10 & 0xFF);
        // ws2812c 亮度
        data[18] = (byte) (_b_p11 & 0xFF);
        // ws2812c 颜色
        data[19] = (byte) (_c_p12 & 0xFF);

        // Returned as a single frame, with the same constructor flags as the closing frame built
        // by RtkDialData.
        return new RtkDialSendData(true, false, data);
    }

    /**
     * The setters apply no range check; out-of-range values are only trimmed later, when packData
     * masks them.
     */
    public void set_1_p1(int mode) {
        this._1_p1 = mode;
    }

    public void set_2_p2(int brightness) {
        this._2_p2 = brightness;
    }

    public void set_3_p3(int color) {
        this._3_p3 = color;
    }

    public void set_4_p4(int xPosition) {
        this._4_p4 = xPosition;
    }

    public void set_5_p5(int yPosition) {
        this._5_p5 = yPosition;
    }

    public void set_6_p6(int width) {
        this._6_p6 = width;
    }

    public void set_7_p7(int height) {
        this._7_p7 = height;
    }

    public void set_8_p8(int duration) {
        this._8_p8 = duration;
    }

    public void set_9_p9(int ledMode) {
        this._9_p9 = ledMode;
    }

    public void set_a_p10(int ledSpeed) {
        this._a_p10 = ledSpeed;
    }

    public void set_b_p11(int ledBrightness) {
        this._b_p11 = ledBrightness;
    }

    public void set_c_p12(int ledColor) {
        this._c_p12 = ledColor;
    }

    @Override
    public String toString() {
        return "RtkDialParamsData{" +
                "_1_p1=" + _1_p1 +
                ", _2_p2=" + _2_p2 +
                ", _3_p3=" + _3_p3 +
                ", _4_p4=" + _4_p4 +
                ", _5_p5=" + _5_p5 +
                ", _6_p6=" + _6_p6 +
                ", _7_p7=" + _7_p7 +
                ", _8_p8=" + _8_p8 +
                ", _9_p9=" + _9_p9 +
                ", _a_p10=" + _a_p10 +
                ", _b_p11=" + _b_p11 +
                ", _c_p12=" + _c_p12 +
                '}';
    }
}
