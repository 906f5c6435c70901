/*
 * One ticket call. sub and dateStr are boxed Integers that accept null, while date and y are
 * primitives.
 */
package app.contract;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.TicketResult;

import io.reactivex.Flowable;

public interface TicketApi extends HealthDataApi {
    Flowable<BaseEntity<TicketResult>> fetchTickets(int date, int y, Integer sub, Integer dateStr);
}
