/*
 * Its one method has the same four parameters as TicketApi.fetchTickets.
 */
package app.contract;

public interface TicketView extends HealthDataView2 {
    void showTickets(int date, int y, Integer sub, Integer dateStr);
}
