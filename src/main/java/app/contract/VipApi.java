package app.contract;

import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.PayState;
import com.cylalia.lib_core.http.bean.TicketResult;
import com.cylalia.lib_core.http.bean.VipConfig;
import com.cylalia.lib_core.http.bean.VipOrderRequest;
import com.cylalia.lib_core.http.bean.VipOrderResult;
import com.cylalia.lib_core.http.bean.VipTotal;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Extends HealthDataApi with VIP config, order, payment state, ticket, total and paid dial calls,
 * each a Flowable of a typed BaseEntity. VipView's methods take matching arguments and
 * VipPresenterView receives the payloads.
 */
public interface VipApi extends HealthDataApi {
    Flowable<BaseEntity<List<VipConfig>>> fetchVipConfigs(int date);
    /**
     * createVipOrder and submitVipOrder take and return the same types, so only the method called
     * distinguishes them.
     */
    Flowable<BaseEntity<VipOrderResult>> createVipOrder(VipOrderRequest item);
    Flowable<BaseEntity<PayState>> fetchPayState(String remark);
    Flowable<BaseEntity<VipOrderResult>> submitVipOrder(VipOrderRequest item);
    /**
     * Same parameters and payload as TicketApi.fetchTickets; the last two are boxed and accept
     * null.
     */
    Flowable<BaseEntity<TicketResult>> fetchVipTickets(int date, int y, Integer sub, Integer dateStr);
    Flowable<BaseEntity<VipTotal>> fetchVipTotal(int date, int y);
    /**
     * Identical signature to WatchFaceApi2.queryDialfacePay2, so one method satisfies both
     * interfaces in a class implementing both.
     */
    Flowable<BaseEntity<DialBean>> queryDialfacePay2(String keyword, int page, int size, int image, int duration);
}
