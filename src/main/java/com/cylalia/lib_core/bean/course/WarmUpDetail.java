/*
 * Holds one warm-up exercise: an id, media links, type labels, integer timings and counts, a text
 * action number, a list of precaution strings, and the whichPart and cal ints. The accessors store
 * and return values and list references directly. The object is Parcelable: writeToParcel defines
 * the wire format. The Parcel constructor (reached through CREATOR) and readFromParcel each decode
 * all sixteen fields in that order, so the three must be edited together.
 */
package com.cylalia.lib_core.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WarmUpDetail implements Parcelable {
    private int actionId;
    private String actionTitle;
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
    /**
     * Unlike the other numeric-sounding fields, actionNumber is a String, so it is parcelled with
     * writeString and readString rather than as an int.
     */
    private String actionNumber;//第几个动作
    /**
     * May be null. writeStringList and createStringArrayList keep a null list distinct from an
     * empty one.
     */
    private List<String> precautions; // 注意事项
    private int whichPart;
    private int cal;

    /**
     * New instances start with null strings, a null list and zero ints.
     */
    public WarmUpDetail() {
    }

    @Override
    public String toString() {
        // Prints every field, with the precaution list rendered by List.toString. Quoted fields
        // show 'null' when unset.
        return "WarmUpDetail{" +
                "actionId='" + actionId + '\'' +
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
                ", actionNumber='" + actionNumber + '\'' +
                ", precautions=" + precautions +
                ", whichPart=" + whichPart +
                ", cal=" + cal +
                '}';
    }

    public int getCal() {
        return cal;
    }

    public void setCal(int cal) {
        this.cal = cal;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    /**
     * Returns the held list itself, so edits made through it change this object's state.
     */
    public List<String> getPrecautions() {
        return precautions;
    }

    /**
     * Stores the reference as given, so later changes to the caller's list are seen here and in
     * any parcel written afterwards.
     */
    public void setPrecautions(List<String> precautions) {
        this.precautions = precautions;
    }

    public int getWhichPart() {
        return whichPart;
    }

    public void setWhichPart(int whichPart) {
        this.whichPart = whichPart;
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

    public String getActionNumber() {
        return actionNumber;
    }

    public void setActionNumber(String actionNumber) {
        this.actionNumber = actionNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is the wire format: an int, five strings, five ints, two strings, a string list,
     * then two ints. A field added to the class must be written here and read at the same position
     * in both readers, or it will not survive unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.actionId);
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
        dest.writeString(this.exerciseType);
        // actionNumber goes out as a string to match its field type, and both readers call
        // readString at this position.
        dest.writeString(this.actionNumber);
        // Writes the list size and then each string, or a null marker for a null list. For
        // example, a two-item list writes the count 2 followed by both strings.
        dest.writeStringList(this.precautions);
        // The last two ints follow the string list, so a reader must consume the whole list before
        // reading whichPart and cal.
        dest.writeInt(this.whichPart);
        dest.writeInt(this.cal);
    }

    /**
     * Replaces every field of an existing instance with parcel data, in the same sequence as the
     * Parcel constructor. A mismatch in either shifts every later value.
     */
    public void readFromParcel(Parcel source) {
        this.actionId = source.readInt();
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
        this.actionNumber = source.readString();
        // createStringArrayList returns a fresh ArrayList and replaces any list previously held
        // instead of filling it.
        this.precautions = source.createStringArrayList();
        this.whichPart = source.readInt();
        this.cal = source.readInt();
    }

    /**
     * Reads an instance written by writeToParcel. For example, the first int read is actionId, and
     * the int right after the string list is whichPart.
     */
    protected WarmUpDetail(Parcel in) {
        this.actionId = in.readInt();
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
        this.actionNumber = in.readString();
        this.precautions = in.createStringArrayList();
        this.whichPart = in.readInt();
        this.cal = in.readInt();
    }

    /**
     * Parcel calls createFromParcel when unparcelling a single WarmUpDetail, or each element of a
     * typed list or array.
     */
    public static final Parcelable.Creator<WarmUpDetail> CREATOR = new Parcelable.Creator<WarmUpDetail>() {
        @Override
        public WarmUpDetail createFromParcel(Parcel source) {
            return new WarmUpDetail(source);
        }

        @Override
        public WarmUpDetail[] newArray(int size) {
            // The returned slots start null, and the caller fills them.
            return new WarmUpDetail[size];
        }
    };
}
