/*
 * Rebuilds workout records from the watch's sport-history frames. parseFrame reads the frame type
 * at byte 5: an 0xAA summary frame starts a new SportDetailData, while 0xB0 track, 0xB2 step and
 * 0xB3 heart-rate frames append comma-separated records to per-session StringBuffers.
 * flushCurrentSport moves a session into sportList when the next summary arrives or when a frame
 * is marked finish. At finish the list goes to the listener and all state is cleared. Detail
 * frames for a workout must therefore come after its summary and before the next one.
 */
package app.atk.ota;

import com.cylalia.lib_core.bean.dao.SportDetailData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.MathUtils;
import app.util.DateUtils;

public class SportDataParser {
    public SportDataParser() {
        sportList = new ArrayList<>();
        trajectoryBuffer = new StringBuffer();
        stepDetailBuffer = new StringBuffer();
        paceBuffer = new StringBuffer();
        stepFrequencyBuffer = new StringBuffer();
        strideBuffer = new StringBuffer();
        altitudeBuffer = new StringBuffer();
        heartBuffer = new StringBuffer();
    }

    /**
     * Drops the session in progress along with its detail text. It leaves sportList untouched, so
     * it belongs after flushCurrentSport has stored the session.
     */
    private void clearBuffers() {
        currentSport = null;
        heartBuffer.delete(0, heartBuffer.length());
        stepFrequencyBuffer.delete(0, stepFrequencyBuffer.length());
        trajectoryBuffer.delete(0, trajectoryBuffer.length());
        paceBuffer.delete(0, paceBuffer.length());
        strideBuffer.delete(0, strideBuffer.length());
        stepDetailBuffer.delete(0, stepDetailBuffer.length());
        altitudeBuffer.delete(0, altitudeBuffer.length());
    }

    private static volatile SportDataParser instance;

    /**
     * Divides to 15 decimal places, rounding half-up, and returns 0 instead of failing when the
     * divisor is 0, e.g. 10 / 0.5 gives 10.0 and 10 / 0 gives 0.
     */
    private double safeDivide(double dividend, double divisor) {
        if (divisor == 0) return 0;
        BigDecimal bigDividend = BigDecimal.valueOf(dividend);
        BigDecimal bigDivisor = BigDecimal.valueOf(divisor);
        BigDecimal quotient = bigDividend.divide(bigDivisor, 15, RoundingMode.HALF_UP);
        return quotient.doubleValue();
    }

    private List<SportDetailData> sportList;

    private SportDetailData currentSport;

    private StringBuffer trajectoryBuffer;
    private StringBuffer stepDetailBuffer;
    private StringBuffer paceBuffer;
    private StringBuffer stepFrequencyBuffer;
    private StringBuffer strideBuffer;
    private StringBuffer altitudeBuffer;
    private StringBuffer heartBuffer;

    /**
     * Lazily creates one shared parser with a double-checked lock on the volatile field.
     */
    public static SportDataParser getInstance() {
        if (instance == null) {
            synchronized (SportDataParser.class) {
                if (instance == null) {
                    instance = new SportDataParser();
                }
            }
        }
        return instance;
    }

    public interface SportDataListener {
        void onSportDataReady(List<SportDetailData> list);
    }

    private SportDataListener listener;

    /**
     * Copies each detail buffer into the session and stores it in sportList; calorie and speed
     * details are always empty. Does nothing when no summary frame has been seen.
     */
    private void flushCurrentSport() {
        if (currentSport != null) {
            currentSport.setStepFrequencyDetails(stepFrequencyBuffer.toString());
            currentSport.setSportTrajectoryDetails(trajectoryBuffer.toString());
            currentSport.setPaceDetails(paceBuffer.toString());
            currentSport.setStrideDetails(strideBuffer.toString());
            currentSport.setStepDetail(stepDetailBuffer.toString());
            currentSport.setAltitudeDetails(altitudeBuffer.toString());
            currentSport.setHeartDetails(heartBuffer.toString());
            currentSport.setCalorieDetails("");// 动态卡路里为空
            currentSport.setSpeedDetails("");// 速度为空
            sportList.add(currentSport);
        }
    }

    /**
     * Forgets every stored and in-progress session without telling the listener.
     */
    public void reset() {
        sportList.clear();
        clearBuffers();
    }

    public void parseFrame(boolean finish, byte[] bufferData) {
        // The payload length is big-endian in bytes 3–4, e.g. 0x01 0x2C gives 300. A frame with
        // length 0 skips parsing but can still finish the batch.
        int dataLength = bufferData[3] << 8 & 0xFF00 | bufferData[4] & 0xFF;
        if (dataLength > 0) {
            switch (bufferData[5] & 0xFF) {
                case 0XAA:
                    // 平台类型(1)  运动类型(1)  年(1)月(1)日(1)时(1)分(1)秒(1) 运动时长(4) 运动距离(4) 运动消耗的卡路里(4) 步数(4) 标志(1) 最高心率(1)
                    // 平均心率(1) mac(6) 智能裤及有氧运动信息(10)
                    if (currentSport != null) {
                        // A new summary closes the previous session so its detail buffers are not
                        // mixed into the new one.
                        flushCurrentSport();
                        clearBuffers();
                    }
                    currentSport = new SportDetailData();

                    byte platformType = bufferData[6];
                    int sportType = bufferData[7] & 0xFF;
                    // The one-byte year is zero-padded and prefixed with "20", and the date and
                    // time bytes are padded to two digits, building the yyyy-MM-dd HH:mm:ss string
                    // parsed below.
                    int year = Integer.parseInt(String.format(Locale.ENGLISH, "20%02d", bufferData[8]));
                    String month = String.format(Locale.ENGLISH, "%02d", bufferData[9]);
                    String day = String.format(Locale.ENGLISH, "%02d", bufferData[10]);
                    String hour = String.format(Locale.ENGLISH, "%02d", bufferData[11]);
                    String minute = String.format(Locale.ENGLISH, "%02d", bufferData[12]);
                    String second = String.format(Locale.ENGLISH, "%02d", bufferData[13]);

                    // Duration, distance, calories and steps are four-byte values at offsets 14,
                    // 18, 22 and 26, read by MathUtils.readInt.
                    int totalTime = MathUtils.readInt(bufferData, 14);
                    int totalDistance = MathUtils.readInt(bufferData, 18);
                    int totalCalories = MathUtils.readInt(bufferData, 22);
                    int totalSteps = MathUtils.readInt(bufferData, 26);
                    byte foundFlag = bufferData[30];
                    int maxHeartRate = bufferData[31] & 0xFF;
                    byte averageHeartRate = bufferData[32];

                    byte mac0 = bufferData[33];
                    byte mac1 = bufferData[34];
                    byte mac2 = bufferData[35];
                    byte mac3 = bufferData[36];
                    byte mac4 = bufferData[37];
                    byte mac5 = bufferData[38];

                    byte intelligentPantsConfiguration = bufferData[39];
                    byte intelligentPantsLeftFootDepth = bufferData[40];
                    byte intelligentPantsRightFootDepth = bufferData[41];

                    byte intelligentPantsLeftLegExerciseTime = bufferData[42];
                    byte intelligentPantsRightLegExerciseTime = bufferData[43];

                    byte intelligentPantsLeftLegWeakAnklesExerciseTime = bufferData[44];
                    byte intelligentPantsLeftLegStrongAnklesExerciseTime = bufferData[45];
                    byte intelligentPantsRightLegWeakAnklesExerciseTime = bufferData[46];
                    byte intelligentPantsRightLegStrongAnklesExerciseTime = bufferData[47];
                    byte aerobicExerciseIntensity = bufferData[48];

                    String dateTimes = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;

                    currentSport = new SportDetailData();
                    currentSport.setMac(AppSession.getInstance().getStoredMac());
                    currentSport.setMid(AppSession.getInstance().getUid());
                    currentSport.setDuration(totalTime);
                    currentSport.setPace(MathUtils.calcPace(totalTime, (double) totalDistance));
                    // Stride and cadence use integer division and fall back to 0 when steps or
                    // duration is 0, e.g. 3000 steps over 1800 gives cadence 3000*60/1800 = 100.
                    currentSport.setStride(totalSteps == 0 ? 0 : totalDistance / totalSteps);
                    currentSport.setCadence(totalTime == 0 ? 0 : totalSteps * 60 / totalTime);
                    currentSport.setDateTimes(dateTimes);
                    currentSport.setSportTimes(DateUtils.parseToSeconds(dateTimes, "yyyy-MM-dd HH:mm:ss"));
                    currentSport.setDeviceType(0);
                    currentSport.setSportType(sportType);
                    currentSport.setDistance((double) totalDistance);
                    currentSport.setCalorie(totalCalories);
                    // Speed is distance/1000 per duration/3600, e.g. 5000 over 1800 gives 5 / 0.5
                    // = 10.0; a duration of 0 gives 0 through safeDivide.
                    currentSport.setSpeed(safeDivide(totalDistance / 1000d, totalTime / 3600d));
                    currentSport.setStepNumber(totalSteps);
                    // Only the maximum heart rate is stored as the session's heart value.
                    currentSport.setHeart(maxHeartRate);
                    break;
                case 0XB0:
                    // sport track
                    // number of records(1) base time stamp(from byte 7)
                    // per record: time stamp delta(1) latitude(4) longitude(4) altitude(2)
                    int coordinateCount = bufferData[6] & 0xFF;
                    // The record count is at byte 6 and the base timestamp is an unsigned 32-bit
                    // value at bytes 7–10; records begin at byte 11.
                    long baseTime8 = MathUtils.readUInt32(bufferData, 7);
                    for (int i = 0; i < coordinateCount; i++) {
                        // Each track record is 11 bytes. The guard keeps its last byte, offset +
                        // 21, inside the frame, so records past the frame's end are skipped rather
                        // than read.
                        int offset = i * 11;
                        if (offset < bufferData.length - 21) {
                            // The delta is read without masking, so bytes 0x80–0xFF move the
                            // timestamp back. Each record's time is the running sum, e.g. base
                            // 1000 with deltas 5 and 5 gives 1005 and 1010.
                            long delta = bufferData[offset + 11];
                            baseTime8 += delta;
                            // Coordinates are scaled by 1/1,000,000, e.g. raw 1500000 becomes 1.5.
                            double latitude = MathUtils.readInt(bufferData, offset + 12) * 1.0 / 1000000;
                            double longitude = MathUtils.readInt(bufferData, offset + 16) * 1.0 / 1000000;
                            int altitude = (bufferData[offset + 20] << 8 & 0xFF00) | (bufferData[offset + 21] & 0xFF);
                            if (trajectoryBuffer.length() > 0) {
                                trajectoryBuffer.append(",");
                            }
                            // Track entries are time|altitude|latitude|longitude, joined by
                            // commas; altitude also goes to its own list.
                            trajectoryBuffer.append(baseTime8).append("|").append(altitude).append("|").append(latitude).append("|").append(longitude);

                            if (altitudeBuffer.length() > 0) {
                                altitudeBuffer.append(",");
                            }
                            altitudeBuffer.append(altitude);
                        }
                    }
                    break;
                case 0XB2:
                    // step frequency data
                    // number of records(1) base time stamp(from byte 7)
                    // per record: time stamp delta(1) step count(4) distance(4)
                    int numberRecords = bufferData[6] & 0xFF;
                    long baseTimeStamp8 = MathUtils.readUInt32(bufferData, 7);
                    for (int i = 0; i < numberRecords; i++) {
                        // Step records are 9 bytes (delta, step count, distance), and the guard
                        // keeps offset + 19 in range.
                        int offset = i * 9;
                        if (offset < bufferData.length - 19) {
                            byte timeDelta = bufferData[offset + 11];
                            long delta = timeDelta;
                            baseTimeStamp8 += delta;
                            int step = MathUtils.readInt(bufferData, offset + 12);
                            int distance = MathUtils.readInt(bufferData, offset + 16);

                            if (stepDetailBuffer.length() > 0) stepDetailBuffer.append(",");
                            // Entries are time|step|distance| with a trailing bar.
                            stepDetailBuffer.append(baseTimeStamp8).append("|").append(step).append("|").append(distance).append("|");

                            int pace = MathUtils.calcPace(delta, distance);
                            // Per-record frequency scales the steps in the delta to a minute, e.g.
                            // 20 steps over a delta of 10 gives 120. Stride is distance/step, and
                            // each value is 0 when its divisor is 0.
                            int stepFrequency = timeDelta == 0 ? 0 : step * 60 / timeDelta;
                            int stride = step == 0 ? 0 : distance / step;

                            if (paceBuffer.length() > 0) paceBuffer.append(",");
                            paceBuffer.append(pace);

                            if (stepFrequencyBuffer.length() > 0) stepFrequencyBuffer.append(",");
                            stepFrequencyBuffer.append(stepFrequency);

                            if (strideBuffer.length() > 0) strideBuffer.append(",");
                            strideBuffer.append(stride);
                        }
                    }
                    break;
                case 0XB3:
                    // heart rate data
                    // number of records(1) base time stamp(from byte 7)
                    // per record: time stamp delta(1) heart rate(1)
                    int heartCount = bufferData[6] & 0xFF;
                    long heartBaseTime = MathUtils.readUInt32(bufferData, 7);
                    for (int i = 0; i < heartCount; i++) {
                        // Heart records are 2 bytes, an unsigned delta and a rate, so the guard
                        // keeps offset + 12 in range; entries are time|rate.
                        int offset = i * 2;
                        if (offset < bufferData.length - 12) {
                            int timeDelta = bufferData[offset + 11] & 0xFF;
                            heartBaseTime += timeDelta;
                            int recordIndex = offset + 12;
                            int heart = bufferData[recordIndex] & 0xFF;
                            if (heartBuffer.length() > 0) {
                                heartBuffer.append(",");
                            }
                            heartBuffer.append(heartBaseTime).append("|").append(heart);
                        }
                    }
                    break;
            }
        }
        // Delivery needs a listener: without one, finish has no effect and sessions stay buffered.
        // The listener gets sportList itself, which is cleared as soon as the callback returns, so
        // it must copy anything it keeps.
        if (finish) {
            if (listener != null) {
                flushCurrentSport();
                listener.onSportDataReady(sportList);
                sportList.clear();
                clearBuffers();
            }
        }
    }

    /**
     * Sets the single receiver of finished batches; a listener is also what lets finish frames
     * flush state.
     */
    public void setOnSportGpsListener(SportDataListener listener) {
        this.listener = listener;
    }
}
