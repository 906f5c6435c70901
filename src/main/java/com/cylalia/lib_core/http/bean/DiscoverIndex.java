/*
 * Groups ten sections under one object: list sections for banners, courses and health headlines,
 * and single objects for index, action, white noise, member plan, breathing, plan and meditation.
 * Each section is a private field with a plain getter and setter, and toString prints all ten in
 * one string for logging.
 */
package com.cylalia.lib_core.http.bean;

import com.cylalia.lib_core.bean.course.CourseData;

import java.util.List;

public class DiscoverIndex {

    /**
     * banner : 轮播图
     * action : 最新动态
     * course : 推荐课程
     * memberPlan : 会员活动
     * meditation : 正念
     * healthHeadline : 健康头条
     * breathing : 呼吸活动
     * plan : 计划
     * whiteNoise : 白噪音
     */
    private DiscoverHealthIntroduce index;
    /**
     * Every section field stays null until its setter is called, and no getter supplies an empty
     * default, so callers must check for null before iterating a list.
     */
    private List<DiscoverBanner> banner;
    private DiscoverActionBean action;
    private DiscoverNoiseBean whiteNoise;
    private List<CourseData> course;
    /**
     * memberPlan and plan share the DiscoverPlanBean type, so the same reading code works for
     * either section.
     */
    private DiscoverPlanBean memberPlan;
    private DiscoverBreathBean breathing;
    private DiscoverPlanBean plan;

    private DiscoverMeditationBean meditation;

    public List<DiscoverNews> getHealthHeadline() {
        return healthHeadline;
    }

    public void setHealthHeadline(List<DiscoverNews> healthHeadline) {
        this.healthHeadline = healthHeadline;
    }

    /**
     * This field is declared after its accessors, but it is still an ordinary instance field;
     * field order in Java has no effect on the getters above.
     */
    private List<DiscoverNews> healthHeadline;

    public DiscoverHealthIntroduce getIndex() {
        return index;
    }

    public void setIndex(DiscoverHealthIntroduce index) {
        this.index = index;
    }

    public List<DiscoverBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<DiscoverBanner> banner) {
        this.banner = banner;
    }

    public DiscoverActionBean getAction() {
        return action;
    }

    public void setAction(DiscoverActionBean action) {
        this.action = action;
    }

    public DiscoverNoiseBean getWhiteNoise() {
        return whiteNoise;
    }

    public void setWhiteNoise(DiscoverNoiseBean whiteNoise) {
        this.whiteNoise = whiteNoise;
    }

    public List<CourseData> getCourse() {
        return course;
    }

    public void setCourse(List<CourseData> course) {
        this.course = course;
    }

    public DiscoverPlanBean getMemberPlan() {
        return memberPlan;
    }

    public void setMemberPlan(DiscoverPlanBean memberPlan) {
        this.memberPlan = memberPlan;
    }

    public DiscoverBreathBean getBreathing() {
        return breathing;
    }

    public void setBreathing(DiscoverBreathBean breathing) {
        this.breathing = breathing;
    }

    public DiscoverPlanBean getPlan() {
        return plan;
    }

    public void setPlan(DiscoverPlanBean plan) {
        this.plan = plan;
    }

    public DiscoverMeditationBean getMeditation() {
        return meditation;
    }

    public void setMeditation(DiscoverMeditationBean meditation) {
        this.meditation = meditation;
    }

    @Override
    public String toString() {
        // healthHeadline is printed last, even though the field sits in the middle of the
        // declarations.
        return "DiscoverIndex{" +
                "index=" + index +
                ", banner=" + banner +
                ", action=" + action +
                ", whiteNoise=" + whiteNoise +
                ", course=" + course +
                ", memberPlan=" + memberPlan +
                ", breathing=" + breathing +
                ", plan=" + plan +
                ", meditation=" + meditation +
                ", healthHeadline=" + healthHeadline +
                '}';
    }
}
