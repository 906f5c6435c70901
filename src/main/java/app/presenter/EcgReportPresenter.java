/*
 * Presenter for ECG reports that builds an EcgReportRepository as its model. Each public call
 * turns one repository operation into a Flowable, passes it through RxSchedulers.applySchedulers,
 * registers it with addDisposable and maps the outcome to view calls. Empty results and errors are
 * treated alike, ending in onSwitchChanged for the two fetches and hideEcgLoading for the save.
 */
package app.presenter;

import com.cylalia.lib_core.bean.dao.EcgReportData;

import app.contract.EcgApi;
import app.contract.EcgListView;
import app.contract.EcgView2;

import app.repository.EcgReportRepository;

import app.util.RxSchedulers;

import io.reactivex.Flowable;

import java.util.List;

public class EcgReportPresenter extends MainPresenter<EcgApi, EcgListView> implements EcgView2 {
  public EcgReportPresenter(EcgListView ecgView2) {
    super(ecgView2);
  }

  @Override
  protected EcgApi createModel() {
    return new EcgReportRepository(context);
  }

  @Override
  public void onEcgSaved(EcgReportData ecgReportData) {
    // saveEcgReport is called inside fromCallable, so it runs only when the Flowable is
    // subscribed, on the scheduler chosen by the transformer, and any exception it throws arrives
    // at onReportDetailError.
    addDisposable(Flowable.fromCallable(() -> model.saveEcgReport(ecgReportData))
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::onReportDetailLoaded, this::onReportDetailError));
  }

  @Override
  public void showEcgReport(long startTime, String endTime) {
    addDisposable(model.fetchEcgReportsSince(startTime, endTime)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::onReportDataLoaded, this::onReportDataError)
    );
  }

  @Override
  public void showEcgError(String startTime, String endTime) {
    addDisposable(model.fetchEcgReports(startTime, endTime)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::onReportListLoaded, this::onReportListError)
    );
  }

  /**
   * A null or empty list is handled the same as an error, so the view sees one outcome for
   * "nothing to show".
   */
  private void onReportListLoaded(List<EcgReportData> data) throws Exception {
    if (data != null && data.size() > 0) {
      if(view!=null)
        view.showEcgReports(data);
    } else {
      if(view!=null)
        view.onSwitchChanged();
    }
  }

  private void onReportListError(Throwable throwable) throws Exception {
    if(view!=null)
      view.onSwitchChanged();
  }

  /**
   * Only the first report is shown; with three reports in the list, the second and third are
   * ignored.
   */
  private void onReportDataLoaded(List<EcgReportData> data) throws Exception {
    if (data != null && data.size() > 0) {
      if(view!=null)
        view.showEcgReport(data.get(0));
    } else {
      if(view!=null)
        view.onSwitchChanged();
    }
  }

  private void onReportDataError(Throwable throwable) throws Exception {
    if(view!=null)
      view.onSwitchChanged();
  }

  private void onReportDetailLoaded(EcgReportData reportData) throws Exception {
    if (reportData != null) {
      if(view!=null)
        view.showEcgReport2(reportData);
    } else {
      if(view!=null)
        view.hideEcgLoading();
    }
  }

  private void onReportDetailError(Throwable throwable) throws Exception {
    if(view!=null)
      view.hideEcgLoading();
  }
}
