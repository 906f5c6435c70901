package app.contract;

import com.cylalia.lib_core.http.bean.ActionRequest;
import com.cylalia.lib_core.http.bean.DiscoverRequest;

/**
 * showPage takes pageSize before pageIndex.
 */
public interface DiscoverListView extends HealthDataView2 {
    void showPage(int pageSize, int pageIndex);
    void showDiscoverIndex();
    void showDiscoverTabs();
    /**
     * The int parameters here are named standardReq or large. A value passed to the wrong method
     * still compiles.
     */
    void showBreath(int standardReq);
    void showPlan(int large);
    void showSleepMusic(int large);
    void showCourse(int standardReq);
    void showActions(ActionRequest actionRequest);
    void showDiscover(DiscoverRequest discoverRequest);
    void showIntroduce(int large);
    void showWarmUp(int large);
}
