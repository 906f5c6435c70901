/*
 * Loads temperature records for a date from the CacheRepository model and shows the detail points
 * of the first record, or a loading state when there are none.
 */
package app.presenter;

import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.bean.dao.TemperatureDetailData;

import app.contract.MessageView;
import app.contract.TemperatureView;
import app.contract.ToastView;

import app.repository.CacheRepository;

import app.util.RxSchedulers;

import java.util.List;

public class TemperaturePresenter extends MainPresenter<MessageView, TemperatureView> implements ToastView {
    public TemperaturePresenter(TemperatureView iView) {
        super(iView);
    }

    @Override
    public void requestDay(String date) {
        addDisposable(model.loadTemperatureByUser(date)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleTemperatureList,
                        TemperaturePresenter::ignoreError));
    }

    @Override
    protected MessageView createModel() {
        return new CacheRepository(context);
    }


    /**
     * Errors from the load are swallowed, so the view gets no call at all when the request fails.
     */
    private static void ignoreError(Throwable error) throws Exception {
    }

    private void handleTemperatureList(List<TemperatureData> data) throws Exception {
        // With no attached view nothing happens; a null or empty list calls
        // showTemperatureLoading, and otherwise only the first record's details are shown.
        if (this.view != null)
            if (data == null || data.size() == 0) {
                this.view.showTemperatureLoading();
            } else {
                if (data.size() > 0) {
                    TemperatureData temperatureData = data.get(0);
                    List<TemperatureDetailData> details = temperatureData.getTempDetailData();
                    this.view.showTemperatureDetails(details);
                }
            }
    }
}
