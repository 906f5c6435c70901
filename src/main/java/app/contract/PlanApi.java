/*
 * Training plan contract over HealthDataApi: fetch history and plan lists, extras, a single plan
 * by id, and course, warm-up and sleep-music items by id; update a plan value or join one. Every
 * method returns a Flowable over a BaseEntity; requestPlanUpdate, joinPlan and requestPlanById use
 * the raw BaseEntity type, so their payload is untyped.
 */
package app.contract;

import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.JoinPlanRequest;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 课程类接口。
 */

public interface PlanApi extends HealthDataApi {

	Flowable<BaseEntity<HistoryPlan>> requestHistoryPlan();

	Flowable<BaseEntity<List<PlanDetail>>> requestPlanDetails();

	Flowable<BaseEntity<List<PlanExtra>>> getExtras();

	Flowable<BaseEntity> requestPlanUpdate(int id, long val);

	Flowable<BaseEntity> joinPlan(JoinPlanRequest request);

	Flowable<BaseEntity<SleepMusicInfo>> requestSleepMusic(int id);

	Flowable<BaseEntity<WarmUpDetail>> requestWarmUp(int id);

	Flowable<BaseEntity<CourseData>> requestCourse(int id);

	Flowable<BaseEntity> requestPlanById(int id);

	Flowable<BaseEntity<PlanDetail>> requestPlanDetail(int planId);

}
