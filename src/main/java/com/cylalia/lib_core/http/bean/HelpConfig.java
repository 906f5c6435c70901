/*
 * Holds a flat set of fourteen string settings: two paths, a quick help switch, several ad
 * placement entries, and entries for a member offer, a watch face coupon, the ad type, a store and
 * customer service. Each is a private String with a plain getter and setter and no parsing or
 * validation, and toString lists them all for logging.
 */
package com.cylalia.lib_core.http.bean;

public class HelpConfig {
    private String userManual;// 这个路径
    private String healthScience;// 这个路径
    /**
     * Kept as a String rather than a boolean, so its value is whatever text was set, and callers
     * have to interpret it themselves.
     */
    private String quickHelpSwitch;
    /**
     * The ad entries from here through adAppWarmStart are separate Strings, one per placement,
     * with no shared type or collection grouping them.
     */
    private String adCourseEndInterstitials;
    private String adSportLogDetailInterstitials;

    private String adCoursePlayPauseBanner;
    private String adFoundListBanner;
    private String adAppColdStart;
    private String adAppWarmStart;
    /**
     * This field and the ones below are plain Strings too; none has a default, so each reads null
     * until its setter runs.
     */
    private String memberTwoForOne;

    private String watchFaceCoupon;
    /**
     * adType is stored independently of the placement fields above, and nothing in this class
     * links the two.
     */
    private String adType;
    private String store;
    private String customerService;

    /**
     * Getters return the stored String directly, including null when the field was never set.
     */
    public String getAdAppColdStart() {
        return adAppColdStart;
    }

    public String getAdAppWarmStart() {
        return adAppWarmStart;
    }

    public String getAdCourseEndInterstitials() {
        return adCourseEndInterstitials;
    }

    public String getAdCoursePlayPauseBanner() {
        return adCoursePlayPauseBanner;
    }

    public String getAdFoundListBanner() {
        return adFoundListBanner;
    }

    public String getAdSportLogDetailInterstitials() {
        return adSportLogDetailInterstitials;
    }

    public String getAdType() {
        return adType;
    }

    public String getCustomerService() {
        return customerService;
    }

    public String getHealthScience() {
        return healthScience;
    }

    public String getMemberTwoForOne() {
        return memberTwoForOne;
    }

    public String getQuickHelpSwitch() {
        return quickHelpSwitch;
    }

    public String getStore() {
        return store;
    }

    public String getUserManual() {
        return userManual;
    }

    public String getWatchFaceCoupon() {
        return watchFaceCoupon;
    }

    /**
     * Setters accept any String, including null or empty, without checks.
     */
    public void setAdAppColdStart(String adAppColdStart) {
        this.adAppColdStart = adAppColdStart;
    }

    public void setAdAppWarmStart(String adAppWarmStart) {
        this.adAppWarmStart = adAppWarmStart;
    }

    public void setAdCourseEndInterstitials(String adCourseEndInterstitials) {
        this.adCourseEndInterstitials = adCourseEndInterstitials;
    }

    public void setAdCoursePlayPauseBanner(String adCoursePlayPauseBanner) {
        this.adCoursePlayPauseBanner = adCoursePlayPauseBanner;
    }

    public void setAdFoundListBanner(String adFoundListBanner) {
        this.adFoundListBanner = adFoundListBanner;
    }

    public void setAdSportLogDetailInterstitials(String adSportLogDetailInterstitials) {
        this.adSportLogDetailInterstitials = adSportLogDetailInterstitials;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setCustomerService(String customerService) {
        this.customerService = customerService;
    }

    public void setHealthScience(String healthScience) {
        this.healthScience = healthScience;
    }

    public void setMemberTwoForOne(String memberTwoForOne) {
        this.memberTwoForOne = memberTwoForOne;
    }

    public void setQuickHelpSwitch(String quickHelpSwitch) {
        this.quickHelpSwitch = quickHelpSwitch;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setUserManual(String userManual) {
        this.userManual = userManual;
    }

    public void setWatchFaceCoupon(String watchFaceCoupon) {
        this.watchFaceCoupon = watchFaceCoupon;
    }

    @Override
    public String toString() {
        // Output follows declaration order with each value in single quotes, so an unset field
        // prints as 'null'.
        return "HelpConfig{" +
                "userManual='" + userManual + '\'' +
                ", healthScience='" + healthScience + '\'' +
                ", quickHelpSwitch='" + quickHelpSwitch + '\'' +
                ", adCourseEndInterstitials='" + adCourseEndInterstitials + '\'' +
                ", adSportLogDetailInterstitials='" + adSportLogDetailInterstitials + '\'' +
                ", adCoursePlayPauseBanner='" + adCoursePlayPauseBanner + '\'' +
                ", adFoundListBanner='" + adFoundListBanner + '\'' +
                ", adAppColdStart='" + adAppColdStart + '\'' +
                ", adAppWarmStart='" + adAppWarmStart + '\'' +
                ", memberTwoForOne='" + memberTwoForOne + '\'' +
                ", watchFaceCoupon='" + watchFaceCoupon + '\'' +
                ", adType='" + adType + '\'' +
                ", store='" + store + '\'' +
                ", customerService='" + customerService + '\'' +
                '}';
    }
}
