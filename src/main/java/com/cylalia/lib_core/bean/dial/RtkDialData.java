/*
 * Holds one dial-image transfer request and turns it into the 20-byte frames sent for it. The four
 * fields are filled through setters. packData then reads them, together with a scene id and a
 * frame id, to build a header frame, data frames carrying up to 16 hex-string bytes each, and a
 * closing frame filled with 0xFF. Every 16-bit value is written high byte first, and every frame
 * starts with the value total in bytes 0–1.
 */
package com.cylalia.lib_core.bean.dial;

import java.util.ArrayList;
import java.util.List;

import app.util.MathUtils;

/**
 * 表盘图片-传输图片参数
 */
public class RtkDialData {
    /**
     * 传输数据的起始位置 高字节在前
     */
    private int _2_d2;

    /**
     * 要传输的数据包数 高字节在前
     */
    private int _3_d3;

    /**
     * 要传输的数据字符串 逗号分隔
     */
    private String _4_d4;

    /**
     * 帧数 高字节在前
     */
    private int _5_d5;

    public int get_2_d2() {
        return _2_d2;
    }

    public int get_3_d3() {
        return _3_d3;
    }

    public String get_4_d4() {
        return _4_d4;
    }

    public int get_5_d5() {
        return _5_d5;
    }

    /**
     * Builds the frame list. _4_d4 must be set first, or split throws NullPointerException. Values
     * are taken 16 per data frame, and total is that frame count plus two. Total is written into
     * every frame and bounds the loop, so the loop emits total frames and the closing frame is
     * appended after them, giving total + 1 list entries.
     */
    public List<RtkDialSendData> packData(int sceneId, int frameId) {
        String[] split = _4_d4.split(",");
        // Ceiling division: 20 values give one full frame plus one for the remaining 4, so
        // valueFrameCount is 2 and total is 4.
        int valueFrameCount = split.length / 16 + (split.length % 16 > 0 ? 1 : 0);
        int total = valueFrameCount + 2;
        List<RtkDialSendData> params = new ArrayList<>(total);
        int dataCount16 = 0;
        // j = 0 is the header, and each later j takes the next 16 values starting at dataCount16.
        // With 20 values, j = 1 takes values 0–15 and j = 2 takes 16–19, leaving bytes 8–19 zero.
        // j = 3 finds no values left, so its bytes 4–19 stay zero.
        for (int j = 0; j < total; j++) {
            byte[] data = new byte[20];
            RtkDialSendData frame = new RtkDialSendData();
            // Header frame: bytes 12–19 stay zero, and the packet number is j + 1, so numbering
            // starts at 1. Inputs wider than 16 bits are cut to their low bits, as are scene and
            // frame ids wider than 8 bits.
            if (j == 0) {
                // 总包数高字节
                data[0] = (byte) ((total >> 8) & 0xFF);
                // 总包数低字节
                data[1] = (byte) (total & 0xFF);
                // 当前包序号高字节
                data[2] = (byte) (((j + 1) >> 8) & 0xFF);
                // 当前包序号低字节
                data[3] = (byte) ((j + 1) & 0XFF);
                // 传输数据的起始位置高字节
                data[4] = (byte) ((_2_d2 >> 8) & 0xFF);
                // 传输数据的起始位置低字节
                data[5] = (byte) (_2_d2 & 0XFF);
                // 要传输的数据包数高字节
                data[6] = (byte) ((_3_d3 >> 8) & 0xFF);
                // 要传输的数据包数低字节
                data[7] = (byte) (_3_d3 & 0XFF);
                // 场景id
                data[8] = (byte) (sceneId & 0XFF);
                // 帧id
                data[9] = (byte) (frameId & 0XFF);
                // 帧数高字节
                data[10] = (byte) ((_5_d5 >> 8) & 0xFF);
                // 帧数低字节
                data[11] = (byte) (_5_d5 & 0XFF);
                frame.setNeedCheck(false);
                frame.setFirst(true);
            } else {
                // 总包数高字节
                data[0] = (byte) ((total >> 8) & 0xFF);
                // 总包数低字节
                data[1] = (byte) (total & 0xFF);
                // 当前包序号高字节
                data[2] = (byte) (((j + 1) >> 8) & 0xFF);
                // 当前包序号低字节
                data[3] = (byte) ((j + 1) & 0XFF);
                for (int k = 0; k < 16; k++) {
                    int index = dataCount16 + k;
                    // Guards the final partial group; positions past the last value keep the
                    // array's default zero.
                    if (index <= split.length - 1) {
                        String s = split[index];
                        // Strips any 0x prefix so only hex digits reach hexToBytes. Only the first
                        // byte of its result is kept, so each value fills exactly one byte.
                        s = s.replace("0x", "");
                        data[k + 4] = MathUtils.hexToBytes(s)[0];
                    }
                }
                dataCount16 += 16;
                frame.setNeedCheck(false);
                frame.setFirst(false);
            }
            frame.setBuffer(data);
            params.add(frame);
        }
        // Closing frame: bytes 2–19 are set to 0xFF, and it is built through the constructor
        // instead of the setters used above.
        byte[] data = new byte[20];
        // 总包数高字节
        data[0] = (byte) ((total >> 8) & 0xFF);
        // 总包数低字节
        data[1] = (byte) total;
        for (int j = 2; j < 20; j++) {
            data[j] = (byte) 0xFF;
        }
        RtkDialSendData frame = new RtkDialSendData(true, false, data);
        params.add(frame);
        return params;
    }

    public void set_2_d2(int startIndex) {
        this._2_d2 = startIndex;
    }

    public void set_3_d3(int pointCount) {
        this._3_d3 = pointCount;
    }

    public void set_4_d4(String hexData) {
        this._4_d4 = hexData;
    }

    public void set_5_d5(int frameCount) {
        this._5_d5 = frameCount;
    }

    @Override
    public String toString() {
        return "RtkDialData{" +
                "_2_d2=" + _2_d2 +
                ", _3_d3=" + _3_d3 +
                ", _4_d4='" + _4_d4 + '\'' +
                ", _5_d5=" + _5_d5 +
                '}';
    }
}
