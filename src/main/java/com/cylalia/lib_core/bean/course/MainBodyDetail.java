/*
 * Holds one exercise of a course's main body: its media links, type labels, and integer timings
 * and counts, with a plain getter and setter for each field. The object can travel between Android
 * components as a Parcelable. writeToParcel flattens the twelve fields in a fixed order, and both
 * the protected Parcel constructor (reached through CREATOR) and readFromParcel read them back in
 * that same order. A parcel carries no field names, so those three methods must stay in step
 * whenever a field is added, removed or reordered.
 */
package com.cylalia.lib_core.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class MainBodyDetail implements Parcelable {
    private String actionTitle;//主体视频标题
    private String actionVideoURL;
    private String actionAudioURL;
    private String actionThumbnail;
    private String actionType;//动作类型 有氧、力量
    private int actionDuration;//动作时长
    private int actionCounts;//动作数量
    private int totalPlayingTime;//总运动时长
    private int totalActionCounts;
    private int restTime;//休息时间
    private String exerciseType;//运动类型 有氧、力量
    private int actionNumber;//第几个动作

    /**
     * The no-argument constructor leaves every String null and every int 0 until setters fill
     * them. Parcelling accepts that state, because Parcel.writeString takes null and readString
     * returns it as null.
     */
    public MainBodyDetail() {
    }


    @Override
    public String toString() {
        // Lists every field with its current value. A null string prints as the word null inside
        // the quotes, e.g. actionTitle='null'.
        return "MainBodyDetail{" +
                "actionTitle='" + actionTitle + '\'' +
                ", actionVideoURL='" + actionVideoURL + '\'' +
                ", actionAudioURL='" + actionAudioURL + '\'' +
                ", actionThumbnail='" + actionThumbnail + '\'' +
                ", actionType='" + actionType + '\'' +
                ", actionDuration=" + actionDuration +
                ", actionCounts=" + actionCounts +
                ", totalPlayingTime=" + totalPlayingTime +
                ", totalActionCounts=" + totalActionCounts +
                ", restTime=" + restTime +
                ", exerciseType='" + exerciseType + '\'' +
                ", actionNumber=" + actionNumber +
                '}';
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public String getActionVideoURL() {
        return actionVideoURL;
    }

    public void setActionVideoURL(String actionVideoURL) {
        this.actionVideoURL = actionVideoURL;
    }

    public String getActionAudioURL() {
        return actionAudioURL;
    }

    public void setActionAudioURL(String actionAudioURL) {
        this.actionAudioURL = actionAudioURL;
    }

    public int getActionCounts() {
        return actionCounts;
    }

    public void setActionCounts(int actionCounts) {
        this.actionCounts = actionCounts;
    }

    public int getActionDuration() {
        return actionDuration;
    }

    public void setActionDuration(int actionDuration) {
        this.actionDuration = actionDuration;
    }

    public int getTotalPlayingTime() {
        return totalPlayingTime;
    }

    public void setTotalPlayingTime(int totalPlayingTime) {
        this.totalPlayingTime = totalPlayingTime;
    }

    public int getTotalActionCounts() {
        return totalActionCounts;
    }

    public void setTotalActionCounts(int totalActionCounts) {
        this.totalActionCounts = totalActionCounts;
    }

    public String getActionThumbnail() {
        return actionThumbnail;
    }

    public void setActionThumbnail(String actionThumbnail) {
        this.actionThumbnail = actionThumbnail;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public int getActionNumber() {
        return actionNumber;
    }

    public void setActionNumber(int actionNumber) {
        this.actionNumber = actionNumber;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the parcel needs no special content
        // flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order is five strings, five ints, one string, then one int, and both readers
        // depend on exactly this sequence. For example, writing actionType before actionThumbnail
        // here would make the readers put the type into actionThumbnail and the thumbnail into
        // actionType.
        dest.writeString(this.actionTitle);
        dest.writeString(this.actionVideoURL);
        dest.writeString(this.actionAudioURL);
        dest.writeString(this.actionThumbnail);
        dest.writeString(this.actionType);
        dest.writeInt(this.actionDuration);
        dest.writeInt(this.actionCounts);
        dest.writeInt(this.totalPlayingTime);
        dest.writeInt(this.totalActionCounts);
        dest.writeInt(this.restTime);
        // exerciseType sits after the five ints rather than with the other strings, so a reader
        // must take it at this position and not grouped with the earlier strings.
        dest.writeString(this.exerciseType);
        dest.writeInt(this.actionNumber);
    }

    /**
     * Overwrites all twelve fields of an existing instance from the parcel, mirroring the Parcel
     * constructor step for step. Any change to the wire order must be made here as well.
     */
    public void readFromParcel(Parcel source) {
        this.actionTitle = source.readString();
        this.actionVideoURL = source.readString();
        this.actionAudioURL = source.readString();
        this.actionThumbnail = source.readString();
        this.actionType = source.readString();
        this.actionDuration = source.readInt();
        this.actionCounts = source.readInt();
        this.totalPlayingTime = source.readInt();
        this.totalActionCounts = source.readInt();
        this.restTime = source.readInt();
        this.exerciseType = source.readString();
        this.actionNumber = source.readInt();
    }

    /**
     * Builds a new instance from data produced by writeToParcel. The reads are position-based, so
     * the parcel must be positioned at the start of this object's data.
     */
    protected MainBodyDetail(Parcel in) {
        this.actionTitle = in.readString();
        this.actionVideoURL = in.readString();
        this.actionAudioURL = in.readString();
        this.actionThumbnail = in.readString();
        this.actionType = in.readString();
        this.actionDuration = in.readInt();
        this.actionCounts = in.readInt();
        this.totalPlayingTime = in.readInt();
        this.totalActionCounts = in.readInt();
        this.restTime = in.readInt();
        this.exerciseType = in.readString();
        this.actionNumber = in.readInt();
    }

    /**
     * Parcel uses CREATOR to rebuild instances, for example inside readParcelable or
     * createTypedArrayList; the Parcelable contract requires it.
     */
    public static final Parcelable.Creator<MainBodyDetail> CREATOR = new Parcelable.Creator<MainBodyDetail>() {
        @Override
        public MainBodyDetail createFromParcel(Parcel source) {
            return new MainBodyDetail(source);
        }

        @Override
        public MainBodyDetail[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for callers that
            // unparcel arrays of this type.
            return new MainBodyDetail[size];
        }
    };
}
