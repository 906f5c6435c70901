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

/**
 * Remote calls for the discover screens. Each one returns a Flowable of a BaseEntity that wraps a
 * single response type.
 */
public interface DiscoverService extends HealthDataApi {
    Flowable<BaseEntity<DiscoverIndex>> getDiscoverIndex();
    /**
     * adapterMode and fileId are both ints, so swapping them still compiles.
     */
    Flowable<BaseEntity<DiscoverTabBean>> fetchDiscoverTabBean(int adapterMode, int fileId);
    Flowable<BaseEntity<ArrayList<DiscoverTab>>> getDiscoverTabs();
    /**
     * Several fetches take one int named large, and fetchCourse takes one named standardReq. A
     * value passed to the wrong call still compiles.
     */
    Flowable<BaseEntity<DiscoverBreathInfo>> fetchBreath(int large);
    Flowable<BaseEntity<PlanDetail>> fetchPlanDetail(int large);

    Flowable<BaseEntity<CourseData>> fetchCourse(int standardReq);
    Flowable<BaseEntity<SleepMusicInfo>> fetchSleepMusic(int large);
    Flowable<BaseEntity<WarmUpDetail>> fetchWarmUp(int large);
    Flowable<BaseEntity<HealthIntroduceInfo>> fetchHealthIntroduce(int large);
    /**
     * These two take request objects rather than a single int.
     */
    Flowable<BaseEntity<ActionList>> fetchActions(ActionRequest actionRequest);
    Flowable<BaseEntity<DiscoverResponse>> fetchDiscover(DiscoverRequest discoverRequest);
}
