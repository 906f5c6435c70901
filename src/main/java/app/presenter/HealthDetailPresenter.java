/*
 * Builds chart-ready results for a summary view from step, blood pressure, glucose, heart rate,
 * oxygen and sleep records, at day, week, month and year scale. Day, week and month requests are
 * RxJava chains: a model query, a map into a build helper, the RxSchedulers transformer, then a
 * show helper, or on error an empty result built from a blank record or list. Year requests block
 * on twelve monthly queries on UiUtils.executor, fold each month through the month builder and
 * then the year builder, and post through UiUtils.runOnMainThread. The save methods patch an
 * on-screen week or month result with one new record.
 */
package app.presenter;

import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.BloodDetailData;
import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.GlucoseDetailData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.HeartDetailData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.OxygenDetailData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.dao.SleepDetailData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.StepDetailData;
import com.cylalia.lib_core.bean.health.HealthBloodDetailData;
import com.cylalia.lib_core.bean.health.HealthGlucoseDetailData;
import com.cylalia.lib_core.bean.health.HealthHeartDetailData;
import com.cylalia.lib_core.bean.health.HealthOxygenDetailData;
import com.cylalia.lib_core.bean.health.HealthSleepDetailData;
import com.cylalia.lib_core.bean.health.HealthStepDetailData;
import com.cylalia.lib_core.widgets.ColumnChartView;
import com.cylalia.lib_core.widgets.SleepChartView;
import com.cylalia.lib_core.widgets.SleepHistogramView;

import app.contract.EmptyApiThree;
import app.contract.HealthDetailView;
import app.contract.HealthSummaryView;

import app.repository.CalendarRepository;

import app.util.DateUtils;
import app.util.LogWriter;
import app.util.RxSchedulers;
import app.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements HealthDetailView on top of MainPresenter, which supplies the inherited model, view,
 * context and addDisposable used throughout. Every call into the view is guarded by a null check
 * on view. Results carry the caller's tempCount and a date shaped by scale: slashes for a day,
 * 'start-end' with slashes for a week, and the unchanged start date for a month or year, which the
 * year builders parse back with the 'yyyy-MM-dd' pattern.
 */
public class HealthDetailPresenter extends MainPresenter<EmptyApiThree, HealthSummaryView> implements HealthDetailView {
    /**
     * Only forwards the view to MainPresenter; no state of its own is created here.
     */
    public HealthDetailPresenter(HealthSummaryView view) {
        super(view);
    }

    /**
     * Success consumer of the blood day chain. The throws clause lets it serve as an RxJava
     * Consumer method reference. A blood day goes to showBloodDetail, whereas blood week, month
     * and year results go to showBloodSummary.
     */
    private void showBloodDay(HealthBloodDetailData data) throws Exception {
        if(view != null) {
            view.showBloodDetail(data);
        }
    }

    /**
     * Step week results go to showStepDetail, the same view method the step month and step year
     * paths use; only a step day goes to showStepSummary.
     */
    private void showStepWeek(HealthStepDetailData result) throws Exception {
        if(view != null) {
            view.showStepDetail(result);
        }
    }

    /**
     * Error consumer of the blood day chain. The throwable is ignored; a fresh BloodData is pushed
     * through buildBloodDetail so the view still receives the requested date and count.
     */
    private void onBloodDayError(String tempDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showBloodDetail(buildBloodDetail(new BloodData(), tempDate, tempCount));
        }
    }

    /**
     * Builds the week fallback from an empty list; buildStepSummary then sets only count and the
     * 'start-end' date, leaving totals and bars unset.
     */
    private void onStepWeekError(String tempDate, String endDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showStepDetail(buildStepSummary(new ArrayList<>(), true, tempDate, endDate, tempCount));
        }
    }

    /**
     * Map step of the blood day chain. Only the first record of the query result is used, so any
     * further records for the day are ignored; an empty list falls back to a fresh BloodData so
     * the chain always emits a result.
     */
    private HealthBloodDetailData buildBloodDay(String tempDate, final int tempCount, List<BloodData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildBloodDetail(data.get(0), tempDate, tempCount);
        }
        return buildBloodDetail(new BloodData(), tempDate, tempCount);
    }

    /**
     * Same first-record rule as the other day builders, but routed through toGlucoseDetail, which
     * groups the day's readings into half-hour bars.
     */
    private HealthGlucoseDetailData buildGlucoseDay(String tempDate, final int tempCount, List<GlucoseData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return toGlucoseDetail(data.get(0), tempDate, tempCount);
        }
        return toGlucoseDetail(new GlucoseData(), tempDate, tempCount);
    }

    /**
     * Glucose day results go to showGlucoseSummary; glucose week, month and year results use
     * showGlucoseDetail.
     */
    private void showGlucoseDay(HealthGlucoseDetailData data) throws Exception {
        if(view != null) {
            view.showGlucoseSummary(data);
        }
    }

    /**
     * Shows a blank glucose day built by toGlucoseDetail from a fresh GlucoseData, keeping the
     * requested date and count.
     */
    private void onGlucoseDayError(String tempDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showGlucoseSummary(toGlucoseDetail(new GlucoseData(), tempDate, tempCount));
        }
    }

    /**
     * Heart day map step; the first record goes to buildHeartDetail, which also sorts that
     * record's detail list in place.
     */
    private HealthHeartDetailData buildHeartDay(String tempDate, final int tempCount, List<HeartData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildHeartDetail(data.get(0), tempDate, tempCount);
        }
        return buildHeartDetail(new HeartData(), tempDate, tempCount);
    }

    /**
     * Heart day results go to showHeartSummary, while heart week, month and year results go to
     * showHeartDetail.
     */
    private void showHeartDay(HealthHeartDetailData data) throws Exception {
        if(view != null) {
            view.showHeartSummary(data);
        }
    }

    /**
     * Falls back to a blank heart day so a failed query still refreshes the day view with the
     * requested date and count.
     */
    private void onHeartDayError(String tempDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showHeartSummary(buildHeartDetail(new HeartData(), tempDate, tempCount));
        }
    }

    /**
     * Oxygen day map step, first record only, through buildOxygenDetail.
     */
    private HealthOxygenDetailData buildOxygenDay(String tempDate, final int tempCount, List<OxygenData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildOxygenDetail(data.get(0), tempDate, tempCount);
        }
        return buildOxygenDetail(new OxygenData(), tempDate, tempCount);
    }

    /**
     * Oxygen day results go to showOxygenSummary; the oxygen week, month and year results use
     * showOxygenDetail.
     */
    private void showOxygenDay(HealthOxygenDetailData data) throws Exception {
        if(view != null) {
            view.showOxygenSummary(data);
        }
    }

    /**
     * Shows a blank oxygen day with the requested date and count when the chain errors.
     */
    private void onOxygenDayError(String tempDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showOxygenSummary(buildOxygenDetail(new OxygenData(), tempDate, tempCount));
        }
    }

    /**
     * Logs the whole query result under the 'hq' tag, then scores the first record with
     * toSleepDetail, or a fresh SleepData when the list is empty.
     */
    private HealthSleepDetailData buildSleepDay(String tempDate, final int tempCount, List<SleepData> data) throws Exception {
        LogWriter.logTaggedSimple("hq", data.toString());
        if (data.size() > 0) {
            return toSleepDetail(data.get(0), tempDate, tempCount);
        }
        return toSleepDetail(new SleepData(), tempDate, tempCount);
    }

    /**
     * Sleep day results go to showSleepDetail; sleep week, month and year results go to
     * showSleepSummary.
     */
    private void showSleepDay(HealthSleepDetailData data) throws Exception {
        if(view != null) {
            view.showSleepDetail(data);
        }
    }

    /**
     * A blank SleepData still runs through the full scoring in toSleepDetail, so the fallback
     * carries an index computed from the blank record's values rather than no index.
     */
    private void onSleepDayError(String tempDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showSleepDetail(toSleepDetail(new SleepData(), tempDate, tempCount));
        }
    }

    /**
     * Step day map step; the first record, or a fresh StepData when there is none, goes through
     * buildStepDetail.
     */
    private HealthStepDetailData buildStepDay(String tempDate, final int tempCount, List<StepData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildStepDetail(data.get(0), tempDate, tempCount);
        }
        return buildStepDetail(new StepData(), tempDate, tempCount);
    }

    /**
     * Only the step day uses showStepSummary; all step range results go to showStepDetail.
     */
    private void showStepDay(HealthStepDetailData result) throws Exception {
        if(view != null) {
            view.showStepSummary(result);
        }
    }

    /**
     * Shows a blank step day, keeping the requested date and count, when the query or build fails.
     */
    private void onStepDayError(String tempDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showStepSummary(buildStepDetail(new StepData(), tempDate, tempCount));
        }
    }

    /**
     * With isWeek false, buildBloodSummary keys bars by day index and stores tempDate unchanged as
     * the month's date.
     */
    private HealthBloodDetailData buildBloodMonth(String tempDate, String endDate, final int tempCount, List<BloodData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildBloodSummary(data, false, tempDate, endDate, tempCount);
        }
        return buildBloodSummary(new ArrayList<>(), false, tempDate, endDate, tempCount);
    }

    /**
     * Blood month results share showBloodSummary with the blood week and year results.
     */
    private void showBloodMonth(HealthBloodDetailData data) throws Exception {
        if(view != null) {
            view.showBloodSummary(data);
        }
    }

    /**
     * Month fallback: an empty list leaves the result with only count and the raw start date set.
     */
    private void onBloodMonthError(String tempDate, String endDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showBloodSummary(buildBloodSummary(new ArrayList<>(), false, tempDate, endDate, tempCount));
        }
    }

    /**
     * Glucose month map step; isWeek false selects day-index bars in buildGlucoseSummary.
     */
    private HealthGlucoseDetailData buildGlucoseMonth(String tempDate, String endDate, final int tempCount, List<GlucoseData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildGlucoseSummary(data, false, tempDate, endDate, tempCount);
        }
        return buildGlucoseSummary(new ArrayList<>(), false, tempDate, endDate, tempCount);
    }

    /**
     * Glucose month results go to showGlucoseDetail, like the glucose week and year results.
     */
    private void showGlucoseMonth(HealthGlucoseDetailData data) throws Exception {
        if(view != null) {
            view.showGlucoseDetail(data);
        }
    }

    /**
     * Shows an empty glucose month, carrying count and the unchanged start date, on any error.
     */
    private void onGlucoseMonthError(String tempDate, String endDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showGlucoseDetail(buildGlucoseSummary(new ArrayList<>(), false, tempDate, endDate, tempCount));
        }
    }

    /**
     * Heart month map step; buildHeartSummary keeps at most one bar per day index.
     */
    private HealthHeartDetailData buildHeartMonth(String tempDate, String endDate, final int tempCount, List<HeartData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildHeartSummary(data, false, tempDate, endDate, tempCount);
        }
        return  buildHeartSummary(new ArrayList<>(), false, tempDate, endDate, tempCount);
    }

    /**
     * Heart month results reach the view through showHeartDetail.
     */
    private void showHeartMonth(HealthHeartDetailData data) throws Exception {
        if(view != null) {
            view.showHeartDetail(data);
        }
    }

    /**
     * Heart month fallback built from an empty list, so only count and date are set.
     */
    private void onHeartMonthError(String tempDate, String endDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showHeartDetail(buildHeartSummary(new ArrayList<>(), false, tempDate, endDate, tempCount));
        }
    }

    /**
     * Oxygen month map step using day-index bars.
     */
    private HealthOxygenDetailData buildOxygenMonth(String tempDate, String endDate, final int tempCount, List<OxygenData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildOxygenSummary(data, false, tempDate, endDate, tempCount);
        }
        return  buildOxygenSummary(new ArrayList<>(), false, tempDate, endDate, tempCount);
    }

    /**
     * Oxygen month results reach the view through showOxygenDetail.
     */
    private void showOxygenMonth(HealthOxygenDetailData data) throws Exception {
        if(view != null) {
            view.showOxygenDetail(data);
        }
    }

    /**
     * Oxygen month fallback built from an empty list.
     */
    private void onOxygenMonthError(String tempDate, String endDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showOxygenDetail(buildOxygenSummary(new ArrayList<>(), false, tempDate, endDate, tempCount));
        }
    }

    /**
     * Sleep month map step; buildSleepSummary skips records with no total sleep and averages the
     * rest.
     */
    private HealthSleepDetailData buildSleepMonth(String tempDate, String endDate, final int tempCount, List<SleepData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildSleepSummary(data, false, tempDate, endDate, tempCount);
        }
        return buildSleepSummary(new ArrayList<>(), false, tempDate, endDate, tempCount);
    }

    /**
     * Sleep month results reach the view through showSleepSummary.
     */
    private void showSleepMonth(HealthSleepDetailData data) throws Exception {
        if(view != null) {
            view.showSleepSummary(data);
        }
    }

    /**
     * Sleep month fallback: only count and the start date are set.
     */
    private void onSleepMonthError(String tempDate, String endDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showSleepSummary(buildSleepSummary(new ArrayList<>(), false, tempDate, endDate, tempCount));
        }
    }

    /**
     * Step month map step; buildStepSummary averages over every record, including days with zero
     * steps.
     */
    private HealthStepDetailData buildStepMonth(String tempDate, String endDate, final int tempCount, List<StepData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildStepSummary(data, false, tempDate, endDate, tempCount);
        }
        return buildStepSummary(new ArrayList<>(), false, tempDate, endDate, tempCount);
    }

    /**
     * Step month results reach the view through showStepDetail.
     */
    private void showStepMonth(HealthStepDetailData result) throws Exception {
        if(view != null) {
            view.showStepDetail(result);
        }
    }

    /**
     * Step month fallback built from an empty list.
     */
    private void onStepMonthError(String tempDate, String endDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showStepDetail(buildStepSummary(new ArrayList<>(), false, tempDate, endDate, tempCount));
        }
    }

    /**
     * Blood week map step; isWeek true keys bars by week index and formats the date as 'start-end'
     * with slashes.
     */
    private HealthBloodDetailData buildBloodWeek(String tempDate, String endDate, final int tempCount, List<BloodData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildBloodSummary(data, true, tempDate, endDate, tempCount);
        }
        return buildBloodSummary(new ArrayList<>(), true, tempDate, endDate, tempCount);
    }

    /**
     * Blood week results reach the view through showBloodSummary.
     */
    private void showBloodWeek(HealthBloodDetailData data) throws Exception {
        if(view != null) {
            view.showBloodSummary(data);
        }
    }

    /**
     * Blood week fallback with the formatted week date and no bars.
     */
    private void onBloodWeekError(String tempDate, String endDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showBloodSummary(buildBloodSummary(new ArrayList<>(), true, tempDate, endDate, tempCount));
        }
    }

    /**
     * Glucose week map step with week-index bars.
     */
    private HealthGlucoseDetailData buildGlucoseWeek(String tempDate, String endDate, final int tempCount, List<GlucoseData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildGlucoseSummary(data, true, tempDate, endDate, tempCount);
        }
        return buildGlucoseSummary(new ArrayList<>(), true, tempDate, endDate, tempCount);
    }

    /**
     * Glucose week results reach the view through showGlucoseDetail.
     */
    private void showGlucoseWeek(HealthGlucoseDetailData data) throws Exception {
        if(view != null) {
            view.showGlucoseDetail(data);
        }
    }

    /**
     * Glucose week fallback with the formatted week date and no bars.
     */
    private void onGlucoseWeekError(String tempDate, String endDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showGlucoseDetail(buildGlucoseSummary(new ArrayList<>(), true, tempDate, endDate, tempCount));
        }
    }

    /**
     * Heart week map step; one bar per week index, first record of each index wins.
     */
    private HealthHeartDetailData buildHeartWeek(String tempDate, String endDate, final int tempCount, List<HeartData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildHeartSummary(data, true, tempDate, endDate, tempCount);
        }
        return buildHeartSummary(new ArrayList<>(), true, tempDate, endDate, tempCount);
    }

    /**
     * Heart week results reach the view through showHeartDetail.
     */
    private void showHeartWeek(HealthHeartDetailData data) throws Exception {
        if(view != null) {
            view.showHeartDetail(data);
        }
    }

    /**
     * Heart week fallback built from an empty list.
     */
    private void onHeartWeekError(String tempDate, String endDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showHeartDetail(buildHeartSummary(new ArrayList<>(), true, tempDate, endDate, tempCount));
        }
    }

    /**
     * Oxygen week map step with week-index bars.
     */
    private HealthOxygenDetailData buildOxygenWeek(String tempDate, String endDate, final int tempCount, List<OxygenData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildOxygenSummary(data, true, tempDate, endDate, tempCount);
        }
        return buildOxygenSummary(new ArrayList<>(), true, tempDate, endDate, tempCount);
    }

    /**
     * Oxygen week results reach the view through showOxygenDetail.
     */
    private void showOxygenWeek(HealthOxygenDetailData data) throws Exception {
        if(view != null) {
            view.showOxygenDetail(data);
        }
    }

    /**
     * Oxygen week fallback built from an empty list.
     */
    private void onOxygenWeekError(String tempDate, String endDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showOxygenDetail(buildOxygenSummary(new ArrayList<>(), true, tempDate, endDate, tempCount));
        }
    }

    /**
     * Sleep week map step; bars are keyed by week index, and the week result's date stays the raw
     * tempDate because buildSleepSummary ignores isWeek for the date.
     */
    private HealthSleepDetailData buildSleepWeek(String tempDate, String endDate, final int tempCount, List<SleepData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildSleepSummary(data, true, tempDate, endDate, tempCount);
        }
        return buildSleepSummary(new ArrayList<>(), true, tempDate, endDate, tempCount);
    }

    /**
     * Sleep week results reach the view through showSleepSummary.
     */
    private void showSleepWeek(HealthSleepDetailData data) throws Exception {
        if(view != null) {
            view.showSleepSummary(data);
        }
    }

    /**
     * Sleep week fallback built from an empty list.
     */
    private void onSleepWeekError(String tempDate, String endDate, final int tempCount, Throwable throwable) throws Exception {
        if(view != null) {
            view.showSleepSummary(buildSleepSummary(new ArrayList<>(), true, tempDate, endDate, tempCount));
        }
    }

    /**
     * Step week map step with week-index bars.
     */
    private HealthStepDetailData buildStepWeek(String tempDate, String endDate, final int tempCount, List<StepData> data) throws Exception {
        if (data != null && data.size() > 0) {
            return buildStepSummary(data, true, tempDate, endDate, tempCount);
        }
        return buildStepSummary(new ArrayList<>(), true, tempDate, endDate, tempCount);
    }

    /**
     * Step day request. The query result goes through buildStepDay, the RxSchedulers transformer
     * is applied, and the subscription is registered with addDisposable. Both lambdas capture
     * tempDate and tempCount, so a failure shows a blank day for the same date and count that were
     * requested.
     */
    @Override
    public void showHealthLoading(String tempDate, int tempCount) {
        //步数日概览
        addDisposable(model.queryStepDataByDate(tempDate)
                .map(i -> buildStepDay(tempDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showStepDay, throwable -> onStepDayError(tempDate, tempCount, throwable)));

    }

    /**
     * Glucose week request bounded by tempDate and endDate; the same pair also forms the result's
     * 'start-end' date.
     */
    @Override
    public void showHealthSummary(String tempDate, String endDate, int tempCount) {
        //血糖周概览
        addDisposable(model.loadGlucoseInRange(tempDate, endDate)
                .map(i -> buildGlucoseWeek(tempDate, endDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showGlucoseWeek, throwable -> {
                    onGlucoseWeekError(tempDate, endDate, tempCount, throwable);
                }));
    }

    /**
     * Turns one day's StepData into totals plus hourly bars. Totals come straight from the record;
     * each StepDetailData entry becomes a bar at minute-of-day hour*60, and maxStep is the largest
     * hourly realStep, 0 when there are no entries.
     */
    @Override
    public HealthStepDetailData buildStepDetail(StepData stepData, String tempDate, int tempCount) {
        LogWriter.logTaggedSimple(getClass().getSimpleName(), "dealStepData stepData = " + stepData.toString());
        HealthStepDetailData data = new HealthStepDetailData();
        data.setStep(stepData.getTotalStep());
        data.setDistance(stepData.getTotalDistance());
        data.setCalorie(stepData.getTotalCalorie());
        data.setCount(tempCount);
        // Dashes become slashes for display, so 'yyyy-MM-dd' turns into 'yyyy/MM/dd'.
        data.setDate(tempDate.replace("-", "/"));

        List<ColumnChartView.ValueBean> dataList = new ArrayList<>();
        int maxStep = 0;
        // A zero timestamp yields an empty bar list and maxStep 0, while the totals above still
        // come from the record.
        if (stepData.getTimestamp() != 0) {
            List<StepDetailData> detail = stepData.getStepDetails();
            if (detail != null && detail.size() > 0) {
                LogWriter.logTagged(getClass().getSimpleName(), "dealStepData detail = " + detail.toString());
                int sIndex;
                ColumnChartView.ValueBean dataBean;
                // One bar per detail entry, in list order; entries sharing an hour each get their
                // own bar at the same time.
                for (sIndex = 0; sIndex < detail.size(); sIndex++) {
                    dataBean = new ColumnChartView.ValueBean();
                    StepDetailData detailData = detail.get(sIndex);
                    int realStep = detailData.getRealStep();
                    if(maxStep < realStep) {
                        maxStep = realStep;
                    }
                    dataBean.setData(realStep);
                    // Bars sit at minute-of-day: an entry for hour 14 gets time 840.
                    dataBean.setTime(detailData.getHour()*60);
                    dataList.add(dataBean);
                }
            }
        }
        data.setDataList(dataList);
        data.setMaxStep(maxStep != 0 ? maxStep : 0);
        return data;
    }

    /**
     * Blood year request. The work runs on UiUtils.executor because each month is read with
     * blockingFirst, which blocks its thread until the first list arrives. Months whose query
     * returns an empty list are left out rather than added as empty results, so buildBloodYear
     * only places bars for months that had data.
     */
    @Override
    public void showHealthDetail(String startDate, String tempDate, int tempCount) {
        // Filled only on the executor thread and read there after the loop; the main-thread
        // runnable captures the finished result, not this list.
        List<HealthBloodDetailData> dataList = new ArrayList<>();
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                HealthBloodDetailData yearData;
                try {
                    // Twelve consecutive months starting at startDate; i is the month offset.
                    for (int i = 0; i < 12; i++) {
                        //获取每个月的第一天和最后一天
                        String queryMonth = DateUtils.addMonthsToDate(i, startDate);
                        String day = queryMonth;
                        // Adding the month's day count minus one to the start gives the month's
                        // last day; for a 30-day month starting on its first day, 29 days are
                        // added.
                        String endDate = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(day)-1, day);

                        // blockingFirst waits for the first emitted list; if the source errors it
                        // throws, and the catch below turns that into an empty year.
                        List<BloodData> data = model.loadBloodInRange(day, endDate).blockingFirst();
                        if (data != null && data.size() > 0) {
                            // Month summaries keep the raw 'yyyy-MM-dd' start as their date, which
                            // buildBloodYear parses to place each month's bar.
                            HealthBloodDetailData result = buildBloodSummary(data, false, day, endDate, tempCount);
                            dataList.add(result);
                        }
                    }
                    LogWriter.logTaggedSimple("hq", dataList.toString());
                    // startDate becomes the year result's date.
                    yearData = buildBloodYear(dataList, startDate, tempDate, tempCount);
                } catch (Exception e) {
                    LogWriter.logTaggedSimple("hq", e.toString());
                    yearData = buildBloodYear(new ArrayList<>(), startDate, tempDate, tempCount);
                }
                // Copied to a final local because yearData is assigned in two branches and the
                // anonymous Runnable can only capture an effectively final variable.
                final HealthBloodDetailData data = yearData;
                // The view is touched only from the runnable posted through
                // UiUtils.runOnMainThread.
                UiUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogWriter.logTaggedSimple("hq", "dealBloodYearData");
                        if(view != null) {
                            view.showBloodSummary(data);
                        }
                    }
                });
            }
        });
    }

    /**
     * Applies one newly stored day's oxygen record to an already built week or month result, then
     * redraws. A bar is matched when its time equals the record's week index for a week result,
     * or its day index for a month, as the bars were built. Only the first matching bar is
     * changed. With no match nothing changes and the view is not refreshed.
     */
    @Override
    public void saveOxygenDetail(OxygenData oxygenData, HealthOxygenDetailData data, boolean isWeek, String startDate, String endDate, int tempCount) {
        long time = oxygenData.getTimestamp();
        // The timestamp is scaled by 1000 before indexing, the same way buildOxygenSummary placed
        // its bars, so the record lands on the bar built for its day.
        int day = isWeek ? DateUtils.getWeekIndex(time * 1000) : DateUtils.getDayIndex(time * 1000);

        // Bars are changed in place; the caller's result object is the one redrawn.
        List<ColumnChartView.ValueBean> dataList = data.getData();

        for(ColumnChartView.ValueBean dataBean : dataList) {
            if(dataBean.getTime() == day) {
                // Extremes only widen: a stored range of 94 to 99 and a record of 92 to 98 become
                // 92 to 99.
                if(data.getMaxOxygen() < oxygenData.getMaxOxygen()) {
                    data.setMaxOxygen(oxygenData.getMaxOxygen());
                }
                if(data.getMinOxygen() > oxygenData.getMinOxygen()) {
                    data.setMinOxygen(oxygenData.getMinOxygen());
                }
                // The bar takes the record's daily oxygen value, the same field buildOxygenSummary
                // plots.
                dataBean.setData(oxygenData.getOxygen());

                // Current reading follows the buildOxygenDetail rule: last detail entry, else the
                // record's own oxygen.
                List<OxygenDetailData> oxygenDetailData = oxygenData.getOxygenDetailDataList();
                if(oxygenDetailData != null && oxygenDetailData.size() >0) {
                    data.setOxygen(oxygenDetailData.get(oxygenDetailData.size()-1).getOxygen());
                }else {
                    data.setOxygen(oxygenData.getOxygen());
                }
                data.setCount(tempCount);
                // After a save a month result carries 'yyyy-MM', not the full start date the
                // summary builder stored.
                if(isWeek) {
                    data.setDate(startDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
                }else {
                    String[] split = startDate.split("-");
                    data.setDate(split[0] + "-" + split[1]);
                }
                if(view != null) {
                    view.showOxygenDetail(data);
                }
                // Stops at the first matching bar, so a duplicate index further on is never
                // touched.
                break;
            }
        }
    }

    /**
     * Glucose day request; a failed query still shows a blank day through onGlucoseDayError.
     */
    @Override
    public void showHealthError(String tempDate, int tempCount) {
        //血糖日概览
        addDisposable(model.loadGlucoseByUser(tempDate)
                .map(i -> buildGlucoseDay(tempDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showGlucoseDay, throwable -> {
                    onGlucoseDayError(tempDate, tempCount, throwable);
                }));

    }

    /**
     * Applies one day's blood record to a built week or month result. SBP and DBP bars are matched
     * on the week index for a week result, or the day index for a month, separately, and a bar is
     * rewritten only when its value differs. Count,
     * date and the view are refreshed only if at least one bar changed. Extremes and averages are
     * not recomputed.
     */
    @Override
    public void saveBloodDetail(BloodData bloodData, HealthBloodDetailData data, boolean isWeek, String startDate, String endDate, int tempCount) {
        long time = bloodData.getTimestamp();
        // Week index for a week result, day index for a month, after scaling the timestamp by 1000
        // as the builders do.
        int day = isWeek ? DateUtils.getWeekIndex(time * 1000) : DateUtils.getDayIndex(time * 1000);

        // SBP bars and DBP bars are separate lists, each searched for its own match.
        List<ColumnChartView.ValueBean> maxList = data.getSbpData();
        List<ColumnChartView.ValueBean> minList = data.getDbpData();
        boolean refresh = false;
        for (ColumnChartView.ValueBean dataBean : maxList) {
            // A bar already holding the same average is skipped, so resaving an unchanged record
            // does not refresh the view. A day with no bar in the result gets none added.
            if (dataBean.getTime() == day && bloodData.getAvgSBP() != dataBean.getData()) {
                dataBean.setData(bloodData.getAvgSBP());
                refresh = true;
                break;
            }
        }
        // DBP is matched independently, so a record can change only one of the two series.
        for (ColumnChartView.ValueBean dataBean : minList) {
            if (dataBean.getTime() == day && bloodData.getAvgDBP() != dataBean.getData()) {
                dataBean.setData(bloodData.getAvgDBP());
                refresh = true;
                break;
            }
        }
        // refresh is true if either series changed, and then date and count are rewritten and the
        // view redrawn once.
        if (refresh) {
            data.setCount(tempCount);
            if (isWeek) {
                data.setDate(startDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
            } else {
                // Month results are relabelled 'yyyy-MM' from the first two dash-separated parts
                // of startDate.
                String[] split = startDate.split("-");
                data.setDate(split[0] + "-" + split[1]);
            }
            if (view != null) {
                view.showBloodSummary(data);
            }
        }
    }

    /**
     * Blood week request; the result goes to showBloodSummary, or a blank week on error.
     */
    @Override
    public void showHealthTrend(String tempDate, String endDate, int tempCount) {
        //血压周概览
        addDisposable(model.loadBloodInRange(tempDate, endDate)
                .map(i -> buildBloodWeek(tempDate, endDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showBloodWeek, throwable -> onBloodWeekError(tempDate, endDate, tempCount, throwable)));

    }

    /**
     * Oxygen week request; the result goes to showOxygenDetail, or a blank week on error.
     */
    @Override
    public void showHealthRange(String tempDate, String endDate, int tempCount) {
        //血氧周概览
        addDisposable(model.loadOxygenInRange(tempDate, endDate)
                .map(i -> buildOxygenWeek(tempDate, endDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showOxygenWeek, throwable -> onOxygenWeekError(tempDate, endDate, tempCount, throwable)));

    }

    /**
     * Sleep month request; the result goes to showSleepSummary, or a blank month on error.
     */
    @Override
    public void showHealthChart(String tempDate, String endDate, int tempCount) {
        //睡眠月概览
        addDisposable(model.loadSleepInRange(tempDate, endDate)
                .map(i -> buildSleepMonth(tempDate, endDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showSleepMonth, throwable -> onSleepMonthError(tempDate, endDate, tempCount, throwable)));

    }

    /**
     * Builds a blood day: averages copied from the record, and one SBP and one DBP bar per
     * distinct minute of day. Extremes come from the detail readings, not from the record's
     * averages.
     */
    @Override
    public HealthBloodDetailData buildBloodDetail(BloodData data, String tempDate, int tempCount) {
        HealthBloodDetailData result = new HealthBloodDetailData();
        result.setAvgDBP(data.getAvgDBP());
        result.setAvgSBP(data.getAvgSBP());
        result.setCount(tempCount);
        result.setDate(tempDate.replace("-", "/"));
        List<ColumnChartView.ValueBean> sbp = new ArrayList<>();
        List<ColumnChartView.ValueBean> dbp = new ArrayList<>();
        int maxSbp = 0;
        int minSbp = 0;
        int maxDbp = 0;
        int minDbp = 0;
        // A zero timestamp leaves both bar lists empty and all four extremes at 0.
        if (data.getTimestamp() != 0) {
            List<BloodDetailData> bloodDetails = data.getBloodDetails();
            LogWriter.logTagged(getClass().getSimpleName(), "dealBloodData = " + bloodDetails.toString());

            // Minutes already used; a later reading in the same minute is dropped, so the first
            // one wins.
            List<Integer> existList = new ArrayList<>();
            for (BloodDetailData detailData : bloodDetails) {
                // Readings at 08:15 give hour 8 and minute 15, so the key is 8*60 + 15 = 495.
                int hour = Integer.parseInt(DateUtils.formatEpochSeconds(detailData.getTimestamp(), "HH"));
                int minute = Integer.parseInt(DateUtils.formatEpochSeconds(detailData.getTimestamp(), "mm"));

                int minHour = hour * 60 + minute;
                if (!existList.contains(minHour)) {
                    ColumnChartView.ValueBean maxDataBean = new ColumnChartView.ValueBean();
                    ColumnChartView.ValueBean minDataBean = new ColumnChartView.ValueBean();
                    maxDataBean.setTime(minHour);
                    int maxSbpDetail = detailData.getSBP();
                    int minDbpDetail = detailData.getDBP();

                    // 0 marks an unset minimum, so after a zero reading the next reading replaces
                    // the minimum outright.
                    maxSbp = Math.max(maxSbp, maxSbpDetail);
                    if(minSbp == 0) {
                        minSbp = maxSbpDetail;
                    }else {
                        minSbp = Math.min(minSbp, maxSbpDetail);
                    }

                    maxDbp = Math.max(maxDbp, minDbpDetail);
                    if(minDbp == 0) {
                        minDbp = minDbpDetail;
                    }else {
                        minDbp = Math.min(minDbp, minDbpDetail);
                    }

                    // SBP and DBP bars share the same minute key, keeping the two series aligned.
                    maxDataBean.setData(detailData.getSBP());
                    sbp.add(maxDataBean);

                    minDataBean.setTime(minHour);
                    minDataBean.setData(detailData.getDBP());
                    dbp.add(minDataBean);

                    existList.add(minHour);
                }
            }
        }
        // Extremes stay 0 when no detail reading was used.
        result.setMaxSbp(maxSbp);
        result.setMinSbp(minSbp);
        result.setMaxDbp(maxDbp);
        result.setMinDbp(minDbp);
        result.setSbpData(sbp);
        result.setDbpData(dbp);

        return result;
    }

    /**
     * Heart day request; the result goes to showHeartSummary, or a blank day on error.
     */
    @Override
    public void showHealthEmpty(String tempDate, int tempCount) {
        //心率日概览
        addDisposable(model.loadHeartByUser(tempDate)
                .map(i -> buildHeartDay(tempDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showHeartDay, throwable -> {
                    onHeartDayError(tempDate, tempCount, throwable);
                }));

    }

    /**
     * Blood month request; the result goes to showBloodSummary, or a blank month on error.
     */
    @Override
    public void showHealthList(String tempDate, String endDate, int tempCount) {
        //血压月概览
        addDisposable(model.loadBloodInRange(tempDate, endDate)
                .map(i -> buildBloodMonth(tempDate, endDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showBloodMonth, throwable -> {
                    onBloodMonthError(tempDate, endDate, tempCount, throwable);
                }));

    }

    /**
     * Step year request, built like the other year loaders: twelve blocking monthly step queries
     * on UiUtils.executor, a month summary for each month with records, then buildStepYear.
     * Nothing here catches an exception, so a failing query or build ends run() before any result
     * is posted.
     */
    @Override
    public void showHealthStats(String startDate, String tempDate, int tempCount) {
        List<HealthStepDetailData> dataList = new ArrayList<>();
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 12; i++) {
                    //获取每个月的第一天和最后一天
                    String queryMonth = DateUtils.addMonthsToDate(i, startDate);
                    String day = queryMonth;
                    String endDate = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(day)-1, day);

                    // Blocks on the first emitted list of the month's step records.
                    List<StepData> data = model.loadStepsInRange(day, endDate).blockingFirst();
                    if (data != null && data.size() > 0) {
                        // Each month summary holds average daily totals, which buildStepYear then
                        // averages again across months.
                        HealthStepDetailData result = buildStepSummary(data, false, day, endDate, tempCount);
                        dataList.add(result);
                    }
                }
                LogWriter.logTaggedSimple("hq", dataList.toString());
                HealthStepDetailData data = buildStepYear(dataList, startDate, tempDate, tempCount);
                // The finished year is handed to the view on the main thread through
                // showStepDetail.
                UiUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogWriter.logTaggedSimple("hq", "dealSleepYearData");
                        if(view != null) {
                            view.showStepDetail(data);
                        }
                    }
                });
            }
        });

    }

    /**
     * Oxygen day request; the result goes to showOxygenSummary, or a blank day on error.
     */
    @Override
    public void showHealthRetry(String tempDate, int tempCount) {
        //血氧日概览
        addDisposable(model.loadOxygenByUser(tempDate)
                .map(i -> buildOxygenDay(tempDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showOxygenDay, throwable -> {
                    onOxygenDayError(tempDate, tempCount, throwable);
                }));

    }

    /**
     * Applies one day's step record. The bar is matched by getWeekIndex for a week and by
     * getDayIndex for a month.
     * Only a larger total replaces a bar, so step values never go down here.
     */
    @Override
    public void saveStepDetail(StepData stepData, HealthStepDetailData data, boolean isWeek, String startDate, String endDate, int tempCount) {
        long time = stepData.getTimestamp();
        // Week or day index of the record, scaled by 1000 as buildStepSummary does, picks the bar.
        int day = isWeek ? DateUtils.getWeekIndex(time * 1000) : DateUtils.getDayIndex(time * 1000);

        List<ColumnChartView.ValueBean> dataList = data.getDataList();
        for (ColumnChartView.ValueBean dataBean : dataList) {
            // Matches the bar for the day only when the new total is larger than what it shows.
            if (dataBean.getTime() == day && stepData.getTotalStep() > dataBean.getData()) {
                // The shown step changes by the difference: bar 3000, incoming 5000, stored step
                // 6000 gives 5000 - 3000 + 6000 = 8000.
                data.setStep(stepData.getTotalStep() - dataBean.getData() + data.getStep());
                dataBean.setData(stepData.getTotalStep());

                // Count and date are refreshed only when the new total also raises maxStep; the
                // view is redrawn either way once a bar changed.
                if (data.getMaxStep() < stepData.getTotalStep()) {
                    data.setMaxStep(stepData.getTotalStep() != 0 ? stepData.getTotalStep() : 1);
                    data.setCount(tempCount);
                    if (isWeek) {
                        data.setDate(startDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
                    } else {
                        // Month results are relabelled 'yyyy-MM' from startDate.
                        String[] split = startDate.split("-");
                        data.setDate(split[0] + "-" + split[1]);
                    }
                }
                if(view != null) {
                    view.showStepDetail(data);
                }
                // Only the first matching bar is updated.
                break;
            }
        }
    }

    /**
     * Matches bars on the record's week index for a week and its day index for a month. The
     * record's detail list is sorted in place before its last reading is taken.
     */
    @Override
    public void saveHeartDetail(HeartData heartData, HealthHeartDetailData data, boolean isWeek, String startDate, String endDate, int tempCount) {
        long time = heartData.getTimestamp();
        // Same index rule as buildHeartSummary, so the record meets the bar built for its day.
        int day = isWeek ? DateUtils.getWeekIndex(time * 1000) : DateUtils.getDayIndex(time * 1000);

        List<ColumnChartView.ValueBean> dataList = data.getData();
        for (ColumnChartView.ValueBean dataBean : dataList) {
            // A matching bar is rewritten and the view redrawn even when nothing differs, unlike
            // the step and blood savers.
            if (dataBean.getTime() == day) {
                // Extremes only widen with the new record's max and min.
                if (data.getMaxHeart() < heartData.getMaxHeart()) {
                    data.setMaxHeart(heartData.getMaxHeart());
                }
                if (data.getMinHeart() > heartData.getMinHeart()) {
                    data.setMinHeart(heartData.getMinHeart());
                }
                // The bar takes the record's average, matching how buildHeartSummary fills bars.
                dataBean.setData(heartData.getAvgHeart());
                List<HeartDetailData> heartDetailData = heartData.getHeartDetails();
                if (heartDetailData != null && heartDetailData.size() > 0) {
                    // The current reading is the last entry after sorting, or the record's average
                    // when there are no entries, whereas buildHeartDetail falls back to
                    // getHeartRate.
                    Collections.sort(heartDetailData);
                    data.setHeart(heartDetailData.get(heartDetailData.size() - 1).getHeart());
                } else {
                    data.setHeart(heartData.getAvgHeart());
                }
                // Count and date are refreshed on every match; a month date becomes 'yyyy-MM'.
                data.setCount(tempCount);
                if (isWeek) {
                    data.setDate(startDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
                } else {
                    String[] split = startDate.split("-");
                    data.setDate(split[0] + "-" + split[1]);
                }
                if(view != null) {
                    view.showHeartDetail(data);
                }
                // Stops after the first matching bar.
                break;
            }
        }
    }

    /**
     * Heart month request; the result goes to showHeartDetail, or a blank month on error.
     */
    @Override
    public void showHealthMonth(String tempDate, String endDate, int tempCount) {
        //心率月概览
        addDisposable(model.loadHeartInRange(tempDate, endDate)
                .map(i -> buildHeartMonth(tempDate, endDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showHeartMonth, throwable -> {
                    onHeartMonthError(tempDate, endDate, tempCount, throwable);
                }));

    }

    /**
     * Glucose month request; the result goes to showGlucoseDetail, or a blank month on error.
     */
    @Override
    public void showHealthWeek(String tempDate, String endDate, int tempCount) {
        //血糖月概览
        addDisposable(model.loadGlucoseInRange(tempDate, endDate)
                .map(i -> buildGlucoseMonth(tempDate, endDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showGlucoseMonth, throwable -> {
                    onGlucoseMonthError(tempDate, endDate, tempCount, throwable);
                }));

    }

    /**
     * Builds an oxygen day: summary values copied from the record, a current reading, and one bar
     * per half-hour slot carrying that slot's average, maximum and minimum.
     */
    @Override
    public HealthOxygenDetailData buildOxygenDetail(OxygenData data, String tempDate, int tempCount) {
        HealthOxygenDetailData result = new HealthOxygenDetailData();
        // The last entry of this list supplies both the current reading and its time.
        List<OxygenDetailData> oxygenDetailDataList = data.getOxygenDetailDataList();
        result.setAvgOxygen(data.getAvgOxygen());
        result.setMaxOxygen(data.getMaxOxygen());
        result.setMinOxygen(data.getMinOxygen());
        // Taken in stored order: whatever entry is last is treated as the latest, with no sorting.
        if (oxygenDetailDataList != null && oxygenDetailDataList.size() > 0) {
            result.setOxygen(oxygenDetailDataList.get(oxygenDetailDataList.size() - 1).getOxygen());
            result.setDateTimes(oxygenDetailDataList.get(oxygenDetailDataList.size() - 1).getDateTimes());
        } else {
            result.setOxygen(data.getOxygen());
            result.setDateTimes(data.getDateTimes());
        }

        result.setCount(tempCount);
        result.setDate(tempDate.replace("-", "/"));
        List<ColumnChartView.ValueBean> dataList = new ArrayList<>();
        // A zero timestamp leaves the bar list empty while the copied summary values remain.
        if (data.getTimestamp() != 0) {
            List<OxygenDetailData> detail = data.getOxygenDetailDataList();
            LogWriter.logTagged(getClass().getSimpleName(), "dealOxygenData = " + detail.toString());
            // 按半小时分组
            Map<Integer, List<OxygenDetailData>> map = new HashMap<>();
            for (OxygenDetailData detailData : detail) {
                int hour = Integer.parseInt(DateUtils.formatEpochSeconds(detailData.getTimestamp(), "HH"));
                int minute = Integer.parseInt(DateUtils.formatEpochSeconds(detailData.getTimestamp(), "mm"));
                // Half-hour slot of the day, 0 to 47: a reading at 07:45 gives (7*60 + 45) / 30 =
                // 15.
                int minHour = (hour * 60 + minute) / 30;
                // Collects every reading of the same slot into one list.
                List<OxygenDetailData> temp = map.get(minHour);
                if (temp == null) {
                    temp = new ArrayList<>();
                }
                temp.add(detailData);
                map.put(minHour, temp);
            }
            if (map.size() > 0) {
                // HashMap iteration order is not time order, so bars may come out unsorted; each
                // bar carries its slot in its time field.
                for (Map.Entry<Integer, List<OxygenDetailData>> entry : map.entrySet()) {
                    ColumnChartView.ValueBean dataBean = new ColumnChartView.ValueBean();
                    int minute = entry.getKey();
                    int avg = 0;
                    int sum = 0;
                    int count = 0;
                    int min = 0;
                    int max = 0;
                    for (OxygenDetailData detailData : entry.getValue()) {
                        int temp = detailData.getOxygen();
                        // 0 marks an unset minimum, so a zero reading lets the next one replace
                        // the minimum.
                        if(min == 0) {
                            min = temp;
                        }else {
                            min = Math.min(min, temp);
                        }
                        max = Math.max(max, temp);
                        sum += detailData.getOxygen();
                        count++;
                    }
                    dataBean.setTime(minute);
                    // Integer average: readings 97 and 98 give 195 / 2 = 97.
                    if (count > 0) {
                        avg = sum / count;
                        dataBean.setData(avg);
                    }
                    // Max and min are set even for a slot whose values are all 0.
                    dataBean.setMax(max);
                    dataBean.setMin(min);
                    dataList.add(dataBean);
                }
            }
        }
        result.setData(dataList);
        return result;
    }

    /**
     * Heart week request; the result goes to showHeartDetail, or a blank week on error.
     */
    @Override
    public void showHealthDay(String tempDate, String endDate, int tempCount) {
        //心率周概览
        addDisposable(model.loadHeartInRange(tempDate, endDate)
                .map(i -> buildHeartWeek(tempDate, endDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showHeartWeek, throwable -> {
                    onHeartWeekError(tempDate, endDate, tempCount, throwable);
                }));

    }

    /**
     * Heart year request: twelve blocking monthly heart queries on UiUtils.executor, a month
     * summary for each month with records, then buildHeartYear. No catch is present, so an
     * exception ends run() before the main-thread post.
     */
    @Override
    public void showHealthYear(String startDate, String tempDate, int tempCount) {
        List<HealthHeartDetailData> dataList = new ArrayList<>();
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 12; i++) {
                    //获取每个月的第一天和最后一天
                    String queryMonth = DateUtils.addMonthsToDate(i, startDate);
                    String day = queryMonth;
                    String endDate = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(day)-1, day);

                    // Blocks on the first emitted list of the month's heart records.
                    List<HeartData> data = model.loadHeartInRange(day, endDate).blockingFirst();
                    if (data != null && data.size() > 0) {
                        HealthHeartDetailData result = buildHeartSummary(data, false, day, endDate, tempCount);
                        dataList.add(result);
                    }
                }
                LogWriter.logTaggedSimple("hq", dataList.toString());
                // The year result is built off the main thread and only its delivery is posted.
                HealthHeartDetailData data = buildHeartYear(dataList, startDate, tempDate, tempCount);
                UiUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogWriter.logTaggedSimple("hq", "dealHeartYearData");
                        if(view != null) {
                            view.showHeartDetail(data);
                        }
                    }
                });
            }
        });

    }

    /**
     * Sleep day request; the result goes to showSleepDetail, or a blank day on error.
     */
    @Override
    public void showHealthNone(String tempDate, int tempCount) {
        //睡眠日概览
        addDisposable(model.loadSleepByUser(tempDate)
                .map(i -> buildSleepDay(tempDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showSleepDay, throwable -> {
                    onSleepDayError(tempDate, tempCount, throwable);
                }));

    }

    /**
     * Oxygen month request; the result goes to showOxygenDetail, or a blank month on error.
     */
    @Override
    public void showHealthGoal(String tempDate, String endDate, int tempCount) {
        //血氧月概览
        addDisposable(model.loadOxygenInRange(tempDate, endDate)
                .map(i -> buildOxygenMonth(tempDate, endDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showOxygenMonth, throwable -> {
                    onOxygenMonthError(tempDate, endDate, tempCount, throwable);
                }));

    }

    /**
     * Supplies the model every query here runs through: a CalendarRepository built from the
     * inherited context.
     */
    @Override
    protected EmptyApiThree createModel() {
        return new CalendarRepository(context);
    }

    /**
     * Step month request; the result goes to showStepDetail, or a blank month on error.
     */
    @Override
    public void showHealthAverage(String tempDate, String endDate, int tempCount) {
        //步数月概览
        addDisposable(model.loadStepsInRange(tempDate, endDate)
                .map(i -> buildStepMonth(tempDate, endDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showStepMonth, throwable -> {
                    onStepMonthError(tempDate, endDate, tempCount, throwable);
                }));

    }

    /**
     * Folds daily blood records into a week or month result: one SBP and one DBP bar per day with
     * a positive average, the extremes of those daily averages, and their mean. Records stamped
     * after the cut-off are skipped.
     */
    public HealthBloodDetailData buildBloodSummary(List<BloodData> data, boolean isWeek, String tempDate, String endDate, int tempCount) {
        // The current date, formatted and parsed back with 'yyyy-MM-dd', becomes the cut-off
        // compared against record timestamps.
        long time = DateUtils.parseToSeconds(DateUtils.formatAsDateTime(new Date()), "yyyy-MM-dd");

        HealthBloodDetailData result = new HealthBloodDetailData();
        result.setCount(tempCount);
        // Week dates become 'start-end' with slashes; month dates keep the raw start so the year
        // builder can parse them.
        if (isWeek) {
            result.setDate(tempDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
        } else {
            result.setDate(tempDate);
        }

        if (data.size() > 0) {
            List<ColumnChartView.ValueBean> sbpData = new ArrayList<>(data.size());
            List<ColumnChartView.ValueBean> dbpData = new ArrayList<>(data.size());
            int totalSbp = 0;
            int totalDbp = 0;
            int maxSbp = 0;
            int minSbp = 0;
            int maxDbp = 0;
            int minDbp = 0;
            for (BloodData detailData : data) {
                // Records later than the cut-off add nothing to totals, bars or extremes.
                if(detailData.getTimestamp() > time) {
                    continue;
                }
                ColumnChartView.ValueBean maxBean = new ColumnChartView.ValueBean();
                ColumnChartView.ValueBean minBean = new ColumnChartView.ValueBean();
                // Zero averages add nothing to the totals and get no bar, so the averages below
                // divide by bar counts. Example: SBP 120, 0 and 130 give 250 / 2 = 125.
                totalSbp += detailData.getAvgSBP();
                totalDbp += detailData.getAvgDBP();

                int sbp = detailData.getAvgSBP();
                int dbp = detailData.getAvgDBP();
                // Only positive averages affect the SBP extremes and bars.
                if(detailData.getAvgSBP() > 0) {
                    maxSbp = Math.max(maxSbp, sbp);
                    // 0 marks an unset minimum until the first positive value arrives.
                    if(minSbp != 0) {
                        minSbp = Math.min(minSbp, sbp);
                    }else {
                        minSbp = sbp;
                    }
                    // Bars sit at week index or day index of the record, both computed from the
                    // timestamp scaled by 1000.
                    if (isWeek) {
                        maxBean.setTime(DateUtils.getWeekIndex(detailData.getTimestamp() * 1000));
                    } else {
                        maxBean.setTime(DateUtils.getDayIndex(detailData.getTimestamp() * 1000));
                    }
                    maxBean.setData(detailData.getAvgSBP());
                    sbpData.add(maxBean);
                }
                if(detailData.getAvgDBP() > 0) {
                    maxDbp = Math.max(maxDbp, dbp);
                    if(minDbp != 0) {
                        minDbp = Math.min(minDbp, dbp);
                    }else {
                        minDbp = dbp;
                    }
                    if (isWeek) {
                        minBean.setTime(DateUtils.getWeekIndex(detailData.getTimestamp() * 1000));
                    } else {
                        minBean.setTime(DateUtils.getDayIndex(detailData.getTimestamp() * 1000));
                    }
                    minBean.setData(detailData.getAvgDBP());
                    dbpData.add(minBean);
                }
            }

            // With no bars at all the averages are 0 rather than a division by zero.
            int avgSbp = sbpData.size() > 0 ? totalSbp/sbpData.size() : 0;
            int avgDbp = dbpData.size() > 0 ? totalDbp/dbpData.size() : 0;
            result.setDbpData(dbpData);
            result.setSbpData(sbpData);
            result.setAvgSBP(avgSbp);
            result.setAvgDBP(avgDbp);

            result.setMaxSbp(maxSbp);
            result.setMinSbp(minSbp);
            result.setMaxDbp(maxDbp);
            result.setMinDbp(minDbp);
        }
        return result;
    }

    /**
     * Glucose year request: twelve blocking monthly glucose queries on UiUtils.executor, one
     * summary per month with records, then buildGlucoseYear. No catch is present, so an exception
     * ends run() before anything is posted.
     */
    @Override
    public void showHealthMax(String startDate, String tempDate, int tempCount) {
        List<HealthGlucoseDetailData> dataList = new ArrayList<>();
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 12; i++) {
                    //获取每个月的第一天和最后一天
                    String queryMonth = DateUtils.addMonthsToDate(i, startDate);
                    String day = queryMonth;
                    String endDate = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(day)-1, day);

                    List<GlucoseData> data = model.loadGlucoseInRange(day, endDate).blockingFirst();
                    if (data != null && data.size() > 0) {
                        HealthGlucoseDetailData result = buildGlucoseSummary(data, false, day, endDate, tempCount);
                        dataList.add(result);
                    }
                }
                LogWriter.logTaggedSimple("hq", dataList.toString());
                HealthGlucoseDetailData data = buildGlucoseYear(dataList, startDate, tempDate, tempCount);
                UiUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogWriter.logTaggedSimple("hq", "dealOxygenYearData");
                        if(view != null) {
                            view.showGlucoseDetail(data);
                        }
                    }
                });
            }
        });

    }

    /**
     * Folds monthly blood summaries into a year: one SBP and DBP bar per month with a positive
     * average, the extremes of those monthly averages, and the mean over months with bars.
     */
    public HealthBloodDetailData buildBloodYear(List<HealthBloodDetailData> dataList, String tempDate, String endDate, int tempCount){
        HealthBloodDetailData result = new HealthBloodDetailData();
        result.setCount(tempCount);
        result.setDate(tempDate);

        // An empty month list leaves only count and the start date set.
        if (dataList.size() > 0) {
            List<ColumnChartView.ValueBean> sbpData = new ArrayList<>(dataList.size());
            List<ColumnChartView.ValueBean> dbpData = new ArrayList<>(dataList.size());
            int totalSbp = 0;
            int totalDbp = 0;
            int maxSbp = 0;
            int minSbp = 0;
            int maxDbp = 0;
            int minDbp = 0;
            for (HealthBloodDetailData detailData : dataList) {
                ColumnChartView.ValueBean maxBean = new ColumnChartView.ValueBean();
                ColumnChartView.ValueBean minBean = new ColumnChartView.ValueBean();

                totalSbp += detailData.getAvgSBP();
                totalDbp += detailData.getAvgDBP();

                int sbp = detailData.getAvgSBP();
                int dbp = detailData.getAvgDBP();
                // Months with a zero average get no bar and do not move the extremes.
                if(detailData.getAvgSBP() > 0) {
                    maxSbp = Math.max(maxSbp, sbp);
                    if(minSbp != 0) {
                        minSbp = Math.min(minSbp, sbp);
                    }else {
                        minSbp = sbp;
                    }
                    // The month summary's raw date is parsed with 'yyyy-MM-dd', and the bar slot
                    // is getMonth's value less one.
                    maxBean.setTime(DateUtils.getMonth(DateUtils.parseToSeconds(detailData.getDate(), "yyyy-MM-dd")) -1);
                    maxBean.setData(detailData.getAvgSBP());
                    sbpData.add(maxBean);
                }
                if(detailData.getAvgDBP() > 0) {
                    maxDbp = Math.max(maxDbp, dbp);
                    if(minDbp != 0) {
                        minDbp = Math.min(minDbp, dbp);
                    }else {
                        minDbp = dbp;
                    }
                    minBean.setTime(DateUtils.getMonth(DateUtils.parseToSeconds(detailData.getDate(), "yyyy-MM-dd")) -1);
                    minBean.setData(detailData.getAvgDBP());
                    dbpData.add(minBean);
                }
            }

            // Each average divides the total by the number of bars of its own series.
            int avgSbp = totalSbp/sbpData.size();
            int avgDbp = totalDbp/dbpData.size();
            result.setDbpData(dbpData);
            result.setSbpData(sbpData);
            result.setAvgSBP(avgSbp);
            result.setAvgDBP(avgDbp);

            result.setMaxSbp(maxSbp);
            result.setMinSbp(minSbp);
            result.setMaxDbp(maxDbp);
            result.setMinDbp(minDbp);
        }
        return result;
    }

    /**
     * Step week request; the result goes to showStepDetail, or a blank week on error.
     */
    @Override
    public void showHealthMin(String tempDate, String endDate, int tempCount) {
        //步数周概览
        addDisposable(model.loadStepsInRange(tempDate, endDate)
                .map(i -> buildStepWeek(tempDate, endDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showStepWeek, throwable -> {
                    onStepWeekError(tempDate, endDate, tempCount, throwable);
                }));

    }

    /**
     * Builds a glucose day exactly as buildOxygenDetail builds an oxygen day: copied summary
     * values, the last entry as current reading, and half-hour bars with average, maximum and
     * minimum.
     */
    public HealthGlucoseDetailData toGlucoseDetail(GlucoseData data, String tempDate, int tempCount) {
        HealthGlucoseDetailData result = new HealthGlucoseDetailData();
        List<GlucoseDetailData> glucosesDetailDataList = data.getGlucoseDetailDataList();
        result.setAvgGlucose(data.getAvgGlucose());
        result.setMaxGlucose(data.getMaxGlucose());
        result.setMinGlucose(data.getMinGlucose());
        // The last stored entry supplies the current reading and its time; no sorting happens
        // first.
        if (glucosesDetailDataList != null && glucosesDetailDataList.size() > 0) {
            result.setGlucose(glucosesDetailDataList.get(glucosesDetailDataList.size() - 1).getGlucose());
            result.setDateTimes(glucosesDetailDataList.get(glucosesDetailDataList.size() - 1).getDateTimes());
        } else {
            result.setGlucose(data.getGlucose());
            result.setDateTimes(data.getDateTimes());
        }

        result.setCount(tempCount);
        result.setDate(tempDate.replace("-", "/"));
        List<ColumnChartView.ValueBean> dataList = new ArrayList<>();
        // A zero timestamp leaves the bar list empty.
        if (data.getTimestamp() != 0) {
            List<GlucoseDetailData> detail = data.getGlucoseDetailDataList();
            LogWriter.logTagged(getClass().getSimpleName(), "dealGlucoseData = " + detail.toString());
            // 按半小时分组
            Map<Integer, List<GlucoseDetailData>> map = new HashMap<>();
            for (GlucoseDetailData detailData : detail) {
                int hour = Integer.parseInt(DateUtils.formatEpochSeconds(detailData.getTimestamp(), "HH"));
                int minute = Integer.parseInt(DateUtils.formatEpochSeconds(detailData.getTimestamp(), "mm"));
                // Half-hour slot 0 to 47: 13:10 gives (13*60 + 10) / 30 = 26.
                int minHour = (hour * 60 + minute) / 30;
                List<GlucoseDetailData> temp = map.get(minHour);
                if (temp == null) {
                    temp = new ArrayList<>();
                }
                temp.add(detailData);
                map.put(minHour, temp);
            }
            if (map.size() > 0) {
                // HashMap order, so bars are not guaranteed to be in time order.
                for (Map.Entry<Integer, List<GlucoseDetailData>> entry : map.entrySet()) {
                    ColumnChartView.ValueBean dataBean = new ColumnChartView.ValueBean();
                    int minute = entry.getKey();
                    int avg = 0;
                    int sum = 0;
                    int count = 0;
                    int min = 0;
                    int max = 0;
                    for (GlucoseDetailData detailData : entry.getValue()) {
                        int temp = detailData.getGlucose();
                        // 0 marks an unset minimum for the slot.
                        if(min == 0) {
                            min = temp;
                        }else {
                            min = Math.min(min, temp);
                        }
                        max = Math.max(max, temp);
                        sum += detailData.getGlucose();
                        count++;
                    }
                    dataBean.setTime(minute);
                    // Integer average per slot: 5 and 6 give 11 / 2 = 5.
                    if (count > 0) {
                        avg = sum / count;
                        dataBean.setData(avg);
                    }
                    dataBean.setMax(max);
                    dataBean.setMin(min);
                    dataList.add(dataBean);
                }
            }
        }
        result.setData(dataList);
        return result;
    }

    /**
     * Folds daily glucose records into a week or month result: a bar for each day with a positive
     * value, extremes across the days, the mean of the bars, and a current reading taken from the
     * latest day.
     */
    public HealthGlucoseDetailData buildGlucoseSummary(List<GlucoseData> data, boolean isWeek, String tempDate, String endDate, int tempCount) {
        // Cut-off from the current date through the 'yyyy-MM-dd' pattern; later records are
        // skipped.
        long time = DateUtils.parseToSeconds(DateUtils.formatAsDateTime(new Date()), "yyyy-MM-dd");

        HealthGlucoseDetailData result = new HealthGlucoseDetailData();
        result.setCount(tempCount);
        if (isWeek) {
            result.setDate(tempDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
        } else {
            result.setDate(tempDate);
        }

        if (data.size() > 0) {
            List<ColumnChartView.ValueBean> dataList = new ArrayList<>(data.size());
            int total = 0;
            int last = 0;
            long timestamp = 0;
            int min = 0;
            int max = 0;
            boolean isMin = false;
            for (GlucoseData detailData : data) {
                // Future records add nothing to totals, bars, extremes or the current reading.
                if(detailData.getTimestamp() > time) {
                    continue;
                }
                // The latest record seen so far supplies the current reading as its last detail
                // entry; a latest day without entries keeps the earlier value.
                if (detailData.getTimestamp() > timestamp) {
                    timestamp = detailData.getTimestamp();
                    List<GlucoseDetailData> detail = detailData.getGlucoseDetailDataList();
                    if (detail != null && detail.size() > 0) {
                        last = detail.get(detail.size() - 1).getGlucose();
                    }
                }

                ColumnChartView.ValueBean dataBean = new ColumnChartView.ValueBean();
                // Zero values add nothing to the total, and the average below divides by the
                // number of bars.
                total += detailData.getGlucose();
                // The minimum starts from the first record inside the cut-off, even if that
                // record's minimum is 0.
                if (!isMin) {
                    min = detailData.getMinGlucose();
                    isMin = true;
                }else {
                    if(min > detailData.getMinGlucose()) {
                        min = detailData.getMinGlucose();
                    }
                }
                // The maximum starts at 0, so it is the largest daily maximum seen.
                if (max < detailData.getMaxGlucose()) {
                    max = detailData.getMaxGlucose();
                }
                // Only a positive daily value produces a bar; its time is the week or day index.
                if (detailData.getGlucose() > 0) {
                    if (isWeek) {
                        dataBean.setTime(DateUtils.getWeekIndex(detailData.getTimestamp() * 1000));
                    } else {
                        dataBean.setTime(DateUtils.getDayIndex(detailData.getTimestamp() * 1000));
                    }
                    dataBean.setData(detailData.getGlucose());
                    dataBean.setMax(detailData.getMaxGlucose());
                    dataBean.setMin(detailData.getMinGlucose());
                    dataList.add(dataBean);
                }
            }
            // Example: bars 5 and 7 give 12 / 2 = 6; no bars gives 0.
            int average = dataList.size() > 0 ? total / dataList.size() : 0;
            // A current reading of 0 is replaced by the average.
            result.setGlucose(last == 0 ? average : last);
            result.setMinGlucose(min);
            result.setMaxGlucose(max);
            result.setAvgGlucose(average);
            result.setData(dataList);
        }
        return result;
    }

    /**
     * Builds a heart day: summary values copied from the record, a current reading, one bar per
     * minute of day holding the highest reading of that minute, and a resting value from the
     * early-morning window.
     */
    @Override
    public HealthHeartDetailData buildHeartDetail(HeartData data, String tempDate, int tempCount) {
        HealthHeartDetailData result = new HealthHeartDetailData();
        result.setAvgHeart(data.getAvgHeart());
        result.setMaxHeart(data.getMaxHeart());
        result.setMinHeart(data.getMinHeart());
        List<HeartDetailData> heartDetailData = data.getHeartDetails();
        if (heartDetailData != null && heartDetailData.size() > 0) {
            // Sorts the record's own list in place with the entries' natural ordering; the last
            // entry after sorting is the current reading.
            Collections.sort(heartDetailData);
            result.setHeart(heartDetailData.get(heartDetailData.size() - 1).getHeart());
        } else {
            // With no entries the current reading is the record's heart rate.
            result.setHeart(data.getHeartRate());
        }

        result.setCount(tempCount);
        result.setDate(tempDate.replace("-", "/"));
        List<ColumnChartView.ValueBean> dataList = new ArrayList<>();

        int restHeartSum = 0;
        int restHeartCount = 0;
        ColumnChartView.ValueBean dataBean;
        // A zero timestamp leaves the bar list empty and no resting value is set.
        if (data.getTimestamp() != 0) {
            List<HeartDetailData> detail = data.getHeartDetails();
            // TreeMap keeps minute keys ascending, so bars come out in time order.
            Map<Integer, List<Integer>> map = new TreeMap<>();
            for(HeartDetailData heartDetailData1 : detail) {
                int hour = Integer.parseInt(DateUtils.formatEpochSeconds(heartDetailData1.getTimestamp(), "HH"));
                int minute = Integer.parseInt(DateUtils.formatEpochSeconds(heartDetailData1.getTimestamp(), "mm"));

                // Minute of day: 06:30 gives 390.
                int minHour = hour*60 + minute;
                List<Integer> temp = map.get(minHour);
                if(temp == null) {
                    temp = new ArrayList<>();
                }
                temp.add(heartDetailData1.getHeart());
                map.put(minHour, temp);

                // 3:00 到 5:00 之间的心率用于计算静息心率
                if(minHour >= 180 && minHour <=300) {
                    // The window is inclusive at both ends: a reading at minute 300 counts, one at
                    // minute 301 does not.
                    restHeartSum += heartDetailData1.getHeart();
                    restHeartCount++;
                }
            }
            for(Map.Entry<Integer, List<Integer>> entry : map.entrySet()) {
                dataBean = new ColumnChartView.ValueBean();
                int key = entry.getKey();
                List<Integer> value = entry.getValue();
                // The bar shows the highest reading within that minute.
                int max = Collections.max(value);
                dataBean.setTime(key);
                dataBean.setData(max);

                dataList.add(dataBean);
            }
            LogWriter.logTaggedSimple(getClass().getSimpleName(), "dealHeartData = " + dataList.toString());
        }
        // Without readings in the window the resting value is left as the result object had it.
        if(restHeartCount > 0) {
            result.setRestHeart(restHeartSum / restHeartCount);
        }
        result.setData(dataList);
        return result;
    }

    /**
     * Folds monthly glucose summaries into a year: one bar per month with a positive value,
     * extremes across months, and the mean of the bars used as both average and current reading.
     */
    public HealthGlucoseDetailData buildGlucoseYear(List<HealthGlucoseDetailData> dataList, String tempDate, String endDate, int tempCount){
        HealthGlucoseDetailData result = new HealthGlucoseDetailData();
        result.setCount(tempCount);
        result.setDate(tempDate);

        if (dataList.size() > 0) {
            List<ColumnChartView.ValueBean> dataList1 = new ArrayList<>(dataList.size());
            int total = 0;
            int min = 0;
            int max = 0;
            boolean isMin = false;
            for (HealthGlucoseDetailData detailData : dataList) {
                ColumnChartView.ValueBean dataBean = new ColumnChartView.ValueBean();
                // Zero monthly values add nothing, and the divisor below counts bars.
                total += detailData.getGlucose();
                if (!isMin) {
                    min = detailData.getMinGlucose();
                    isMin = true;
                }else {
                    if(min > detailData.getMinGlucose()) {
                        min = detailData.getMinGlucose();
                    }
                }
                if (max < detailData.getMaxGlucose()) {
                    max = detailData.getMaxGlucose();
                }
                if (detailData.getGlucose() > 0) {
                    // The slot is getMonth of the month summary's parsed 'yyyy-MM-dd' date, less
                    // one.
                    dataBean.setTime(DateUtils.getMonth(DateUtils.parseToSeconds(detailData.getDate(), "yyyy-MM-dd")) -1);
                    dataBean.setData(detailData.getGlucose());
                    dataBean.setMax(detailData.getMaxGlucose());
                    dataBean.setMin(detailData.getMinGlucose());
                    dataList1.add(dataBean);
                }
            }
            // Example: months at 6 and 8 give 14 / 2 = 7.
            int average = total / dataList1.size();
            // The year's current reading is the average, not any month's last reading.
            result.setGlucose(average);
            result.setMinGlucose(min);
            result.setMaxGlucose(max);
            result.setAvgGlucose(average);
            result.setData(dataList1);
        }
        return result;
    }

    /**
     * Folds daily heart records into a week or month result. Records past the cut-off are skipped,
     * only the first record of each day index feeds bars, extremes, totals and resting value, and
     * the current reading comes from the latest record by timestamp.
     */
    public HealthHeartDetailData buildHeartSummary(List<HeartData> data, boolean isWeek, String tempDate, String endDate, int tempCount) {
        // Cut-off from the current date through the 'yyyy-MM-dd' pattern; later records are
        // skipped.
        long time = DateUtils.parseToSeconds(DateUtils.formatAsDateTime(new Date()), "yyyy-MM-dd");

        HealthHeartDetailData result = new HealthHeartDetailData();
        result.setCount(tempCount);
        if (isWeek) {
            result.setDate(tempDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
        } else {
            result.setDate(tempDate);
        }

        if (data.size() > 0) {
            List<ColumnChartView.ValueBean> dataList = new ArrayList<>(data.size());
            int total = 0;
            int restHeart = 0;
            int restHeartCount = 0;
            int last = 0;
            long timestamp = 0;
            int min = 0;
            int max = 0;
            boolean isMin = false;
            int dayIndex = 0;
            List<Integer> timeList = new ArrayList<>();
            for (HeartData detailData : data) {
                LogWriter.logTaggedSimple("hq", "heartData = " + detailData.toString());
                // Skipped records leave the result exactly as the previous pass set it.
                if(detailData.getTimestamp() > time) {
                    continue;
                }
                // Runs before the one-per-day check, so a repeated day with a later timestamp can
                // still set the current reading.
                if (detailData.getTimestamp() > timestamp) {
                    timestamp = detailData.getTimestamp();
                    List<HeartDetailData> detail = detailData.getHeartDetails();
                    if (detail != null && detail.size() > 0) {
                        // Sorts the record's list in place before taking its last entry.
                        Collections.sort(detail);
                        last = detail.get(detail.size() - 1).getHeart();
                    }
                }

                // Week or day index of the record after scaling its timestamp by 1000.
                dayIndex = isWeek ? DateUtils.getWeekIndex(detailData.getTimestamp() * 1000) : DateUtils.getDayIndex(detailData.getTimestamp() * 1000);
                //同一天只统计一次
                if (!timeList.contains(dayIndex)) {
                    // Resting sum and count for this one day, reset per day.
                    int totalHeart = 0;
                    int totalCount = 0;
                    for (HeartDetailData heartDetailData : detailData.getHeartDetails()) {
                        int hour = Integer.parseInt(DateUtils.formatEpochSeconds(heartDetailData.getTimestamp(), "HH"));
                        int minute = Integer.parseInt(DateUtils.formatEpochSeconds(heartDetailData.getTimestamp(), "mm"));

                        int minHour = hour * 60 + minute;
                        // Minutes 180 to 300 inclusive count toward the day's resting value.
                        if (minHour >= 180 && minHour <= 300) {
                            totalHeart += heartDetailData.getHeart();
                            totalCount++;
                        }
                    }
                    // A day without readings in the window adds nothing to the resting totals.
                    if (totalCount > 0) {
                        // Each day contributes its own integer average: days of 58 and 62 give a
                        // resting value of (58 + 62) / 2 = 60.
                        restHeart += totalHeart / totalCount;
                        restHeartCount++;
                    }

                    ColumnChartView.ValueBean dataBean = new ColumnChartView.ValueBean();
                    // Zero averages add nothing to the total and produce no bar.
                    total += detailData.getAvgHeart();
                    // The minimum starts from the first counted day, even when its minimum is 0.
                    if (!isMin) {
                        min = detailData.getMinHeart();
                        isMin = true;
                    } else {
                        if (min > detailData.getMinHeart()) {
                            min = detailData.getMinHeart();
                        }
                    }
                    if (max < detailData.getMaxHeart()) {
                        max = detailData.getMaxHeart();
                    }
                    // Only a positive daily average produces a bar.
                    if (detailData.getAvgHeart() > 0) {
                        dataBean.setTime(dayIndex);
                        dataBean.setData(detailData.getAvgHeart());
                        dataBean.setMax(detailData.getMaxHeart());
                        dataBean.setMin(detailData.getMinHeart());
                        dataList.add(dataBean);
                    }
                }
                // The divisor is the number of bars, so future, duplicate-day and zero records
                // that added nothing to total are not counted. All result fields are rewritten on each
                // pass, so the values left are the ones after the last record inside the cut-off.
                int average = dataList.size() > 0 ? total / dataList.size() : 0;
                result.setData(dataList);
                result.setHeart(last == 0 ? average : last);
                result.setMinHeart(min);
                result.setMaxHeart(max);
                result.setAvgHeart(average);
                if(restHeartCount > 0) {
                    result.setRestHeart(restHeart / restHeartCount);
                }
                // Recorded even when the day was already present, which does not change the check.
                timeList.add(dayIndex);
            }
        }
        return result;
    }

    /**
     * Folds monthly heart summaries into a year: a bar per month with a positive average, extremes
     * across months, an average also used as current reading, and the mean of positive monthly
     * resting values.
     */
    public HealthHeartDetailData buildHeartYear(List<HealthHeartDetailData> dataList, String tempDate, String endDate, int tempCount){
        HealthHeartDetailData result = new HealthHeartDetailData();
        result.setCount(tempCount);
        result.setDate(tempDate);

        if (dataList.size() > 0) {
            List<ColumnChartView.ValueBean> dataList1 = new ArrayList<>(dataList.size());
            int total = 0;
            int restHeart = 0;
            int restHeartCount = 0;
            int min = 0;
            int max = 0;
            boolean isMin = false;
            for (HealthHeartDetailData detailData : dataList) {
                ColumnChartView.ValueBean dataBean = new ColumnChartView.ValueBean();
                total += detailData.getAvgHeart();
                // Months without a resting value are left out of the resting average.
                int hrh = detailData.getRestHeart();
                if(hrh > 0) {
                    restHeart+= hrh;
                    restHeartCount++;
                }
                // The minimum starts from the first month's minimum, whatever its value.
                if (!isMin) {
                    min = detailData.getMinHeart();
                    isMin = true;
                }else {
                    if(min > detailData.getMinHeart()) {
                        min = detailData.getMinHeart();
                    }
                }
                if (max < detailData.getMaxHeart()) {
                    max = detailData.getMaxHeart();
                }
                if (detailData.getAvgHeart() > 0) {
                    // The slot is getMonth of the parsed month date, less one.
                    dataBean.setTime(DateUtils.getMonth(DateUtils.parseToSeconds(detailData.getDate(), "yyyy-MM-dd")) -1);
                    dataBean.setData(detailData.getAvgHeart());
                    dataBean.setMax(detailData.getMaxHeart());
                    dataBean.setMin(detailData.getMinHeart());
                    dataList1.add(dataBean);
                }
            }
            // The divisor counts every monthly result, including months without a bar: averages
            // 70, 74 and 0 give 144 / 3 = 48.
            int average = total / dataList.size();
            result.setData(dataList1);
            result.setHeart(average);
            result.setMinHeart(min);
            result.setMaxHeart(max);
            result.setAvgHeart(average);
            if(restHeartCount > 0) {
                result.setRestHeart(restHeart/restHeartCount);
            }
        }
        return result;
    }

    /**
     * Blood day request; the result goes to showBloodDetail, or a blank day on error.
     */
    @Override
    public void showHealthProgress(String tempDate, int tempCount) {
        //血压日概览
        addDisposable(model.loadBloodByUser(tempDate)
                .map(i -> buildBloodDay(tempDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showBloodDay, throwable -> {
                    onBloodDayError(tempDate, tempCount, throwable);
                }));

    }

    /**
     * Sleep year request: twelve blocking monthly sleep queries on UiUtils.executor, one summary
     * per month with records, then buildSleepYear. No catch is present, so an exception ends run()
     * before the main-thread post.
     */
    @Override
    public void showHealthCompare(String startDate, String tempDate, int tempCount) {
        List<HealthSleepDetailData> dataList = new ArrayList<>();
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 12; i++) {
                    //获取每个月的第一天和最后一天
                    String queryMonth = DateUtils.addMonthsToDate(i, startDate);
                    String day = queryMonth;
                    String endDate = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(day)-1, day);

                    // Blocks on the first emitted list of the month's sleep records.
                    List<SleepData> data = model.loadSleepInRange(day, endDate).blockingFirst();
                    if (data != null && data.size() > 0) {
                        HealthSleepDetailData result = buildSleepSummary(data, false, day, endDate, tempCount);
                        dataList.add(result);
                    }
                }
                LogWriter.logTaggedSimple("hq", dataList.toString());
                // Month summaries keep the raw start date, which buildSleepYear parses for each
                // bar slot.
                HealthSleepDetailData data = buildSleepYear(dataList, startDate, tempDate, tempCount);
                UiUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogWriter.logTaggedSimple("hq", "dealSleepYearData");
                        if(view != null) {
                            view.showSleepSummary(data);
                        }
                    }
                });
            }
        });

    }

    /**
     * Folds daily oxygen records into a week or month result with the same rules as
     * buildGlucoseSummary: positive daily values become bars, extremes come from every record
     * inside the cut-off, and the latest record supplies the current reading.
     */
    public HealthOxygenDetailData buildOxygenSummary(List<OxygenData> data, boolean isWeek, String tempDate, String endDate, int tempCount) {
        // Cut-off from the current date through the 'yyyy-MM-dd' pattern; later records are
        // skipped.
        long time = DateUtils.parseToSeconds(DateUtils.formatAsDateTime(new Date()), "yyyy-MM-dd");

        HealthOxygenDetailData result = new HealthOxygenDetailData();
        result.setCount(tempCount);
        if (isWeek) {
            result.setDate(tempDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
        } else {
            result.setDate(tempDate);
        }

        if (data.size() > 0) {
            List<ColumnChartView.ValueBean> dataList = new ArrayList<>(data.size());
            int total = 0;
            int last = 0;
            long timestamp = 0;
            int min = 0;
            int max = 0;
            boolean isMin = false;
            for (OxygenData detailData : data) {
                // Future records add nothing to totals, bars, extremes or the current reading.
                if(detailData.getTimestamp() > time) {
                    continue;
                }
                // The latest day's last stored entry is the current reading; a latest day without
                // entries keeps the earlier value.
                if (detailData.getTimestamp() > timestamp) {
                    timestamp = detailData.getTimestamp();
                    List<OxygenDetailData> detail = detailData.getOxygenDetailDataList();
                    if (detail != null && detail.size() > 0) {
                        last = detail.get(detail.size() - 1).getOxygen();
                    }
                }

                ColumnChartView.ValueBean dataBean = new ColumnChartView.ValueBean();
                // Zero values add nothing, and the average divides by the number of bars.
                total += detailData.getOxygen();
                if (!isMin) {
                    min = detailData.getMinOxygen();
                    isMin = true;
                }else {
                    if(min > detailData.getMinOxygen()) {
                        min = detailData.getMinOxygen();
                    }
                }
                if (max < detailData.getMaxOxygen()) {
                    max = detailData.getMaxOxygen();
                }
                // Only a positive daily value produces a bar, at its week or day index.
                if (detailData.getOxygen() > 0) {
                    if (isWeek) {
                        dataBean.setTime(DateUtils.getWeekIndex(detailData.getTimestamp() * 1000));
                    } else {
                        dataBean.setTime(DateUtils.getDayIndex(detailData.getTimestamp() * 1000));
                    }
                    dataBean.setData(detailData.getOxygen());
                    dataBean.setMax(detailData.getMaxOxygen());
                    dataBean.setMin(detailData.getMinOxygen());
                    dataList.add(dataBean);
                }
            }
            // Example: bars 97 and 95 give 192 / 2 = 96; no bars gives 0.
            int average = dataList.size() > 0 ? total / dataList.size() : 0;
            // A current reading of 0 is replaced by the average.
            result.setOxygen(last == 0 ? average : last);
            result.setMinOxygen(min);
            result.setMaxOxygen(max);
            result.setAvgOxygen(average);
            result.setData(dataList);
        }
        return result;
    }

    /**
     * Sleep week request; the result goes to showSleepSummary, or a blank week on error.
     */
    @Override
    public void showHealthHistory(String tempDate, String endDate, int tempCount) {
        //睡眠周概览
        addDisposable(model.loadSleepInRange(tempDate, endDate)
                .map(i -> buildSleepWeek(tempDate, endDate, tempCount, i))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showSleepWeek, throwable -> {
                    onSleepWeekError(tempDate, endDate, tempCount, throwable);
                }));

    }

    /**
     * Folds monthly oxygen summaries into a year: one bar per month with a positive value,
     * extremes across months, and the mean of the bars used as both average and current reading.
     */
    public HealthOxygenDetailData buildOxygenYear(List<HealthOxygenDetailData> dataList, String tempDate, String endDate, int tempCount){
        HealthOxygenDetailData result = new HealthOxygenDetailData();
        result.setCount(tempCount);
        result.setDate(tempDate);

        if (dataList.size() > 0) {
            List<ColumnChartView.ValueBean> dataList1 = new ArrayList<>(dataList.size());
            int total = 0;
            int min = 0;
            int max = 0;
            boolean isMin = false;
            for (HealthOxygenDetailData detailData : dataList) {
                ColumnChartView.ValueBean dataBean = new ColumnChartView.ValueBean();
                // Zero monthly values add nothing, and the divisor below counts bars.
                total += detailData.getOxygen();
                if (!isMin) {
                    min = detailData.getMinOxygen();
                    isMin = true;
                }else {
                    if(min > detailData.getMinOxygen()) {
                        min = detailData.getMinOxygen();
                    }
                }
                if (max < detailData.getMaxOxygen()) {
                    max = detailData.getMaxOxygen();
                }
                if (detailData.getOxygen() > 0) {
                    // The slot is getMonth of the parsed month date, less one.
                    dataBean.setTime(DateUtils.getMonth(DateUtils.parseToSeconds(detailData.getDate(), "yyyy-MM-dd")) -1);
                    dataBean.setData(detailData.getOxygen());
                    dataBean.setMax(detailData.getMaxOxygen());
                    dataBean.setMin(detailData.getMinOxygen());
                    dataList1.add(dataBean);
                }
            }
            // Example: months at 96 and 98 give 194 / 2 = 97.
            int average = total / dataList1.size();
            // The year's current reading is the average rather than a last reading.
            result.setOxygen(average);
            result.setMinOxygen(min);
            result.setMaxOxygen(max);
            result.setAvgOxygen(average);
            result.setData(dataList1);
        }
        return result;
    }

    /**
     * Builds a sleep day: durations divided by 60, one chart segment per detail entry with mode 1
     * entries split in two, a count of mode 0 entries, and a score from total sleep, deep share,
     * fall hour and that count, clamped to 30..98.
     */
    public HealthSleepDetailData toSleepDetail(SleepData data, String tempDate, int tempCount) {
        HealthSleepDetailData result = new HealthSleepDetailData();
        // Integer division truncates each part: 5430 becomes 90.
        int deepSleep = data.getDeepSleepDuration() / 60;
        result.setDeepSleep(deepSleep);

        int lightSleep = data.getLightSleepDuration() / 60;
        result.setLightSleep(lightSleep);

        int wakeSleep = data.getAwakeDuration() / 60;
        result.setAwakeTime(wakeSleep);

        result.setCount(tempCount);
        result.setDate(tempDate.replace("-", "/"));
        result.setFallSleepTime(data.getFallSleepTime());
        result.setAwakeDateTime(data.getAwakeTime());

        // Total sleep is deep plus light, each truncated first; awake time is not included.
        int totalSleep = data.getDeepSleepDuration() / 60 + data.getLightSleepDuration() / 60;
        result.setSleepTime(totalSleep);
        List<SleepChartView.SleepSegment> chartDataList = new ArrayList<>();
        List<SleepDetailData> detail;
        SleepChartView.SleepSegment chartData;
        int netSleepCount = 0;
        // A zero timestamp gives no segments and no mode 0 count, but the score below is still
        // computed.
        if (data.getTimestamp() != 0) {
            detail = data.getSleepDetails();
            for (SleepDetailData detailData : detail) {
                int sleepDuration;
                int sleepIndex = detailData.getSleepBeginMode();
                if (sleepIndex == 1) {
                    // 最后四分之一拆分为类型 3 的片段
                    if ((detailData.getSleepDuration() / 4) > 0) {
                        // Example: a 3600 mode 1 entry gives a quarter of 900, so 15 for the
                        // second part.
                        int eye = (detailData.getSleepDuration() / 4) / 60;
                        // The first part keeps the rest: (3600 - 15*60) / 60 = 45.
                        sleepDuration = (detailData.getSleepDuration() - (eye * 60)) / 60;
                        chartData = new SleepChartView.SleepSegment();
                        chartData.setTime(DateUtils.formatEpochSeconds(detailData.getBeginTime(), "HH:mm"));
                        chartData.setSleepDuration(sleepDuration);
                        chartData.setSleepType(detailData.getSleepBeginMode());
                        chartDataList.add(chartData);

                        chartData = new SleepChartView.SleepSegment();
                        // The type 3 part starts one quarter before the entry's end time.
                        chartData.setTime(DateUtils.formatEpochSeconds(detailData.getEndTime() - (detailData.getSleepDuration() / 4), "HH:mm"));
                        chartData.setSleepDuration(eye);
                        chartData.setSleepType(3);
                        chartDataList.add(chartData);
                    } else {
                        // Entries shorter than 4 have a zero quarter and stay a single segment.
                        chartData = new SleepChartView.SleepSegment();
                        chartData.setTime(DateUtils.formatEpochSeconds(detailData.getBeginTime(), "HH:mm"));
                        chartData.setSleepDuration(detailData.getSleepDuration() / 60);
                        chartData.setSleepType(detailData.getSleepBeginMode());
                        chartDataList.add(chartData);
                    }
                } else if (sleepIndex == 0) {
                    // 清醒次数
                    netSleepCount++;

                    // Mode 0 entries are also drawn as their own segments.
                    chartData = new SleepChartView.SleepSegment();
                    chartData.setTime(DateUtils.formatEpochSeconds(detailData.getBeginTime(), "HH:mm"));
                    chartData.setSleepDuration(detailData.getSleepDuration() / 60);
                    chartData.setSleepType(detailData.getSleepBeginMode());
                    chartDataList.add(chartData);
                } else {
                    // Any other mode is drawn unchanged with its own mode as type.
                    chartData = new SleepChartView.SleepSegment();
                    chartData.setTime(DateUtils.formatEpochSeconds(detailData.getBeginTime(), "HH:mm"));
                    chartData.setSleepDuration(detailData.getSleepDuration() / 60);
                    chartData.setSleepType(detailData.getSleepBeginMode());
                    chartDataList.add(chartData);
                }
            }
        }

        int sleepDetailTime = result.getSleepTime();
        // Deep share in percent: deep 120 of total 400 gives 30. With no sleep the ratio is 0/0,
        // which Math.round turns into 0.
        int sp = Math.round(((float) result.getDeepSleep()/sleepDetailTime)*100);
        String sleepTime = result.getFallSleepTime();
        // Without a fall time the hour defaults to 23, which adds 3 below.
        int startHour = 23;
        if(sleepTime != null && !sleepTime.isEmpty()) {
            long sleepTimeHour = DateUtils.parseToSeconds(sleepTime, "yyyy-MM-dd HH:mm");
            int hour = DateUtils.getHour(sleepTimeHour);
            startHour = hour;
        }

        //初始化
        int beginScore = 60;
        // Tiers by total sleep: above 540 gives 83, above 480 gives 84, above 450 gives 85, above
        // 420 gives 81, above 390 gives 80, above 360 gives 70, 300 or less gives 50, and 301 to
        // 360 keeps 60.
        if(sleepDetailTime > 540) {
            beginScore = 83;

        }else if(sleepDetailTime > 480) {
            beginScore = 84;

        }else if(sleepDetailTime > 450) {
            beginScore = 85;

        }else if(sleepDetailTime > 420) {
            beginScore = 81;

        }else if(sleepDetailTime > 390) {
            beginScore = 80;

        }else if(sleepDetailTime > 360) {
            beginScore = 70;

        }else if(sleepDetailTime <= 300) {
            // Example: a total of 470 falls in the above-450 tier and starts at 85.
            beginScore = 50;
        }
        LogWriter.logTaggedSimple("hq", beginScore+ "");
        // A share above 25 adds the excess, at most 5: a share of 28 adds 3, a share of 40 adds 5.
        if(sp > 25) {
            sp = sp - 25;
            sp = sp>5?5:sp;
            beginScore+=sp;
        }else if(sp <= 20){
            // Shares 16 to 20 lose 2; shares 21 to 25 change nothing.
            if(sp >15) {
                beginScore-=2;
            }else {
                // Shares of 15 or less add share minus 18: a share of 10 subtracts 8, a share of 0
                // subtracts 18.
                sp = sp - 18;
                beginScore+=sp;
            }
        }
        LogWriter.logTaggedSimple("hq", beginScore+ "");

        LogWriter.logTaggedSimple("hq", "fallHour = " + startHour);
        // Each branch covers one hour: 3 to 9 loses 10, 2 loses 8, 1 loses 5, 0 changes nothing,
        // 23 adds 3, 22 adds 5, and 10 to 21 adds 7.
        if(startHour >= 3 && startHour < 10) {
            beginScore-=10;

        }else if(startHour >= 2 && startHour < 10) {
            beginScore-=8;

        }else if(startHour >= 1 && startHour < 10) {
            beginScore-=5;

        }else if(startHour >= 0 && startHour < 10) {

        }else if(startHour >= 23){
            // Example: a fall hour of 23 adds 3.
            beginScore+=3;

        }else if(startHour >= 22){
            beginScore+=5;

        }else {
            // Hours 10 through 21 all reach this branch.
            beginScore+=7;

        }
        LogWriter.logTaggedSimple("hq", beginScore+ "");
        // Deductions by mode 0 count: above 4 loses 15, 4 loses 10, 3 loses 7, 2 loses 4, 1 loses
        // 2.
        if(netSleepCount > 4) {
            beginScore-=15;

        }else if(netSleepCount > 3) {
            beginScore-=10;

        }else if(netSleepCount > 2) {
            beginScore-=7;

        }else if(netSleepCount > 1) {
            beginScore-=4;

        }else if(netSleepCount > 0) {
            beginScore-=2;
        }
        LogWriter.logTaggedSimple("hq", beginScore+ "");
        // Clamped last, so 85 + 3 (share 28) + 3 (hour 23) - 2 (one mode 0 entry) = 89 stays 89,
        // while 102 would become 98.
        beginScore = beginScore>98?98:(beginScore<30?30:beginScore);

        // The count of mode 0 entries is stored as the awake times.
        result.setAwakeTimes(netSleepCount);
        result.setIndex(beginScore);
        result.setChartDataList(chartDataList);
        return result;
    }

    /**
     * Folds nightly sleep records into a week or month result: one histogram bar per night with
     * sleep, averages of the parts, and the average of per-night scores computed with the same
     * tiers and adjustments as toSleepDetail. The date stays the raw tempDate for both scales.
     */
    public HealthSleepDetailData buildSleepSummary(List<SleepData> data, boolean isWeek, String tempDate, String endDate, int tempCount) {
        HealthSleepDetailData result = new HealthSleepDetailData();
        result.setCount(tempCount);
        result.setDate(tempDate);

        if (data.size() > 0) {
            List<SleepHistogramView.SleepValueBean> dataList = new ArrayList<>(data.size());
            int deepSleep = 0;
            int lightSleep = 0;
            int total = 0;
            int wake = 0;
            int netCount = 0;
            int totalIndex = 0;

            for (SleepData detailData : data) {
                // Nights with no total sleep get no bar and add nothing to any average.
                if (detailData.getTotalSleepDuration() <= 0) {
                    continue;
                }
                int totalSleep;
                int eyeMove;

                SleepHistogramView.SleepValueBean dataBean = new SleepHistogramView.SleepValueBean();
                dataBean.setDeepSleepDuration(detailData.getDeepSleepDuration() / 60);
                // A quarter of the light sleep is shown as eye movement: light 12000 gives 3000,
                // shown as 50, leaving 150 light.
                eyeMove = (detailData.getLightSleepDuration() / 4);
                dataBean.setEyeMoveDuration(eyeMove / 60);
                dataBean.setLightSleepDuration((detailData.getLightSleepDuration() - eyeMove) / 60);
                dataBean.setWakeSleepDuration(detailData.getAwakeDuration() / 60);
                // The bar total divides the summed durations once, so it can be one higher than
                // the sum of the truncated parts.
                dataBean.setTotalDuration((detailData.getDeepSleepDuration() + detailData.getLightSleepDuration()) / 60);
                // Bars are keyed by week index or day index of the record, scaled by 1000.
                if (isWeek) {
                    dataBean.setTime(DateUtils.getWeekIndex(detailData.getTimestamp() * 1000));
                } else {
                    dataBean.setTime(DateUtils.getDayIndex(detailData.getTimestamp() * 1000));
                }
                dataList.add(dataBean);

                deepSleep += detailData.getDeepSleepDuration() / 60;
                lightSleep += detailData.getLightSleepDuration() / 60;
                wake += detailData.getAwakeDuration() / 60;
                // The averaged total adds the two truncated parts, unlike the bar total above.
                total += (detailData.getDeepSleepDuration() / 60) + (detailData.getLightSleepDuration() / 60);
                // Awake counts come from the record's own field, not from counting segments.
                netCount += detailData.getAwakeCount();

                totalSleep = (detailData.getDeepSleepDuration() + detailData.getLightSleepDuration()) / 60;
                // Deep share in percent, as in toSleepDetail: deep 120 of total 400 gives 30.
                int sp = Math.round(((float) (detailData.getDeepSleepDuration() / 60)/totalSleep)*100);
                // The record's fall time is always parsed here; there is no default hour as in
                // toSleepDetail.
                int startHour = DateUtils.getHour(DateUtils.parseToSeconds(detailData.getFallSleepTime(), "yyyy-MM-dd HH:mm"));
                int awakeCount = detailData.getAwakeCount();

                //初始化
                int beginScore;
                // Same tiers as toSleepDetail, written as a full chain: 301 to 360 gives 60 and
                // 300 or less gives 50.
                if(totalSleep > 540) {
                    beginScore = 83;

                }else if(totalSleep > 480) {
                    beginScore = 84;

                }else if(totalSleep > 450) {
                    beginScore = 85;

                }else if(totalSleep > 420) {
                    beginScore = 81;

                }else if(totalSleep > 390) {
                    beginScore = 80;

                }else if(totalSleep > 360) {
                    beginScore = 70;

                }else if(totalSleep > 300) {
                    beginScore = 60;
                }else {
                    beginScore = 50;
                }

                // Deep share adjustment: above 25 adds up to 5, 21 to 25 nothing, 16 to 20 loses
                // 2, 15 or less adds share minus 18.
                if(sp > 25) {
                    sp = sp - 25;
                    sp = sp>5?5:sp;
                    beginScore+=sp;
                }else if(sp <= 20){
                    if(sp >15) {
                        beginScore-=2;
                    }else {
                        sp = sp - 18;
                        beginScore+=sp;
                    }
                }

                // Fall hour adjustment, one hour per branch as in toSleepDetail.
                if(startHour >= 3 && startHour < 10) {
                    beginScore-=10;

                }else if(startHour >= 2 && startHour < 10) {
                    beginScore-=8;

                }else if(startHour >= 1 && startHour < 10) {
                    beginScore-=5;

                }else if(startHour >= 0 && startHour < 10) {

                }else if(startHour >= 23){
                    beginScore+=3;

                }else if(startHour >= 22){
                    beginScore+=5;

                }else {
                    beginScore+=7;

                }

                // Deductions by the record's awake count, from 2 for one to 15 for more than four.
                if(awakeCount > 4) {
                    beginScore-=15;

                }else if(awakeCount > 3) {
                    beginScore-=10;

                }else if(awakeCount > 2) {
                    beginScore-=7;

                }else if(awakeCount > 1) {
                    beginScore-=4;

                }else if(awakeCount > 0) {
                    beginScore-=2;
                }
                // Each night is clamped to 30..98 before being summed, so one extreme night cannot
                // pull the average outside that range.
                beginScore = beginScore>98?98:(beginScore<30?30:beginScore);
                totalIndex+= beginScore;
            }
            // Divisors are the number of nights with sleep; with none, only count and date are
            // set.
            if (dataList.size() > 0) {
                result.setDeepSleep(deepSleep / dataList.size());
                result.setLightSleep(lightSleep / dataList.size());
                result.setSleepTime(total / dataList.size());
                result.setAwakeTime(wake / dataList.size());
                // Integer averages: 3 awakenings over 2 nights give 1.
                result.setAwakeTimes(netCount / dataList.size());
                result.setIndex(totalIndex / dataList.size());
                result.setHistogramDataList(dataList);
            }
        }
        return result;
    }

    /**
     * Oxygen year request: twelve blocking monthly oxygen queries on UiUtils.executor, one summary
     * per month with records, then buildOxygenYear. No catch is present, so an exception ends
     * run() before anything is posted.
     */
    @Override
    public void showHealthSummaryList(String startDate, String tempDate, int tempCount) {
        List<HealthOxygenDetailData> dataList = new ArrayList<>();
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 12; i++) {
                    //获取每个月的第一天和最后一天
                    String queryMonth = DateUtils.addMonthsToDate(i, startDate);
                    String day = queryMonth;
                    String endDate = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(day)-1, day);

                    List<OxygenData> data = model.loadOxygenInRange(day, endDate).blockingFirst();
                    if (data != null && data.size() > 0) {
                        HealthOxygenDetailData result = buildOxygenSummary(data, false, day, endDate, tempCount);
                        dataList.add(result);
                    }
                }
                LogWriter.logTaggedSimple("hq", dataList.toString());
                HealthOxygenDetailData data = buildOxygenYear(dataList, startDate, tempDate, tempCount);
                UiUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogWriter.logTaggedSimple("hq", "dealOxygenYearData");
                        if(view != null) {
                            view.showOxygenDetail(data);
                        }
                    }
                });
            }
        });

    }

    /**
     * Folds monthly sleep summaries into a year: one histogram bar per month with sleep, averages
     * of the monthly averages, and the mean of the monthly indexes.
     */
    public HealthSleepDetailData buildSleepYear(List<HealthSleepDetailData> dataList, String tempDate, String endDate, int tempCount){
        HealthSleepDetailData result = new HealthSleepDetailData();
        result.setCount(tempCount);
        result.setDate(tempDate);

        if (dataList.size() > 0) {
            List<SleepHistogramView.SleepValueBean> dataList1 = new ArrayList<>(dataList.size());
            int deepSleep = 0;
            int lightSleep = 0;
            int total = 0;
            int wake = 0;
            int netCount = 0;
            int totalIndex = 0;

            for (HealthSleepDetailData detailData : dataList) {
                LogWriter.logTaggedSimple("hq", "sleepData = " + detailData.toString());
                // Months whose average sleep time is 0 or less get no bar and add nothing to the
                // averages.
                if (detailData.getSleepTime() <= 0) {
                    continue;
                }
                int eyeMove;

                SleepHistogramView.SleepValueBean dataBean = new SleepHistogramView.SleepValueBean();
                dataBean.setDeepSleepDuration(detailData.getDeepSleep());
                // Eye movement is a quarter of the month's average light sleep: 200 gives 50 eye
                // movement and 150 light in the bar.
                eyeMove = (detailData.getLightSleep() / 4);
                dataBean.setEyeMoveDuration(eyeMove);
                dataBean.setLightSleepDuration(detailData.getLightSleep() - eyeMove);
                dataBean.setWakeSleepDuration(detailData.getAwakeTime());
                dataBean.setTotalDuration(detailData.getSleepTime());
                // The slot is getMonth of the month summary's parsed 'yyyy-MM-dd' date, less one.
                dataBean.setTime(DateUtils.getMonth(DateUtils.parseToSeconds(detailData.getDate(), "yyyy-MM-dd")) -1);
                dataList1.add(dataBean);

                deepSleep += detailData.getDeepSleep();
                lightSleep += detailData.getLightSleep();
                wake += detailData.getAwakeTime();
                // Total is rebuilt from deep plus light rather than taken from the month's sleep
                // time.
                total += detailData.getDeepSleep() + detailData.getLightSleep();
                netCount += detailData.getAwakeTimes();
                // The year index averages monthly indexes, each already an average of nightly
                // scores.
                totalIndex+=detailData.getIndex();
            }
            // Divisors are the number of months with sleep.
            if (dataList1.size() > 0) {
                result.setDeepSleep(deepSleep / dataList1.size());
                result.setLightSleep(lightSleep / dataList1.size());
                result.setSleepTime(total / dataList1.size());
                result.setAwakeTime(wake / dataList1.size());
                result.setAwakeTimes(netCount / dataList1.size());
                result.setIndex(totalIndex / dataList1.size());
                result.setHistogramDataList(dataList1);
            }
        }
        return result;
    }

    /**
     * Folds daily step records into a week or month result: one bar per record, averages of steps,
     * calories and distance, and the largest daily total as maxStep. Every record counts, with no
     * date cut-off and no skip of zero days.
     */
    public HealthStepDetailData buildStepSummary(List<StepData> data, boolean isWeek, String tempDate, String endDate, int tempCount) {
        LogWriter.logTagged(getClass().getSimpleName(), "dealStepWeekOrMonthData = " + data.toString());
        HealthStepDetailData result = new HealthStepDetailData();
        result.setCount(tempCount);
        if (isWeek) {
            result.setDate(tempDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
        } else {
            result.setDate(tempDate);
        }

        // An empty list leaves only count and date set.
        if (data.size() > 0) {
            List<ColumnChartView.ValueBean> dataList = new ArrayList<>(data.size());
            int step = 0;
            double cal = 0.0D;
            double dis = 0.0D;
            int maxStep = 0;

            for (StepData detailData : data) {
                // maxStep is the largest single daily total in the range.
                if (detailData.getTotalStep() > maxStep) {
                    maxStep = detailData.getTotalStep();
                }
                // Calories and distance are summed as doubles, so their averages keep fractions
                // while steps are integer-divided.
                step += detailData.getTotalStep();
                cal += detailData.getTotalCalorie();
                dis += detailData.getTotalDistance();

                ColumnChartView.ValueBean dataBean = new ColumnChartView.ValueBean();
                // The bar sits at the record's week index or day index, scaled by 1000.
                if (isWeek) {
                    dataBean.setTime(DateUtils.getWeekIndex(detailData.getTimestamp() * 1000));
                } else {
                    dataBean.setTime(DateUtils.getDayIndex(detailData.getTimestamp() * 1000));
                }
                dataBean.setData(detailData.getTotalStep());
                dataList.add(dataBean);
            }
            result.setDuration(0);
            // Divisors count every record, including zero-step days.
            result.setCalorie(cal / data.size());
            result.setDistance(dis / data.size());
            result.setMaxStep(maxStep != 0 ? maxStep : 0);
            // Totals 4000, 6000 and 8000 give step 6000 and maxStep 8000; a fourth day at 0 would
            // drop step to 4500.
            result.setStep(step / data.size());
            result.setDataList(dataList);
        }

        return result;
    }

    /**
     * Folds monthly step summaries into a year: one bar per month holding its average daily steps,
     * and averages of those monthly values.
     */
    public HealthStepDetailData buildStepYear(List<HealthStepDetailData> dataList, String tempDate, String endDate, int tempCount){
        HealthStepDetailData result = new HealthStepDetailData();
        result.setCount(tempCount);
        result.setDate(tempDate);

        if (dataList.size() > 0) {
            List<ColumnChartView.ValueBean> dataList1 = new ArrayList<>(dataList.size());
            int step = 0;
            double cal = 0.0D;
            double dis = 0.0D;
            int maxStep = 0;

            for (int i=0;i<dataList.size();i++) {
                HealthStepDetailData detailData = dataList.get(i);
                // maxStep here is the largest monthly average, not the largest single day.
                if (detailData.getStep() > maxStep) {
                    maxStep = detailData.getStep();
                }
                step += detailData.getStep();
                cal += detailData.getCalorie();
                dis += detailData.getDistance();

                ColumnChartView.ValueBean dataBean = new ColumnChartView.ValueBean();
                // The slot is getMonth of the month summary's parsed 'yyyy-MM-dd' date, less one.
                dataBean.setTime(DateUtils.getMonth(DateUtils.parseToSeconds(detailData.getDate(), "yyyy-MM-dd")) -1);
                dataBean.setData(detailData.getStep());
                dataList1.add(dataBean);
            }
            result.setDuration(0);
            // Divisors count the months that had records, not twelve.
            result.setCalorie(cal / dataList.size());
            result.setDistance(dis / dataList.size());
            result.setMaxStep(maxStep != 0 ? maxStep : 0);
            // Integer average of monthly averages: 5000 and 7001 give 6000.
            result.setStep(step / dataList.size());
            result.setDataList(dataList1);
        }

        return result;
    }
}
