/*
 * Loads sport records through four repository queries and pushes them to SportDetailView. Each
 * SettingsView callback subscribes one call through RxSchedulers.applySchedulers() and
 * addDisposable, and its paired handlers pick the view callback. A non-empty list is shown, while
 * a null or empty list and a stream error take the same fallback path. The first query reports
 * through showSportList and onSportLoaded; the other three share showSportDetailList and onBack.
 */
package app.presenter;

import app.contract.SettingsView;
import app.contract.SportDetailView;
import app.contract.SportDataApi;

import app.repository.SportRepository;

import app.util.RxSchedulers;

import java.util.List;

public class PlanListPresenter extends MainPresenter<SportDataApi, SportDetailView> implements SettingsView {

    public PlanListPresenter(SportDetailView view) {
        super(view);
    }

    /**
     * Takes no arguments; the repository alone decides which records fetchTodaySport returns.
     */
    @Override
    public void showSaveResult() {
        addDisposable(model.fetchTodaySport().compose(RxSchedulers.applySchedulers()).subscribe(
                sportFiles -> handleListResult(sportFiles),
                throwable -> handleListError(throwable)
        ));
    }

    /**
     * A list of three records goes to showSportList; null or size 0 calls onSportLoaded instead.
     */
    private void handleListResult(List sportFiles) throws Exception {
        if (sportFiles != null && sportFiles.size() > 0) {
            if (view != null) {
                view.showSportList(sportFiles);
            }
        } else {
            if (view != null) {
                view.onSportLoaded();
            }
        }
    }

    private void handleListError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onSportLoaded();
        }
    }

    /**
     * type, target and currentValue pass unchanged, in that order, to fetchSportInRangeByType.
     */
    @Override
    public void showSettingDetail(String type, String target, int currentValue) {
        addDisposable(model.fetchSportInRangeByType(type, target, currentValue).compose(RxSchedulers.applySchedulers()).subscribe(
                sportFiles -> handleZoneResult(sportFiles),
                throwable -> handleZoneError(throwable)
        ));
    }

    private void handleZoneResult(List sportFiles) throws Exception {
        if (sportFiles != null && sportFiles.size() > 0) {
            if (view != null) {
                view.showSportDetailList(sportFiles);
            }
        } else {
            if (view != null) {
                view.onBack();
            }
        }
    }

    private void handleZoneError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onBack();
        }
    }

    /**
     * The page number goes unchanged to fetchSportByPage.
     */
    @Override
    public void showSettingValue(int page) {
        addDisposable(model.fetchSportByPage(page).compose(RxSchedulers.applySchedulers()).subscribe(
                sportFiles -> handleSectionResult(sportFiles),
                throwable -> handleSectionError(throwable)
        ));
    }

    private void handleSectionResult(List sportFiles) throws Exception {
        if (sportFiles != null && sportFiles.size() > 0) {
            if (view != null) {
                view.showSportDetailList(sportFiles);
            }
        } else {
            if (view != null) {
                view.onBack();
            }
        }
    }

    private void handleSectionError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onBack();
        }
    }

    /**
     * The int array goes to fetchSportByTypes as given, with no length or null check here.
     */
    @Override
    public void showToggleStates(int[] timeRange) {
        addDisposable(model.fetchSportByTypes(timeRange).compose(RxSchedulers.applySchedulers()).subscribe(
                (sportList) -> handleRecordResult(sportList),
                (throwable) -> handleRecordError(throwable)));
    }

    private void handleRecordResult(List sportFiles) throws Exception {
        if (sportFiles != null && sportFiles.size() > 0) {
            if (view != null) {
                view.showSportDetailList(sportFiles);
            }
        } else {
            if (view != null) {
                view.onBack();
            }
        }
    }

    private void handleRecordError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onBack();
        }
    }

    /**
     * Every query in this presenter runs against this SportRepository.
     */
    @Override
    protected SportDataApi createModel() {
        return new SportRepository(context);
    }
}
