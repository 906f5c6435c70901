/*
 * Presenter for the alarm editing screen that builds an AlarmClockRepository as its model. Each
 * public call starts one repository operation, passes it through RxSchedulers.applySchedulers,
 * registers it with addDisposable and routes the result or error to a private handler. The
 * handlers check view for null first, so a result arriving with no view attached is dropped.
 */
package app.presenter;

import com.cylalia.lib_core.bean.dao.AlarmClockData;

import app.contract.AlarmApi;
import app.contract.AlarmView;
import app.contract.AlarmEditView;

import app.repository.AlarmClockRepository;

import app.util.RxSchedulers;

import java.util.List;

import app.base.BasePresenter;

public class AlarmClockPresenter extends BasePresenter<AlarmApi, AlarmEditView> implements AlarmView {
  public AlarmClockPresenter(AlarmEditView alarmEditView) {
    super(alarmEditView);
  }

  @Override
  protected AlarmApi createModel() {
    return new AlarmClockRepository(context);
  }

  @Override
  public void showAlarm(AlarmClockData item) {
    addDisposable(model.saveAlarm(item)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::onAlarmSaved, this::onAlarmSaveError));
  }

  @Override
  public void showAlarmEmpty() {
    // Load failures go to ignoreError, so the view gets no callback at all when the list request
    // fails.
    addDisposable(model.requestAlarms()
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::onAlarmListLoaded, AlarmClockPresenter::ignoreError));
  }

  @Override
  public void showAlarmSaved(AlarmClockData data) {
    // The flag emitted by deleteAlarm is not inspected; any emission calls saveAlarmEdit with the
    // same item that was passed in.
    addDisposable(model.deleteAlarm(data)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(flag -> onAlarmQueried(data, flag), this::onAlarmQueryError));
  }

  private void onAlarmQueried(AlarmClockData data, Boolean flag) throws Exception {
    if(view!=null)
    view.saveAlarmEdit(data);
  }

  private void onAlarmQueryError(Throwable throwable) throws Exception {
    if(view!=null)
    view.onAlarmDeleted();
  }

  private void onAlarmListLoaded(final List<AlarmClockData> data) throws Exception {
    if(view!=null)
    view.showAlarmList(data);
  }

  private static void ignoreError(final Throwable throwable) throws Exception {
  }

  /**
   * A null item from saveAlarm produces no view call, unlike an error, which reaches
   * onAlarmCancel.
   */
  private void onAlarmSaved(AlarmClockData data) throws Exception {
    if (data != null)
      if(view!=null)
      view.updateAlarmEdit(data);
  }

  private void onAlarmSaveError(Throwable throwable) throws Exception {
    if(view!=null)
    view.onAlarmCancel();
  }
}
