/*
 * Request-side methods on a HealthDataView2 subtype: load history, details, extras, pages, one
 * plan or a plan detail, join a plan, load sleep music; every one returns void.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.JoinPlanRequest;

public interface PlanListApi extends HealthDataView2 {

	// 加载历史
	void loadHistoryPlan();

	// 加载列表
	void loadPlanDetails();

	// 获取更多信息
	void getExtras();

	void loadPlanPage(int page, int size, boolean append);

	void loadPlanPageNext(int page, int size, boolean append);

	void updatePlan(int id, long val);

	void loadPlanById(int id);

	// 加入计划
	void submitJoinPlan(JoinPlanRequest request);

	// 获取安眠曲单条信息
	void loadSleepMusic(int id);

	void loadPlanDetail(int planId);

}
