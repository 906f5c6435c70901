/*
 * Extends HealthDataView2 with load requests for discover tabs, the index, breath, plan, sleep
 * music, course, actions, discover results, health intro and warm-up content.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.ActionRequest;
import com.cylalia.lib_core.http.bean.DiscoverRequest;

public interface DiscoverListView extends HealthDataView2 {
    /**
     * Tabs are paged, with pageSize before pageIndex.
     */
    void loadDiscoverTabs(int pageSize, int pageIndex);
    void showDiscoverIndex();
    void loadArrayList();
    void loadBreathInfo(int standardReq);
    void loadPlanDetail(int large);
    void loadSleepMusic(int large);
    void loadCourse(int standardReq);
    void loadActions(ActionRequest actionRequest);
    void loadDiscoverResponse(DiscoverRequest discoverRequest);
    void loadHealthIntro(int large);
    void loadWarmUp(int large);
}
