/*
 * Builds a health summary from the last 30 days of locally stored heart, blood pressure, oxygen,
 * sleep and ECG records, uploads it, and hands it to the view once the server accepts it; it also
 * fetches pages of saved reports for refresh and load-more. getData runs the aggregation on a
 * background executor, fills one HealthReportData, then calls saveReport, whose callbacks decide
 * between showError and a delayed showReport. The model comes from createModel, while view and
 * context come from MainPresenter; every callback checks view for null before using it. Each
 * network subscription is passed to addDisposable.
 */
package app.presenter;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.health.HealthReportData;
import com.cylalia.lib_core.bean.health.HealthReportResponse;
import com.cylalia.lib_core.http.BaseEntity;

import app.contract.HealthReportService;
import app.contract.HealthReportView;
import app.contract.QueryView;

import app.repository.HealthDataRepository;

import app.util.DateUtils;
import app.util.LogWriter;
import app.util.RxSchedulers;
import app.util.UiUtils;

import java.util.Date;
import java.util.List;

public class HealthReportPresenter extends MainPresenter<HealthReportService, HealthReportView> implements QueryView {

    public HealthReportPresenter(HealthReportView iView) {
        super(iView);
    }

    @Override
    public void getData() {
        // All repository reads and arithmetic run on UiUtils.executor, so any view call from
        // inside this Runnable is posted back through runOnMainThread.
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                HealthReportData healthReportData = new HealthReportData();
                Date date = new Date();
                // Formatting the current date with formatAsDate and parsing it back gives the
                // reference point in seconds; the window start is 30 × 24 × 60 × 60 = 2,592,000
                // seconds before it.
                long todaySenconds = DateUtils.parseDateToSeconds(DateUtils.formatAsDate(date));
                // the report covers the last 30 days
                long lastMinthSenconds = todaySenconds - (30 * 24 * 60 * 60);
                // Heart, blood pressure and oxygen data are all required: if any list is null or
                // empty, showNoData is posted and the whole report is abandoned without uploading.
                List<HeartData> heartDatas = model.getHeartDataSince(lastMinthSenconds);
                if (heartDatas == null || heartDatas.size() <= 0) {
                    UiUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.showNoData();
                            }
                        }
                    });
                    return;
                }
                // Min and max are seeded from the first record, and the loop visits that record
                // again, which leaves the result unchanged.
                HeartData heartData1 = heartDatas.get(0);
                int minHeart = heartData1.getMinHeart();
                int maxHeart = heartData1.getMaxHeart();
                int averageHeart = 0;
                for (HeartData hd : heartDatas) {
                    int ah = hd.getAvgHeart();
                    int mh = hd.getMinHeart();
                    int maxh = hd.getMaxHeart();
                    averageHeart += ah;
                    minHeart = Math.min(minHeart, mh);
                    maxHeart = Math.max(maxHeart, maxh);
                }
                // The list is known to be non-empty here, so the division is safe; integer
                // division truncates, e.g. averages 70, 71 and 73 sum to 214, and 214 / 3 gives
                // 71.
                averageHeart /= heartDatas.size();

                healthReportData.setMinHeart(minHeart);
                healthReportData.setMaxHeart(maxHeart);
                healthReportData.setAvgHeart(averageHeart);

                List<BloodData> bloodDatas = model.getBloodDataSince(lastMinthSenconds);
                if (bloodDatas == null || bloodDatas.size() <= 0) {
                    UiUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.showNoData();
                            }
                        }
                    });
                    return;
                }

                // Blood pressure follows the same pattern; the overall averages are unweighted
                // means of the per-record averages, truncated.
                BloodData bloodData1 = bloodDatas.get(0);
                int maxSBP = bloodData1.getMaxSBP();
                int minSBP = bloodData1.getMinSBP();
                int maxDBP = bloodData1.getMaxDBP();
                int minDBP = bloodData1.getMinDBP();
                int averageSBP = 0;
                int averageDBP = 0;
                for (BloodData bp : bloodDatas) {
                    // Each record is logged under the tag "hq" before it is folded into the
                    // totals.
                    LogWriter.logTaggedSimple("hq", bp.toString());
                    averageSBP += bp.getAvgSBP();
                    averageDBP += bp.getAvgDBP();
                    int maxSBP1 = bp.getMaxSBP();
                    int minSBP1 = bp.getMinSBP();
                    int maxDBP1 = bp.getMaxDBP();
                    int minDBP1 = bp.getMinDBP();
                    maxSBP = Math.max(maxSBP, maxSBP1);
                    minSBP = Math.min(minSBP, minSBP1);
                    maxDBP = Math.max(maxDBP, maxDBP1);
                    minDBP = Math.min(minDBP, minDBP1);
                }
                averageSBP /= bloodDatas.size();
                averageDBP /= bloodDatas.size();

                healthReportData.setMaxSbp(maxSBP);
                healthReportData.setMinSbp(minSBP);
                healthReportData.setMaxDbp(maxDBP);
                healthReportData.setMinDbp(minDBP);
                healthReportData.setAvgSbp(averageSBP);
                healthReportData.setAvgDbp(averageDBP);
                LogWriter.logTaggedSimple("hq", "maxSBP = " +
                        maxSBP + " minSBP = " +
                        minSBP + " maxDBP = " +
                        maxDBP + " minDBP = " +
                        minDBP);

                List<OxygenData> oxygenDatas = model.getOxygenDataSince(lastMinthSenconds);
                if (oxygenDatas == null || oxygenDatas.size() <= 0) {
                    UiUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.showNoData();
                            }
                        }
                    });
                    return;
                }
                int avgOxygen = 0;
                for (OxygenData od : oxygenDatas) {
                    avgOxygen += od.getAvgOxygen();
                }
                // Oxygen gives only a truncated mean of the per-record averages; no min or max is
                // kept.
                avgOxygen /= oxygenDatas.size();
                healthReportData.setAvgOxygen(avgOxygen);

                List<SleepData> sleepDatas = model.getSleepDataSince(lastMinthSenconds);
                // Sleep data is optional; when it is absent, the sleep fields of healthReportData
                // keep whatever defaults the bean starts with, and the report still goes on.
                if (sleepDatas != null && sleepDatas.size() > 0) {
                    long sumSleep = 0, sumDeepSleep = 0, sumLightSleep = 0;
                    int lastDaySleepTotal = 0;
                    for (int i = 0; i < sleepDatas.size(); i++) {
                        SleepData sleepData = sleepDatas.get(i);
                        // lastSleepTime is taken from index 0 of the list, so it depends on the
                        // order in which getSleepDataSince returns records.
                        if (i == 0) {
                            lastDaySleepTotal = sleepData.getTotalSleepDuration();
                        }
                        int totalSleep = sleepData.getTotalSleepDuration();
                        int deepSleep = sleepData.getDeepSleepDuration();
                        int lightSleep = sleepData.getLightSleepDuration();
                        sumSleep += totalSleep;
                        sumDeepSleep += deepSleep;
                        sumLightSleep += lightSleep;
                    }
                    // The sums are longs, so totals from many records can't overflow int before
                    // the division.
                    int avgSleepTime = (int) (sumSleep / sleepDatas.size());
                    int avgDeepSleepPer = sumSleep == 0 ? 0 : (int) (sumDeepSleep * 100 / sumSleep);
                    // Evaluation runs left to right in integers: with deep 120, light 240 and
                    // total 480, deep is 12000/480 = 25 and light is 24000/480 = 50, then ×2 =
                    // 100, then /3 = 33, so the REM share below becomes 100 − 25 − 33 = 42.
                    int avgLightSleepPer = sumSleep == 0 ? 0 : (int) (sumLightSleep * 100 / sumSleep * 2 / 3);
                    healthReportData.setLastSleepTime(lastDaySleepTotal);
                    healthReportData.setAvgSleepTime(avgSleepTime);
                    healthReportData.setAvgDeepSleepPer(avgDeepSleepPer);
                    healthReportData.setAvgLightSleepPer(avgLightSleepPer);
                    healthReportData.setRemSleepPer(100 - avgDeepSleepPer - avgLightSleepPer);
                }

                // ECG is optional as well; its value is the truncated mean of each report's
                // average heart rate.
                List<EcgReportData> ecgReports = model.getEcgReportsSince(lastMinthSenconds);
                if (ecgReports != null && ecgReports.size() > 0) {
                    int avgEcg = 0;
                    for (EcgReportData ecgReportData : ecgReports) {
                        avgEcg += ecgReportData.getAvgHeart();
                    }
                    avgEcg /= ecgReports.size();
                    healthReportData.setEcg(avgEcg);
                }

                // The session weight is scaled by 1000 and truncated, e.g. 65.5 becomes 65500.
                int weight = (int) (AppSession.getInstance().getWeight() * 1000.0F);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("weight2:");
                sb2.append(weight);
                healthReportData.setWeight(weight);
                // The record time is in milliseconds, while the query window above is in seconds.
                long currentDate = System.currentTimeMillis();
                healthReportData.setRecordTime(currentDate);
                // saveReport is called from the executor thread; the subscription's threading
                // comes from RxSchedulers.applySchedulers.
                saveReport(healthReportData);
            }
        });
    }

    /**
     * The locally built healthReportData, not the server's reply, is what the view finally shows,
     * so it is captured in the success lambda.
     */
    public void saveReport(HealthReportData healthReportData) {
        String localToken = AppSession.getInstance().getToken();
        addDisposable(model.uploadHealthReport2(localToken, healthReportData)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(healthReportResponseBaseEntity -> onSaveReportResult(healthReportData, healthReportResponseBaseEntity), this::onSaveReportError));
    }

    @Override
    protected HealthReportService createModel() {
        // The repository is built with the presenter's context and serves both the local history
        // reads and the upload and query calls.
        return new HealthDataRepository(context);
    }

    /**
     * query and loadMore call the same paged endpoint; they differ only in their callbacks: query
     * passes paging metadata to showReportPage, loadMore passes just the list to showReports.
     */
    @Override
    public void query(int page, int count) {
        String localToken = AppSession.getInstance().getToken();
        addDisposable(model.queryHealthReportPage(localToken, page, count)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(healthReportResponseBaseEntity -> onQueryResult(healthReportResponseBaseEntity), this::onQueryError));
    }

    /**
     * A failed query only ends the refresh indicator; no error is shown to the user.
     */
    private void onQueryError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onRefreshComplete();
        }
    }

    /**
     * A null body or an isSuccess of false is handled like a network error; on success, getData is
     * assumed to be non-null.
     */
    private void onQueryResult(BaseEntity<HealthReportResponse> healthReportResponseBaseEntity) throws Exception {
        if (healthReportResponseBaseEntity == null || !healthReportResponseBaseEntity.isSuccess()) {
            if (view != null) {
                view.onRefreshComplete();
            }
            return;
        }
        if (view != null) {
            HealthReportResponse response = healthReportResponseBaseEntity.getData();
            List<HealthReportData> healthReportDatas = response.getList();
            // The response's isFull flag is passed to showReportPage as its filter argument, next
            // to the limit and usage counts.
            boolean filter = response.isFull();
            int maxTimes = response.getMaxTimes();
            int times = response.getTimes();
            int total = response.getTotalCount();
            view.showReportPage(healthReportDatas, filter, maxTimes, times, total);
        }
    }

    private void onSaveReportError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showError();
        }
    }

    /**
     * Upload failure and a rejected response both lead to showError, and the report is not shown.
     */
    private void onSaveReportResult(HealthReportData healthReportData, BaseEntity<HealthReportResponse> healthReportResponseBaseEntity) throws Exception {
        if (healthReportResponseBaseEntity == null || !healthReportResponseBaseEntity.isSuccess()) {
            if (view != null) {
                view.showError();
            }
            return;
        }
        if (view != null) {
            // On success the report is shown 2000 ms later on the main handler; view is checked
            // when the task is posted, not when it runs.
            UiUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.showReport(healthReportData);
                }
            }, 2000);
        }
    }

    /**
     * loadMore fetches the next page with the same token and arguments as query.
     */
    @Override
    public void loadMore(int page, int count) {
        String localToken = AppSession.getInstance().getToken();
        addDisposable(model.queryHealthReportPage(localToken, page, count)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(healthReportResponseBaseEntity -> onHealthReportResult(healthReportResponseBaseEntity), this::onHealthReportError));
    }

    /**
     * As with query, a failed page load only stops the refresh indicator.
     */
    private void onHealthReportError(Throwable throwable) throws Exception {
        if (view != null)
            view.onRefreshComplete();
    }

    /**
     * The page's list is handed to showReports; the paging metadata in the response is ignored
     * here.
     */
    private void onHealthReportResult(BaseEntity<HealthReportResponse> healthReportResponseBaseEntity) throws Exception {
        if (healthReportResponseBaseEntity == null || !healthReportResponseBaseEntity.isSuccess()) {
            if (view != null) {
                view.onRefreshComplete();
            }
            return;
        }
        if (view != null) {
            HealthReportResponse response = healthReportResponseBaseEntity.getData();
            List<HealthReportData> healthReportDatas = response.getList();
            view.showReports(healthReportDatas);
        }
    }
}
