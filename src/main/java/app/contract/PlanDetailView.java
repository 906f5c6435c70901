/*
 * Plan screen view: shows a plan detail or list, history, extras and count, plus warm-up, course
 * and sleep music items, and reports start, pause, resume, stop, end, done, cancel, refresh,
 * loaded, empty, error and retry.
 */
package app.contract;

import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import java.util.List;

public interface PlanDetailView extends HealthDataView {

	void showPlanDetail(PlanDetail data);

	void showPlanList(List<PlanDetail> list);

	void onPlanStart();

	void onPlanStop();

	void onPlanRefresh();

	void onPlanLoaded();

	void onPlanEmpty();

	void onPlanError();

	void onPlanRetry();

	void onPlanDone();

	void showHistoryPlan(HistoryPlan data);

	void showPlanExtras(List<PlanExtra> list);

	void showPlanCount(int count);

	void onPlanCancel();

	/**
	 * Takes the same data, position and flag shape as showCourse.
	 */
	void showWarmUp(WarmUpDetail data, int pos, boolean flag);

	void showSleepMusic(SleepMusicInfo data);

	void showCourse(CourseData data, int pos, boolean flag);

	void onPlanPause();

	void onPlanResume();

	void onPlanEnd();
}
