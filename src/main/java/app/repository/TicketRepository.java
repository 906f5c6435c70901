/*
 * Fetches tickets with the session token from AppSession instead of one supplied by the caller,
 * forwarding type, id and the two optional time bounds.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.TicketResult;

import app.contract.TicketApi;

import app.util.RxSchedulers;

import io.reactivex.Flowable;

public class TicketRepository extends HealthRepository implements TicketApi {
    public TicketRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<TicketResult>> fetchTickets(int type, int id, Integer localtime, Integer stopTime) {
        // The fixed arguments 1 and 1000 are passed positionally; VipRepository.fetchVipTickets
        // calls the same endpoint with 1 and 1.
        return getApi2().queryTicket(AppSession.getInstance().getToken(), type, id, 1, 1000, localtime, stopTime)
                .compose(RxSchedulers.applySchedulers());
    }
}
