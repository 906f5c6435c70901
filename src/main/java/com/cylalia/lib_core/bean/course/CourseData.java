/*
 * Carries one workout course's descriptive fields plus three lists of WarmUpDetail items, and
 * crosses Android component boundaries as a Parcelable. writeToParcel, the Parcel constructor and
 * readFromParcel must all use the same value order, which differs from declaration order because
 * the three lists come before cal and courseDuration. A field added to one of them has to go at
 * the same position in all three, or every later value is read from the wrong place.
 */
package com.cylalia.lib_core.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseData implements Parcelable {

    private int courseId;
    private int planId;
    private String courseTitle;
    private String courseHeader;
    private int courseType;
    private String courseDifficulty;
    private String coachSex;
    private String clothing;
    private String instrument;
    private int cal;
    private int courseDuration;
    private boolean homeRecommended;
    private String languageType;
    /**
     * All three lists hold WarmUpDetail and are parcelled with its CREATOR, whatever their names
     * suggest.
     */
    private List<WarmUpDetail> warmUpDetail;
    private List<WarmUpDetail> mainBodyDetail;
    private List<WarmUpDetail> extrudeDetail;

    /**
     * Leaves every field at its default of zero, false or null until setters fill it.
     */
    public CourseData() {
    }


    public int getCal() {
        return cal;
    }

    public String getClothing() {
        return clothing;
    }

    public String getCoachSex() {
        return coachSex;
    }

    public String getCourseDifficulty() {
        return courseDifficulty;
    }

    public int getCourseDuration() {
        return courseDuration;
    }

    public String getCourseHeader() {
        return courseHeader;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public int getCourseType() {
        return courseType;
    }

    public List<WarmUpDetail> getExtrudeDetail() {
        return extrudeDetail;
    }

    public boolean getHomeRecommended() {
        return homeRecommended;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getLanguageType() {
        return languageType;
    }

    public List<WarmUpDetail> getMainBodyDetail() {
        return mainBodyDetail;
    }

    public int getPlanId() {
        return planId;
    }

    public List<WarmUpDetail> getWarmUpDetail() {
        return warmUpDetail;
    }

    /**
     * Used by CREATOR to rebuild an instance, reading values in exactly the order writeToParcel
     * wrote them.
     */
    protected CourseData(Parcel in) {
        courseId = in.readInt();
        planId = in.readInt();
        courseTitle = in.readString();
        courseHeader = in.readString();
        courseType = in.readInt();
        courseDifficulty = in.readString();
        coachSex = in.readString();
        clothing = in.readString();
        instrument = in.readString();
        // createTypedArrayList returns a new list, or null when the writer passed a null list, so
        // a null list survives the round trip as null.
        warmUpDetail = in.createTypedArrayList(WarmUpDetail.CREATOR);
        mainBodyDetail = in.createTypedArrayList(WarmUpDetail.CREATOR);
        extrudeDetail = in.createTypedArrayList(WarmUpDetail.CREATOR);
        cal = in.readInt();
        courseDuration = in.readInt();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        homeRecommended = in.readByte() != 0;
        languageType = in.readString();
    }

    /**
     * Same reads as the Parcel constructor, but it fills an existing instance and overwrites every
     * field; both must change together when fields change.
     */
    public void readFromParcel(Parcel in) {
        courseId = in.readInt();
        planId = in.readInt();
        courseTitle = in.readString();
        courseHeader = in.readString();
        courseType = in.readInt();
        courseDifficulty = in.readString();
        coachSex = in.readString();
        clothing = in.readString();
        instrument = in.readString();
        warmUpDetail = in.createTypedArrayList(WarmUpDetail.CREATOR);
        mainBodyDetail = in.createTypedArrayList(WarmUpDetail.CREATOR);
        extrudeDetail = in.createTypedArrayList(WarmUpDetail.CREATOR);
        cal = in.readInt();
        courseDuration = in.readInt();
        homeRecommended = in.readByte() != 0;
        languageType = in.readString();
    }

    public void setCal(int cal) {
        this.cal = cal;
    }

    public void setClothing(String clothing) {
        this.clothing = clothing;
    }

    public void setCoachSex(String coachSex) {
        this.coachSex = coachSex;
    }

    public void setCourseDifficulty(String courseDifficulty) {
        this.courseDifficulty = courseDifficulty;
    }

    public void setCourseDuration(int courseDuration) {
        this.courseDuration = courseDuration;
    }

    public void setCourseHeader(String courseHeader) {
        this.courseHeader = courseHeader;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setExtrudeDetail(List<WarmUpDetail> extrudeDetail) {
        this.extrudeDetail = extrudeDetail;
    }

    public void setHomeRecommended(boolean homeRecommended) {
        this.homeRecommended = homeRecommended;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setMainBodyDetail(List<WarmUpDetail> mainBodyDetail) {
        this.mainBodyDetail = mainBodyDetail;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setWarmUpDetail(List<WarmUpDetail> warmUpDetail) {
        this.warmUpDetail = warmUpDetail;
    }

    /**
     * Lists print through their own toString, so each WarmUpDetail element appears inline.
     */
    @Override
    public String toString() {
        return "CourseData{" +
                "courseId=" + courseId +
                ", planId=" + planId +
                ", courseTitle='" + courseTitle + '\'' +
                ", courseHeader='" + courseHeader + '\'' +
                ", courseType=" + courseType +
                ", courseDifficulty='" + courseDifficulty + '\'' +
                ", coachSex='" + coachSex + '\'' +
                ", clothing='" + clothing + '\'' +
                ", instrument='" + instrument + '\'' +
                ", warmUpDetail=" + warmUpDetail +
                ", mainBodyDetail=" + mainBodyDetail +
                ", extrudeDetail=" + extrudeDetail +
                ", cal=" + cal +
                ", courseDuration=" + courseDuration +
                ", homeRecommended=" + homeRecommended +
                ", languageType='" + languageType + '\'' +
                '}';
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format; a Parcel stores no field names, so readers match
        // values only by position.
        dest.writeInt(courseId);
        dest.writeInt(planId);
        dest.writeString(courseTitle);
        dest.writeString(courseHeader);
        dest.writeInt(courseType);
        dest.writeString(courseDifficulty);
        dest.writeString(coachSex);
        dest.writeString(clothing);
        dest.writeString(instrument);
        // writeTypedList writes the size and then each element, and for a null list writes a
        // marker that the reader turns back into null.
        dest.writeTypedList(warmUpDetail);
        dest.writeTypedList(mainBodyDetail);
        dest.writeTypedList(extrudeDetail);
        dest.writeInt(cal);
        dest.writeInt(courseDuration);
        // Stored as 1 for true and 0 for false, matching the != 0 test on read.
        dest.writeByte((byte) (homeRecommended ? 1 : 0));
        dest.writeString(languageType);
    }

    /**
     * Android needs this static field to rebuild CourseData from a parcel; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<CourseData> CREATOR = new Creator<CourseData>() {
        @Override
        public CourseData createFromParcel(Parcel in) {
            return new CourseData(in);
        }

        @Override
        public CourseData[] newArray(int size) {
            return new CourseData[size];
        }
    };
}
