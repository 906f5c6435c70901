/*
 * Describes one tab with a title, two icon strings, three integer codes and an id, and lets it be
 * written to and read from an Android Parcel. writeToParcel flattens the fields in a fixed order.
 * The protected Parcel constructor, used by CREATOR, and readFromParcel, which refills an existing
 * instance, both read them back in that same order. The no-argument constructor leaves the strings
 * null and the ints at 0 until setters run.
 */
package com.cylalia.lib_core.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoverTab implements Parcelable {

    /**
     * title :
     * icon :
     * smallIcon :
     * styleType : 3
     * type : 2
     * typeUnionId: 1
     */

    private String title;
    private String icon;
    private String smallIcon;
    /**
     * styleType, type and typeUnionId are raw ints, and no constants or checks limit their range
     * here.
     */
    private int styleType;
    private int type;
    private int typeUnionId;
    /**
     * id is written last by writeToParcel and read last by both readers.
     */
    private int id;

    public DiscoverTab() {
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public int getStyleType() {
        return styleType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getTypeUnionId() {
        return typeUnionId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeUnionId(int typeUnionId) {
        this.typeUnionId = typeUnionId;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints are printed bare, so a null title shows as
        // null.
        return "DiscoverTab{" +
                "id='" + id + "\'" +
                "title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", smallIcon='" + smallIcon + '\'' +
                ", styleType=" + styleType +
                ", type=" + type +
                ", typeUnionId=" + typeUnionId +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is three strings, then four ints. readFromParcel and the Parcel constructor
        // read in the same order, so any change must be made in all three places.
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.smallIcon);
        dest.writeInt(this.styleType);
        dest.writeInt(this.type);
        dest.writeInt(this.typeUnionId);
        dest.writeInt(this.id);
    }

    /**
     * Repopulates this object in place rather than creating a new one; every field is overwritten,
     * so values set earlier are lost.
     */
    public void readFromParcel(Parcel source) {
        this.title = source.readString();
        this.icon = source.readString();
        this.smallIcon = source.readString();
        this.styleType = source.readInt();
        this.type = source.readInt();
        this.typeUnionId = source.readInt();
        this.id = source.readInt();
    }

    protected DiscoverTab(Parcel in) {
        this.title = in.readString();
        this.icon = in.readString();
        this.smallIcon = in.readString();
        this.styleType = in.readInt();
        this.type = in.readInt();
        this.typeUnionId = in.readInt();
        this.id = in.readInt();
    }

    /**
     * Android looks up this public static field to rebuild tabs: createFromParcel goes through the
     * Parcel constructor, and newArray allocates an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<DiscoverTab> CREATOR = new Parcelable.Creator<DiscoverTab>() {
        @Override
        public DiscoverTab createFromParcel(Parcel source) {
            return new DiscoverTab(source);
        }

        @Override
        public DiscoverTab[] newArray(int size) {
            return new DiscoverTab[size];
        }
    };
}
