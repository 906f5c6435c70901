/*
 * Receives the TicketResult that TicketApi and VipApi emit, or an empty signal.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.TicketResult;

public interface TicketPresenterView extends HealthDataView {
    void showTicketList(TicketResult presenter);
    void showTicketEmpty();
}
