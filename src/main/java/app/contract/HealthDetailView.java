/*
 * HealthDataView2 contract for four metrics: step, blood, oxygen and heart. Each metric has a
 * build method that turns a raw dao record, startTime and an int date into its Health*DetailData.
 * Each also has a save method taking the record, that detail object, a boolean, startTime, a value
 * string and date. The remaining show methods are keyed by the same startTime and date.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.health.HealthBloodDetailData;
import com.cylalia.lib_core.bean.health.HealthHeartDetailData;
import com.cylalia.lib_core.bean.health.HealthOxygenDetailData;
import com.cylalia.lib_core.bean.health.HealthStepDetailData;

public interface HealthDetailView extends HealthDataView2 {
    /**
     * The six methods taking only startTime and date omit the value string: loading, error, empty,
     * retry, none and progress.
     */
    void showHealthLoading(String startTime, int date);
    void showHealthSummary(String startTime, String value, int date);
    /**
     * The return type here is the second parameter type of saveStepDetail, so a built detail can
     * be passed on with its StepData. Blood, oxygen and heart follow the same pairing.
     */
    HealthStepDetailData buildStepDetail(StepData presenter, String startTime, int date);
    void showHealthDetail(String startTime, String value, int date);
    /**
     * All four save methods share this parameter order, so swapping startTime and value compiles
     * but misroutes data.
     */
    void saveOxygenDetail(OxygenData presenter, HealthOxygenDetailData presenter2, boolean presenter3, String startTime, String value, int date);
    void showHealthError(String startTime, int date);
    void saveBloodDetail(BloodData presenter, HealthBloodDetailData presenter2, boolean presenter3, String startTime, String value, int date);
    /**
     * date is an int while startTime and value are strings throughout.
     */
    void showHealthTrend(String startTime, String value, int date);
    void showHealthRange(String startTime, String value, int date);
    void showHealthChart(String startTime, String value, int date);
    HealthBloodDetailData buildBloodDetail(BloodData presenter, String startTime, int date);
    void showHealthEmpty(String startTime, int date);
    void showHealthList(String startTime, String value, int date);
    void showHealthStats(String startTime, String value, int date);
    void showHealthRetry(String startTime, int date);
    void saveStepDetail(StepData presenter, HealthStepDetailData presenter2, boolean presenter3, String startTime, String value, int date);
    void saveHeartDetail(HeartData presenter, HealthHeartDetailData presenter2, boolean presenter3, String startTime, String value, int date);
    void showHealthMonth(String startTime, String value, int date);
    void showHealthWeek(String startTime, String value, int date);
    HealthOxygenDetailData buildOxygenDetail(OxygenData presenter, String startTime, int date);
    void showHealthDay(String startTime, String value, int date);
    void showHealthYear(String startTime, String value, int date);
    void showHealthNone(String startTime, int date);
    void showHealthGoal(String startTime, String value, int date);
    void showHealthAverage(String startTime, String value, int date);
    void showHealthMax(String startTime, String value, int date);
    void showHealthMin(String startTime, String value, int date);
    HealthHeartDetailData buildHeartDetail(HeartData presenter, String startTime, int date);
    void showHealthProgress(String startTime, int date);
    void showHealthCompare(String startTime, String value, int date);
    void showHealthHistory(String startTime, String value, int date);
    void showHealthSummaryList(String startTime, String value, int date);
}
