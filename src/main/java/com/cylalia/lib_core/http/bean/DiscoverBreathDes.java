/*
 * Parcelable pair of strings, intro and notice, that DiscoverBreathInfo nests through
 * writeParcelable. The Parcel constructor and readFromParcel read intro and then notice, the same
 * order in which writeToParcel writes them. Swapping either side would silently exchange the two
 * texts.
 */
package com.cylalia.lib_core.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoverBreathDes implements Parcelable {
    private String intro;
    private String notice;

    public DiscoverBreathDes() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIntro() {
        return intro;
    }

    public String getNotice() {
        return notice;
    }

    /**
     * Refills an existing instance instead of creating a new one. Null strings round-trip as null
     * through writeString and readString.
     */
    public void readFromParcel(Parcel in) {
        this.intro = in.readString();
        this.notice = in.readString();
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public String toString() {
        return "DiscoverBreathDes{" +
                "intro='" + intro + '\'' +
                ", notice='" + notice + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.intro);
        dest.writeString(this.notice);
    }

    protected DiscoverBreathDes(Parcel in) {
        this.intro = in.readString();
        this.notice = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling, for example from
     * readParcelable in DiscoverBreathInfo.
     */
    public static final Creator<DiscoverBreathDes> CREATOR = new Creator<DiscoverBreathDes>() {
        @Override
        public DiscoverBreathDes createFromParcel(Parcel source) {
            return new DiscoverBreathDes(source);
        }

        @Override
        public DiscoverBreathDes[] newArray(int size) {
            return new DiscoverBreathDes[size];
        }
    };
}
