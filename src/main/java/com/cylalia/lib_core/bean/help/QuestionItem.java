/*
 * One question in the help tree, parceled so a HelpItem can carry it: a title, a description, an
 * int type and a list of AnswerItem entries. writeToParcel writes the two strings, the int, then
 * the answers as a typed list. The parcel constructor and readFromParcel read the same sequence,
 * pulling the list back through AnswerItem.CREATOR. The type value is stored and copied as is,
 * with no checks on its range.
 */
package com.cylalia.lib_core.bean.help;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionItem implements Parcelable {

    protected QuestionItem(Parcel in) {
        title = in.readString();
        desc = in.readString();
        type = in.readInt();
        // The answers are read last because writeToParcel writes them last. A typed list carries
        // no element class names, so AnswerItem.CREATOR must be the creator whose layout matches
        // what was written.
        answers = in.createTypedArrayList(AnswerItem.CREATOR);
    }

    public static final Creator<QuestionItem> CREATOR = new Creator<QuestionItem>() {
        @Override
        public QuestionItem createFromParcel(Parcel in) {
            return new QuestionItem(in);
        }

        @Override
        public QuestionItem[] newArray(int size) {
            return new QuestionItem[size];
        }
    };

    public QuestionItem() {
    }

    private String title;
    private String desc;
    private int type;
    private List<AnswerItem> answers;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(type);
        dest.writeTypedList(answers);
    }

    public void readFromParcel(Parcel parcel) {
        title = parcel.readString();
        desc = parcel.readString();
        type = parcel.readInt();
        answers = parcel.createTypedArrayList(AnswerItem.CREATOR);
    }

    public List<AnswerItem> getAnswers() {
        return answers;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAnswers(List<AnswerItem> answers) {
        this.answers = answers;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "QuestionItem{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", type=" + type +
                ", answers=" + answers +
                '}';
    }
}
