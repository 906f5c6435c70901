/*
 * Holds one introduction entry with an id, a foundId, a title and a content string, and makes it
 * Parcelable. writeToParcel writes the two ints and then the two strings. Both the protected
 * Parcel constructor and readFromParcel read them back in that order, so a change to one of the
 * three must be made in all of them.
 */
package com.cylalia.lib_core.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthIntroduceInfo implements Parcelable {
    /*
     "id": 42,
        "foundId": 1,
        "cateId": 3,
        "title": "实现效果",
        "content": "<p>增加键盘改变事件</p>",
        "icon": "47580dc4582279d3592fa80b22d83ee5.png|,,,|623c98b167718be2cf12f9e6f8f6a308.png",
        "delFlag": "0",
        "type": 0
        */

    private int id;
    /**
     * Only id, foundId, title and content are kept; the other keys in the sample above have no
     * field here.
     */
    private int foundId;

    private String title;
    /**
     * content is stored as given, so markup such as the sample's HTML paragraph is kept as raw
     * text.
     */
    private String content;

    public HealthIntroduceInfo() {
    }

    public String getContent() {
        return content;
    }

    public int getFoundId() {
        return foundId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFoundId(int foundId) {
        this.foundId = foundId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "HealthIntroduceInfo{" +
                "id=" + id +
                ", foundId=" + foundId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.foundId);
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    /**
     * Overwrites this instance in place, unlike CREATOR, which builds a new one through the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.foundId = source.readInt();
        this.title = source.readString();
        this.content = source.readString();
    }

    protected HealthIntroduceInfo(Parcel in) {
        this.id = in.readInt();
        this.foundId = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
    }

    public static final Creator<HealthIntroduceInfo> CREATOR = new Creator<HealthIntroduceInfo>() {
        @Override
        public HealthIntroduceInfo createFromParcel(Parcel source) {
            return new HealthIntroduceInfo(source);
        }

        @Override
        public HealthIntroduceInfo[] newArray(int size) {
            return new HealthIntroduceInfo[size];
        }
    };
}
