/*
 * Holds one answer entry, a title plus a video name and an image name, and moves it between
 * Android components as a Parcelable. The parcel constructor, readFromParcel and writeToParcel all
 * use the same field order: title, then videoName, then imageName. That shared order is what lets
 * a parcel written by one be read by the others, and QuestionItem carries a list of these entries.
 */
package com.cylalia.lib_core.bean.help;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerItem implements Parcelable {
    /**
     * Reads the three strings in exactly the order writeToParcel wrote them, so swapping any two
     * would silently put values in the wrong fields.
     */
    protected AnswerItem(Parcel in) {
        title = in.readString();
        videoName = in.readString();
        imageName = in.readString();
    }

    public static final Creator<AnswerItem> CREATOR = new Creator<AnswerItem>() {
        @Override
        public AnswerItem createFromParcel(Parcel in) {
            return new AnswerItem(in);
        }

        @Override
        public AnswerItem[] newArray(int size) {
            return new AnswerItem[size];
        }
    };

    public AnswerItem() {
    }

    private String title;
    private String videoName;
    private String imageName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(videoName);
        dest.writeString(imageName);
    }

    public void readFromParcel(Parcel parcel) {
        title = parcel.readString();
        videoName = parcel.readString();
        imageName = parcel.readString();
    }

    public String getImageName() {
        return imageName;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @Override
    public String toString() {
        return "AnswerItem{" +
                "title='" + title + '\'' +
                ", videoName='" + videoName + '\'' +
                ", imageName='" + imageName + '\'' +
                '}';
    }
}
