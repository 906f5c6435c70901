/*
 * Model-layer queries for the discover section. Each call returns a Flowable of a BaseEntity that
 * wraps one bean, and most of those beans match a callback in DiscoverPageView, so a result can be
 * passed to that view. Six of the queries take a single int, the actions and discover queries take
 * request objects, and the index and tab queries take nothing.
 */
package app.contract;

import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.ActionRequest;
import com.cylalia.lib_core.http.bean.DiscoverBreathInfo;
import com.cylalia.lib_core.http.bean.DiscoverIndex;
import com.cylalia.lib_core.http.bean.DiscoverRequest;
import com.cylalia.lib_core.http.bean.DiscoverResponse;
import com.cylalia.lib_core.http.bean.DiscoverTab;
import com.cylalia.lib_core.http.bean.DiscoverTabBean;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import io.reactivex.Flowable;

import java.util.ArrayList;

public interface DiscoverService extends HealthDataApi {
    Flowable<BaseEntity<DiscoverIndex>> getDiscoverIndex();
    /**
     * Takes two ints and returns a DiscoverTabBean, which no DiscoverPageView callback takes
     * directly.
     */
    Flowable<BaseEntity<DiscoverTabBean>> queryTabInfo2(int adapterMode, int fileId);
    /**
     * Tabs come wrapped as an ArrayList, the type DiscoverPageView.showTabs expects.
     */
    Flowable<BaseEntity<ArrayList<DiscoverTab>>> getDiscoverTabs();
    Flowable<BaseEntity<DiscoverBreathInfo>> queryBreathInfo(int large);
    Flowable<BaseEntity<PlanDetail>> queryPlanDetail(int large);

    Flowable<BaseEntity<CourseData>> queryCourseDetail(int standardReq);
    Flowable<BaseEntity<SleepMusicInfo>> querySleepMusic(int large);
    Flowable<BaseEntity<WarmUpDetail>> queryWarmUpDetail(int large);
    Flowable<BaseEntity<HealthIntroduceInfo>> queryHealthIntroduce(int large);
    /**
     * Unlike the single-int queries, the action and discover queries each take a request object.
     */
    Flowable<BaseEntity<ActionList>> queryActionList2(ActionRequest actionRequest);
    Flowable<BaseEntity<DiscoverResponse>> queryDiscover2(DiscoverRequest discoverRequest);
}
