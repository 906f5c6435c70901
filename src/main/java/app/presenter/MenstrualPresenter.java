/*
 * Presenter that connects a MenstrualApi model (a MenstrualCalendarRepository) to a CalendarView2.
 * One method saves a MensturalHistory2 with the session token and reports the outcome through the
 * calendar loading methods. The other two read calendar or schedule marks for a first-day and
 * last-day range and pass a non-null result to showCalendarMarks.
 */
package app.presenter;

import app.atk.ota.AppSession;

import app.contract.CalendarView2;
import app.contract.MenstrualApi;
import app.contract.MenstrualView;

import app.repository.MenstrualCalendarRepository;

import app.util.RxSchedulers;

import com.cylalia.lib_core.http.bean.MensturalHistory2;

import io.reactivex.Flowable;

public class MenstrualPresenter
        extends MainPresenter<MenstrualApi, CalendarView2>
        implements MenstrualView {

    public MenstrualPresenter(CalendarView2 view) {
        super(view);
    }

    @Override
    public void showMenstrualHistory(MensturalHistory2 historyInfo) {
        // The token is read from AppSession at call time and passed with the history to
        // saveMenstrualHistory.
        String token = AppSession.getInstance().getToken();
        addDisposable(model.saveMenstrualHistory(token, historyInfo)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    // A successful save calls hideCalendarLoading. An unsuccessful envelope or an
                    // error both call showCalendarLoading.
                    if (entity.isSuccess()) {
                        view.hideCalendarLoading();
                    } else {
                        view.showCalendarLoading();
                    }
                }, throwable -> view.showCalendarLoading()));
    }

    @Override
    public void showMenstrualCalendar(String firstDay,
                                      String lastDay) {
        // Flowable.just takes an already computed value, so fetchMenstrualCalendar runs on the
        // calling thread before any scheduling. An exception it throws escapes this method, and
        // the empty error callback never sees it.
        addDisposable(Flowable.just(model.fetchMenstrualCalendar(
                firstDay, lastDay)).compose(RxSchedulers.applySchedulers())
                .subscribe(map -> {
                    if (map != null && view != null) {
                        view.showCalendarMarks(map);
                    }
                }, throwable -> {
                }));
    }

    @Override
    public void onMenstrualSaved(String firstDay,
                                 String lastDay) {
        // Uses the same eager evaluation as showMenstrualCalendar, but reads the schedule for the
        // range. Errors in the stream are swallowed, and the marks already on the view stay as
        // they were.
        addDisposable(Flowable.just(model.fetchMenstrualSchedule(
                firstDay, lastDay))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(map -> {
                    if (map != null && view != null) {
                        view.showCalendarMarks(map);
                    }
                }, throwable -> {
                }));
    }

    @Override
    protected MenstrualApi createModel() {
        return new MenstrualCalendarRepository(context);
    }
}
