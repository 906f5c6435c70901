package contract;

import app.contract.HealthDataView;

import com.cylalia.lib_core.http.bean.HeWeatherBean;
import com.cylalia.lib_core.http.bean.MensturalHistory2;

/**
 * The screen side of DataService: HealthDataView plus the server answers that only the service
 * takes (the weather it pushes to the watch, the menstrual settings it stores).
 */
public interface WristbandContract extends HealthDataView {

    void onGetWeatherSuccess(HeWeatherBean weather);

    void onGetMensturalSuccess(MensturalHistory2 history);

    void onGetMensturalFail();
}
