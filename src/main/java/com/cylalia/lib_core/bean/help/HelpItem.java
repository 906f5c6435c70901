/*
 * One help section, parceled so it can sit inside a Help: a title, an image name, a description
 * and a list of QuestionItem entries. Unlike Help and QuestionItem, this class writes its list
 * with the generic writeList and reads it with readList. The parcel therefore records each
 * element's type, and reading needs a class loader to resolve it. The parcel constructor and
 * readFromParcel share the four-step read order that writeToParcel writes.
 */
package com.cylalia.lib_core.bean.help;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HelpItem implements Parcelable {

    protected HelpItem(Parcel in) {
        title = in.readString();
        imageName = in.readString();
        desc = in.readString();
        // readList fills a list passed in rather than returning one, so a fresh list is made
        // first.
        questions = new ArrayList<>();
        // QuestionItem's class loader is used to look up the element type that writeList recorded
        // for each entry.
        in.readList(questions, QuestionItem.class.getClassLoader());
    }

    public static final Creator<HelpItem> CREATOR = new Creator<HelpItem>() {
        @Override
        public HelpItem createFromParcel(Parcel in) {
            return new HelpItem(in);
        }

        @Override
        public HelpItem[] newArray(int size) {
            return new HelpItem[size];
        }
    };

    public HelpItem() {
    }

    private String title;
    private String imageName;
    private String desc;
    private List<QuestionItem> questions;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageName);
        dest.writeString(desc);
        dest.writeList(questions);
    }

    public void readFromParcel(Parcel parcel) {
        title = parcel.readString();
        imageName = parcel.readString();
        desc = parcel.readString();
        // Replaces, rather than appends to, any earlier question list, so a reused object does not
        // keep old entries.
        questions = new ArrayList<>();
        parcel.readList(questions, QuestionItem.class.getClassLoader());
    }

    public String getDesc() {
        return desc;
    }

    public String getImageName() {
        return imageName;
    }

    public List<QuestionItem> getQuestions() {
        return questions;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setQuestions(List<QuestionItem> questions) {
        this.questions = questions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "HelpItem{" +
                "title='" + title + '\'' +
                ", imageName='" + imageName + '\'' +
                ", desc='" + desc + '\'' +
                ", questions=" + questions +
                '}';
    }
}
