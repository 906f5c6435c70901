/*
 * Shows a weather bean, or asks for the weather to be refreshed.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.HeWeatherBean;

public interface WeatherView extends HealthDataView {
    void showWeather(HeWeatherBean weatherBean);

    void refreshWeather();
}
