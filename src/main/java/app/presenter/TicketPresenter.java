/*
 * Presenter for a paged ticket list: showTickets passes the page number, page size and the
 * optional status and type filters to the TicketRepository, and the subscriber shows the
 * TicketResult on success or showTicketEmpty otherwise.
 */
package app.presenter;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.TicketResult;

import app.contract.TicketApi;
import app.contract.TicketView;
import app.contract.TicketPresenterView;

import app.repository.TicketRepository;

import app.util.LogWriter;
import app.util.RxSchedulers;

public class TicketPresenter extends MainPresenter<TicketApi, TicketPresenterView> implements TicketView {
  public TicketPresenter(TicketPresenterView ticketPresenterView) {
    super(ticketPresenterView);
  }

  @Override
  protected TicketApi createModel() {
    return new TicketRepository(context);
  }

  @Override
  public void showTickets(int pageNo, int pageSize, Integer status, Integer type) {
    addDisposable(model.fetchTickets(pageNo, pageSize, status, type)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::onTicketLoaded, this::onTicketError));
  }

  /**
   * A null entity, an unsuccessful entity and a thrown error all end in showTicketEmpty; only the
   * error path logs.
   */
  private void onTicketLoaded(BaseEntity entity) throws Exception {
    if (entity != null && entity.isSuccess()) {
      if(view!=null)
      view.showTicketList((TicketResult) entity.getData());
    } else
      if(view!=null)
      view.showTicketEmpty();
  }

  private void onTicketError(Throwable throwable) throws Exception {
    LogWriter.logTaggedSimple("hq", throwable.getMessage());
    if(view!=null)
    view.showTicketEmpty();
  }
}
