/*
 * Extends HealthDataView2 with methods whose arguments mirror VipApi's calls.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.VipOrderRequest;

public interface VipView extends HealthDataView2 {
    void showVipConfigs(int date);
    void onVipOrderCreated(VipOrderRequest item);
    void showPayState(String remark);
    /**
     * showVipRange and showVipTotal share fetchVipTotal's two-int signature.
     */
    void showVipRange(int date, int y);
    void onVipOrderSubmitted(VipOrderRequest item);
    void showVipTickets(int date, int y, Integer sub, Integer dateStr);
    void showVipTotal(int date, int y);
}
