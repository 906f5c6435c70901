/*
 * Collects what is reported about one finished course: callers fill it through setters only, and
 * the object is then serialized with its field names as keys.
 */
package com.cylalia.lib_core.bean.course;

/**
 * A finished course sent to the server. Field names are the JSON keys.
 */
public class UploadCourse {
    private int courseId;
    private String courseTitle;
    private String courseDifficulty;
    private int planId;
    private int foundPlanId;
    private int exerciseType;
    private int exerciseSource;
    private int exerciseDuration;
    /**
     * End time is kept as a long, unlike the other numeric fields, which are ints and stay 0 when
     * their setter is never called.
     */
    private long exerciseEndTime;
    private int cal;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseDifficulty(String courseDifficulty) {
        this.courseDifficulty = courseDifficulty;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setFoundPlanId(int foundPlanId) {
        this.foundPlanId = foundPlanId;
    }

    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    public void setExerciseSource(int exerciseSource) {
        this.exerciseSource = exerciseSource;
    }

    public void setExerciseDuration(int exerciseDuration) {
        this.exerciseDuration = exerciseDuration;
    }

    public void setExerciseEndTime(long exerciseEndTime) {
        this.exerciseEndTime = exerciseEndTime;
    }

    public void setCal(int cal) {
        this.cal = cal;
    }
}
