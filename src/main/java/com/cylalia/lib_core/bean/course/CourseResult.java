/*
 * Receives the course home page as read from the server; the fields are filled when the response
 * is read, and only the two mini habit entries can also be replaced through setters.
 */
package com.cylalia.lib_core.bean.course;

import java.util.List;

/**
 * The course home page from the server: the user's plan, the free training, the
 * training together, the recommended courses and the two mini habits.
 */
public class CourseResult {
    private PlanInfo planDTO;
    private CourseData freeTraining;
    private CourseData exerciseTogether;
    /**
     * No defaults are set here, so any of these fields stays null until it is filled, and callers
     * reading the list or the entries must allow for that.
     */
    private List<CourseData> recommendedCourse;
    private WarmUpDetail miniHabitsCountsDTO;
    private WarmUpDetail miniHabitsTimingDTO;

    public PlanInfo getPlanDTO() {
        return planDTO;
    }

    public CourseData getFreeTraining() {
        return freeTraining;
    }

    public CourseData getExerciseTogether() {
        return exerciseTogether;
    }

    public List<CourseData> getRecommendedCourse() {
        return recommendedCourse;
    }

    public WarmUpDetail getMiniHabitsCountsDTO() {
        return miniHabitsCountsDTO;
    }

    public void setMiniHabitsCountsDTO(WarmUpDetail miniHabitsCountsDTO) {
        this.miniHabitsCountsDTO = miniHabitsCountsDTO;
    }

    public WarmUpDetail getMiniHabitsTimingDTO() {
        return miniHabitsTimingDTO;
    }

    public void setMiniHabitsTimingDTO(WarmUpDetail miniHabitsTimingDTO) {
        this.miniHabitsTimingDTO = miniHabitsTimingDTO;
    }
}
