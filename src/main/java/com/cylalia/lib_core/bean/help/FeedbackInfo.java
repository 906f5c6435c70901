/*
 * Carries one feedback entry as a Parcelable so it can be passed between Android components: a
 * session number, its text, a long time value and a replied flag. writeToParcel writes an int, a
 * string, a long, then one byte. The parcel constructor and readFromParcel read the same types in
 * the same order, so any new field must be added at the same position in all three.
 */
package com.cylalia.lib_core.bean.help;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackInfo implements Parcelable {
    private int sessionId;
    private String content;
    private long lastTime;
    private boolean replied;

    public FeedbackInfo() {
    }

    protected FeedbackInfo(Parcel in) {
        sessionId = in.readInt();
        content = in.readString();
        lastTime = in.readLong();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        replied = in.readByte() != 0;
    }

    public static final Creator<FeedbackInfo> CREATOR = new Creator<FeedbackInfo>() {
        @Override
        public FeedbackInfo createFromParcel(Parcel in) {
            return new FeedbackInfo(in);
        }

        @Override
        public FeedbackInfo[] newArray(int size) {
            return new FeedbackInfo[size];
        }
    };

    public String getContent() {
        return content;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getSessionId() {
        return sessionId;
    }

    public boolean isReplied() {
        return replied;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sessionId);
        parcel.writeString(content);
        parcel.writeLong(lastTime);
        parcel.writeByte((byte)(replied?1:0));
    }

    /**
     * Refills this existing object in place from a parcel laid out as writeToParcel writes it,
     * replacing all four fields.
     */
    public void readFromParcel(Parcel parcel) {
        sessionId = parcel.readInt();
        content = parcel.readString();
        lastTime =parcel.readLong();
        replied = parcel.readByte() != 0;
    }

    @Override
    public String toString() {
        return "FeedbackInfo{" +
                "sessionId=" + sessionId +
                ", content='" + content + '\'' +
                ", lastTime=" + lastTime +
                ", replied=" + replied +
                '}';
    }
}
