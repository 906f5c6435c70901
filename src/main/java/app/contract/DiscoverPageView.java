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

/**
 * One view receives every discover response type, each through its own method, and each
 * request's failure through its own call (a screen handles the failures of the requests it makes).
 */
public interface DiscoverPageView extends HealthDataView {
    /**
     * Tabs arrive as an ArrayList, the same type getDiscoverTabs wraps in DiscoverService.
     */
    void showTabs(ArrayList<DiscoverTab> list);
    void showTabInfos(List<DiscoverTabInfo> discoverTabInfos);
    void showBreath(DiscoverBreathInfo info);
    void onPlanDetail(PlanDetail detail);
    void showCourse(CourseData courseData);
    void showSleepMusic(SleepMusicInfo sleepMusicInfo);
    void showWarmUp(WarmUpDetail warmUpDetail);
    void showHealthIntroduce(HealthIntroduceInfo info);
    void showActions(ActionList actionList);
    void showDiscover(DiscoverResponse response);
    void showIndex(DiscoverIndex index);

    /** The tab list or the discover page could not be loaded. */
    default void showDiscoverEmpty() {
    }

    default void onDiscoverTabsFailed() {
    }

    default void onDiscoverIndexFailed() {
    }

    default void onBreathInfoFailed() {
    }

    default void onPlanDetailFailed() {
    }

    default void onCourseDataFailed() {
    }

    default void onSleepMusicFailed() {
    }

    default void onWarmUpDetailFailed() {
    }

    default void onHealthIntroduceFailed() {
    }

    default void onActionListFailed() {
    }
}
