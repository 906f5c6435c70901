/*
 * HealthDataView callbacks for VIP screens. Parameterless loading, empty, error, retry, back and
 * complete signals sit alongside receivers for each VipApi payload type.
 */
package app.contract;

import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.http.bean.PayState;
import com.cylalia.lib_core.http.bean.TicketResult;
import com.cylalia.lib_core.http.bean.VipConfig;
import com.cylalia.lib_core.http.bean.VipOrderResult;
import com.cylalia.lib_core.http.bean.VipTotal;

import java.util.List;

public interface VipPresenterView extends HealthDataView {
    void showVipLoading();
    void showVipEmpty();
    void showVipError();
    void showVipRetry();
    void showVipBack();
    void showTicketResult(TicketResult presenter);
    /**
     * onVipOrderResult and showVipOrder accept the same VipOrderResult type.
     */
    void onVipOrderResult(VipOrderResult presenter);
    void showVipTotalResult(VipTotal presenter);
    void showPayStateResult(PayState presenter);
    /**
     * Receives the DialBean payload of queryDialfacePay2.
     */
    void showVipDial(DialBean subTitle);
    void showVipOrder(VipOrderResult presenter);
    void showVipConfigList(List<VipConfig> presenter);
    void hideVipLoading();
    void showVipComplete();
}
