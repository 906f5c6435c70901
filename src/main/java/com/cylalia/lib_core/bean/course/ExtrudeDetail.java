/*
 * Holds one exercise action's media links, timing and count values, and moves between Android
 * components as a Parcelable. The parcel format is the fixed order in writeToParcel: five strings,
 * five ints, exerciseType, then actionNumber. The Parcel constructor and readFromParcel read back
 * in that same order, so adding or moving a field means changing all three together, or later
 * values shift into the wrong fields.
 */
package com.cylalia.lib_core.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtrudeDetail implements Parcelable{

    private String actionTitle;
    private String actionVideoURL;
    private String actionAudioURL;
    private String actionThumbnail;
    private String actionType;
    private int actionDuration;
    private int actionCounts;
    private int totalPlayingTime;
    private int totalActionCounts;
    private int restTime;
    private String exerciseType;
    private int actionNumber;

    /**
     * Leaves all strings null and all ints zero; null strings written with writeString read back
     * as null.
     */
    public ExtrudeDetail() {
    }

    /**
     * Rebuilds an instance for CREATOR from a parcel written by writeToParcel; reading even one
     * value out of order would misread every field after it.
     */
    protected ExtrudeDetail(Parcel in) {
        actionTitle = in.readString();
        actionVideoURL = in.readString();
        actionAudioURL = in.readString();
        actionThumbnail = in.readString();
        actionType = in.readString();
        actionDuration = in.readInt();
        actionCounts = in.readInt();
        totalPlayingTime = in.readInt();
        totalActionCounts = in.readInt();
        restTime = in.readInt();
        // exerciseType sits between the ints in the format, so it is read after restTime and
        // before actionNumber rather than with the other strings.
        exerciseType = in.readString();
        actionNumber = in.readInt();
    }

    /**
     * Android needs this static field to rebuild ExtrudeDetail from a parcel; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<ExtrudeDetail> CREATOR = new Creator<ExtrudeDetail>() {
        @Override
        public ExtrudeDetail createFromParcel(Parcel in) {
            return new ExtrudeDetail(in);
        }

        @Override
        public ExtrudeDetail[] newArray(int size) {
            return new ExtrudeDetail[size];
        }
    };

    public String getActionAudioURL() {
        return actionAudioURL;
    }

    public int getActionCounts() {
        return actionCounts;
    }

    public int getActionDuration() {
        return actionDuration;
    }

    public int getActionNumber() {
        return actionNumber;
    }

    public String getActionThumbnail() {
        return actionThumbnail;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionVideoURL() {
        return actionVideoURL;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public int getRestTime() {
        return restTime;
    }

    public int getTotalActionCounts() {
        return totalActionCounts;
    }

    public int getTotalPlayingTime() {
        return totalPlayingTime;
    }

    /**
     * Repeats the constructor's reads to refill an existing instance, replacing every field and
     * consuming the same twelve values, so the parcel position ends just after actionNumber.
     */
    public void readFromParcel(Parcel in) {
        actionTitle = in.readString();
        actionVideoURL = in.readString();
        actionAudioURL = in.readString();
        actionThumbnail = in.readString();
        actionType = in.readString();
        actionDuration = in.readInt();
        actionCounts = in.readInt();
        totalPlayingTime = in.readInt();
        totalActionCounts = in.readInt();
        restTime = in.readInt();
        exerciseType = in.readString();
        actionNumber = in.readInt();
    }

    public void setActionAudioURL(String actionAudioURL) {
        this.actionAudioURL = actionAudioURL;
    }

    public void setActionCounts(int actionCounts) {
        this.actionCounts = actionCounts;
    }

    public void setActionDuration(int actionDuration) {
        this.actionDuration = actionDuration;
    }

    public void setActionNumber(int actionNumber) {
        this.actionNumber = actionNumber;
    }

    public void setActionThumbnail(String actionThumbnail) {
        this.actionThumbnail = actionThumbnail;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setActionVideoURL(String actionVideoURL) {
        this.actionVideoURL = actionVideoURL;
    }

    public void setExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setTotalActionCounts(int totalActionCounts) {
        this.totalActionCounts = totalActionCounts;
    }

    public void setTotalPlayingTime(int totalPlayingTime) {
        this.totalPlayingTime = totalPlayingTime;
    }

    /**
     * Strings are quoted and ints bare; a null string prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ExtrudeDetail{" +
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

    /**
     * Zero signals that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the format; a Parcel keeps no field names, so readers match values
        // only by position.
        dest.writeString(actionTitle);
        dest.writeString(actionVideoURL);
        dest.writeString(actionAudioURL);
        dest.writeString(actionThumbnail);
        dest.writeString(actionType);
        dest.writeInt(actionDuration);
        dest.writeInt(actionCounts);
        dest.writeInt(totalPlayingTime);
        dest.writeInt(totalActionCounts);
        dest.writeInt(restTime);
        // Written after the five ints to mirror where the Parcel constructor and readFromParcel
        // read it.
        dest.writeString(exerciseType);
        dest.writeInt(actionNumber);
    }
}
