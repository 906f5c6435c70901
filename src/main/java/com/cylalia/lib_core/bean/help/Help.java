/*
 * Top level of a nested help tree: a title and description with a list of HelpItem sections, each
 * holding QuestionItem entries that in turn hold AnswerItem entries. Parceling a Help writes its
 * two strings and then hands each HelpItem to that item's own writeToParcel, so the whole tree
 * travels in one parcel.
 */
package com.cylalia.lib_core.bean.help;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Help implements Parcelable {

    protected Help(Parcel in) {
        title = in.readString();
        desc = in.readString();
        // The list is written with writeTypedList, which stores no class names, so it must be read
        // back with the HelpItem creator rather than a class loader.
        items = in.createTypedArrayList(HelpItem.CREATOR);
    }

    public static final Creator<Help> CREATOR = new Creator<Help>() {
        @Override
        public Help createFromParcel(Parcel in) {
            return new Help(in);
        }

        @Override
        public Help[] newArray(int size) {
            return new Help[size];
        }
    };

    public Help() {
    }

    private String title;
    private String desc;
    private List<HelpItem> items;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeTypedList(items);
    }

    public void readFromParcel(Parcel parcel) {
        title = parcel.readString();
        desc = parcel.readString();
        items = parcel.createTypedArrayList(HelpItem.CREATOR);
    }

    public String getDesc() {
        return desc;
    }

    public List<HelpItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setItems(List<HelpItem> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "Help{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", items=" + items +
                '}';
    }
}
