/*
 * Callbacks that render discover content and report page state. Each show method receives one
 * loaded bean, such as the tabs, breath info or a plan, while the loading, error, empty and
 * lifecycle methods take no arguments. The empty callbacks for single content types at the end
 * default to doing nothing, so an implementer overrides only those it displays.
 */
package app.contract;

import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.DiscoverBreathInfo;
import com.cylalia.lib_core.http.bean.DiscoverIndex;
import com.cylalia.lib_core.http.bean.DiscoverResponse;
import com.cylalia.lib_core.http.bean.DiscoverTab;
import com.cylalia.lib_core.http.bean.DiscoverTabInfo;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import java.util.ArrayList;
import java.util.List;

public interface DiscoverPageView extends HealthDataView {
    void showPageLoading();
    /**
     * Tabs arrive as an ArrayList, the same type DiscoverService.getDiscoverTabs wraps in its
     * BaseEntity.
     */
    void showTabs(ArrayList<DiscoverTab> list);
    void showTabInfos(List<DiscoverTabInfo> discoverTabInfos);
    void showBreathInfo(DiscoverBreathInfo info);
    void showPlanDetail(PlanDetail detail);
    void showCourseDetail(CourseData courseData);
    void showSleepMusicInfo(SleepMusicInfo sleepMusicInfo);
    void showWarmUpDetail(WarmUpDetail warmUpDetail);
    void showIntroduce(HealthIntroduceInfo info);
    void showActions(ActionList actionList);
    void showDiscoverResponse(DiscoverResponse response);
    void showIndex(DiscoverIndex index);
    void hidePageLoading();
    /**
     * Takes no message, unlike the error callbacks that other views in this package declare with a
     * String.
     */
    void showPageError();
    void showDiscoverEmpty();
    void onPageStart();
    void onPageEnd();
    void onPageRefresh();
    void onPageRetry();
    void onPageEmpty();
    void onPageLoadComplete();

    /**
     * Empty default body: an implementer that does not show this state need not override it.
     */
    default void showActionsEmpty() {
    }

    default void showBreathInfoEmpty() {
    }

    default void showCourseEmpty() {
    }

    default void showDiscoverIndexEmpty() {
    }

    default void showDiscoverResponseEmpty() {
    }

    default void showHealthIntroEmpty() {
    }

    default void showPlanDetailEmpty() {
    }

    default void showSleepMusicEmpty() {
    }

    default void showWarmUpEmpty() {
    }
}
