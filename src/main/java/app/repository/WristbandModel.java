/*
 * Saves wristband health readings to the local database by merging each incoming day record and
 * its detail rows with what is already stored for the current session user. Most save and merge
 * methods follow one path: load the stored day row and detail rows by the record's timestamps,
 * merge incoming details by timestamp or hour, recompute day aggregates, insert the details, then
 * give the incoming record the stored row's id and an upload flag before inserting it. The upload
 * flag is kept from the stored row only when nothing that matters has changed, and is set false
 * otherwise. Step, sleep, day-delete and alarm-clock writes run inside database transactions so
 * their deletes and inserts are applied together. The remaining methods build JSON request bodies
 * and return network Flowables composed with the shared scheduler transformer.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.bean.dao.AlarmClockData;
import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.BloodDetailData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.GlucoseDetailData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.HeartDetailData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.OxygenDetailData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.dao.SleepDetailData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.SportExtraData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.StepDetailData;
import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.bean.dao.TemperatureDetailData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.AmzMacBean;
import com.cylalia.lib_core.http.bean.HeWeatherBean;
import com.cylalia.lib_core.mvp.view.service.DataService;

import app.contract.HealthDataService;

import util.AppConfig2;
import app.util.DateUtils;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.RxSchedulers;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds no fields of its own: every DAO comes from getAppDatabase() and every network call from
 * getApi2(), both inherited from HealthRepository, so all state lives in the database and in
 * AppSession.
 */
public class WristbandModel extends HealthRepository implements HealthDataService {

    public WristbandModel(Context context) {
        super(context);
    }

    /**
     * Merges incoming heart samples into the day's stored samples by exact timestamp, recomputes
     * max, min and average over the merged set, stores the details and then the day row.
     */
    @Override
    public HeartData mergeHeartData(HeartData heartData) {
        List<HeartDetailData> heartDetailData = heartData.getHeartDetails();

        // Only the first stored day row for this timestamp and user is used further down, for its
        // id and upload flag.
        List<HeartData> heartDataDao = getAppDatabase().heartDao().query(heartData.getTimestamp(), AppSession.getInstance().getUid());
        List<HeartDetailData> dataList = getAppDatabase().heartDetailDao().query(heartData.getDetailTimestamp());
        // Newest-first order only changes the order of the matching scan; the merged list is
        // re-sorted ascending before it is stored.
        Collections.sort(dataList, (o1, o2) -> (int) (o2.getTimestamp() - o1.getTimestamp()));

        boolean isNew = false;
        // A stored sample with the same timestamp is overwritten in place; anything else is
        // appended and marks the day as changed. Because appended samples join dataList, a second
        // incoming sample with the same new timestamp overwrites the first one instead of adding a
        // duplicate.
        for (HeartDetailData incoming : heartDetailData) {
            boolean has = false;
            for (HeartDetailData stored : dataList) {
                if (incoming.getTimestamp() == stored.getTimestamp()) {
                    stored.setDateTimes(incoming.getDateTimes());
                    stored.setHeart(incoming.getHeart());
                    has = true;
                    break;
                }
            }
            if (!has) {
                isNew = true;
                dataList.add(incoming);
            }
        }

        // With no stored and no incoming samples, the aggregates, detail list and detail table are
        // left untouched and only the day row is written.
        if (dataList.size() > 0) {
            // max starts at 0, so if every reading were 0 or below it would stay 0; min is seeded
            // from the first element by the i == 0 check instead.
            int max = 0, min = 0, sum = 0;
            for (int i = 0; i < dataList.size(); i++) {
                int heart = dataList.get(i).getHeart();
                if (i == 0 || min > heart) {
                    min = heart;
                }
                if (max < heart) {
                    max = heart;
                }
                sum += heart;
            }
            heartData.setMaxHeart(max);
            heartData.setMinHeart(min);
            // Integer division truncates: readings 70, 82 and 65 give sum 217, average 72, with
            // max 82 and min 65.
            heartData.setAvgHeart(sum / dataList.size());
            Collections.sort(dataList, (o1, o2) -> (int) (o1.getTimestamp() - o2.getTimestamp()));
            getAppDatabase().heartDetailDao().insertAll(dataList);
            heartData.setHeartDetails(dataList);
        }
        // Upload rule: new samples always force a re-upload; otherwise a change in average, max or
        // min forces it, and if all three match the stored flag is kept. With no stored day row
        // the incoming flag is left as it arrived.
        if (heartDataDao != null && heartDataDao.size() > 0) {
            HeartData data = heartDataDao.get(0);
            if (isNew) {
                heartData.setUpload(false);
            } else {
                if (heartData.getAvgHeart() != data.getAvgHeart() || heartData.getMaxHeart() != data.getMaxHeart() || heartData.getMinHeart() != data.getMinHeart()) {
                    heartData.setUpload(false);
                } else {
                    heartData.setUpload(data.getUpload());
                }
            }
            // Reusing the stored id makes the insert below target the existing day row rather than
            // a new one.
            heartData.setId(data.getId());
        }
        getAppDatabase().heartDao().insert(heartData);
        return heartData;
    }

    /**
     * Writes only the day row, without touching detail rows: a changed total step count clears the
     * upload flag, an equal total keeps the stored flag, and the stored id is reused.
     */
    @Override
    public StepData saveStep(StepData stepData) {
        final List<StepData> storedDays = getAppDatabase().stepDao().query(stepData.getTimestamp(), AppSession.getInstance().getUid());
        if (storedDays != null && storedDays.size() > 0) {
            StepData data = storedDays.get(0);
            if (stepData.getTotalStep() != data.getTotalStep()) {
                stepData.setUpload(false);
            } else {
                stepData.setUpload(data.getUpload());
            }
            stepData.setId(data.getId());
        }
        getAppDatabase().stepDao().insert(stepData);
        return stepData;
    }

    /**
     * Reconciles today's running totals with the stored hourly detail rows by putting any steps
     * the hourly rows do not yet account for into the current hour.
     */
    @Override
    public StepData updateTodayStep(StepData stepData) {

        final List<StepData> stepDatas = getAppDatabase().stepDao().query(stepData.getTimestamp(), AppSession.getInstance().getUid());
        final List<StepDetailData> stepDetailDatas = getAppDatabase().stepDetailDao().queryDateTimeIsNotNull(stepData.getStepDetailTimestamp());

        // The day must be uploaded again if it came from a different device address, its total
        // changed, or the stored copy was never uploaded; only when all three match is it marked
        // uploaded. The stored address is dereferenced here, so it must not be null.
        if (stepDatas != null && stepDatas.size() > 0) {
            StepData storedDay = stepDatas.get(0);
            if (!storedDay.getMacAddress().equals(stepData.getMacAddress())
                    || storedDay.getTotalStep() != stepData.getTotalStep()
                    || !storedDay.isUpload()) {
                stepData.setUpload(false);
            } else {
                stepData.setUpload(true);
            }
            stepData.setId(storedDay.getId());
        }

        // Builds the start of the current hour on the Shanghai clock as a zero-padded "yyyy-MM-dd
        // HH:00:00" string, e.g. month 3 and hour 9 become "03" and "09", and parses it to epoch
        // seconds to match detail timestamps.
        long currentTimestamp = DateUtils.currentMillisShanghai() / 1000;
        int year = DateUtils.getYear(currentTimestamp);
        int month = DateUtils.getMonth(currentTimestamp);
        int day = DateUtils.getDayFromSeconds(currentTimestamp);
        int hour = DateUtils.getHour(currentTimestamp);

        String dateTime = year + "-" + String.format(Locale.ENGLISH, "%02d", month) + "-" + String.format(Locale.ENGLISH, "%02d", day) + " " + String.format(Locale.ENGLISH, "%02d", hour) + ":00:00";
        long stampTime = DateUtils.parseDateTimeToSeconds(dateTime);

        if (stepDetailDatas != null && stepDetailDatas.size() > 0) {

            // One pass sums steps, distance and calories over all stored hourly rows and records
            // which row starts at the current hour; if several match, the last one wins.
            int index = -1;
            int dataStep = 0;
            double dataDis = 0;
            double datCal = 0;
            for (int i = 0; i < stepDetailDatas.size(); i++) {
                StepDetailData stepDetailData = stepDetailDatas.get(i);
                if (stepDetailData.getTimestamp() == stampTime) {
                    index = i;
                }
                dataStep = dataStep + stepDetailData.getRealStep();
                dataDis = dataDis + stepDetailData.getRealDistance();
                datCal = datCal + stepDetailData.getRealCalorie();
            }
            // Example: day total 5000 steps with hourly rows summing 4200 gives overStep 800.
            // Distance and calorie differences are taken as they are and may be negative even when
            // the step difference is positive.
            int overStep = stepData.getTotalStep() - dataStep;
            double overDis = stepData.getTotalDistance() - dataDis;
            double overCal = stepData.getTotalCalorie() - datCal;
            // 数据比小时明细多
            if (overStep > 0) {
                // An existing row for this hour absorbs the surplus; otherwise a new row for this
                // hour holds just the surplus and joins the list that is written back. When
                // overStep is 0 or less, nothing is changed, even if distance or calories differ.
                if (index > -1) {
                    StepDetailData stepDetailData = stepDetailDatas.get(index);
                    stepDetailData.setRealStep(stepDetailData.getRealStep() + overStep);
                    stepDetailData.setRealDistance(MathUtils.round(stepDetailData.getRealDistance() + overDis, 3));
                    stepDetailData.setRealCalorie(MathUtils.round(stepDetailData.getRealCalorie() + overCal, 3));
                    LogWriter.logTaggedSimple(DataService.class.getSimpleName(), " update" + stepDetailData.toString());
                } else {
                    StepDetailData stepDetailData = new StepDetailData();
                    stepDetailData.setTimestamp(stampTime);
                    stepDetailData.setStepDetailTimestamp(stepData.getStepDetailTimestamp());
                    stepDetailData.setDateTimes(dateTime);
                    stepDetailData.setRealStep(overStep);
                    stepDetailData.setRealDistance(MathUtils.round(overDis, 3));
                    stepDetailData.setRealCalorie(MathUtils.round(overCal, 3));
                    stepDetailData.setHour(hour);
                    LogWriter.logTaggedSimple(DataService.class.getSimpleName(), " add new 1" + stepDetailData.toString());
                    stepDetailDatas.add(stepDetailData);
                }
            }
            stepData.setStepDetails(stepDetailDatas);
        } else {
            List<StepDetailData> detailDatas = new ArrayList<>();
            StepDetailData stepDetailData = new StepDetailData();
            stepDetailData.setTimestamp(stampTime);
            stepDetailData.setStepDetailTimestamp(stepData.getStepDetailTimestamp());
            stepDetailData.setDateTimes(dateTime);
            stepDetailData.setRealStep(stepData.getTotalStep());
            stepDetailData.setRealDistance(MathUtils.round(stepData.getTotalDistance(), 3));
            stepDetailData.setRealCalorie(MathUtils.round(stepData.getTotalCalorie(), 3));
            stepDetailData.setHour(hour);
            LogWriter.logTaggedSimple(DataService.class.getSimpleName(), " add new 2" + stepDetailData.toString());
            detailDatas.add(stepDetailData);
            stepData.setStepDetails(detailDatas);
        }

        // Details are inserted before the day row; the day row carries the same detail list that
        // was written.
        getAppDatabase().stepDetailDao().insertAll(stepData.getStepDetails());
        getAppDatabase().stepDao().insert(stepData);
        return stepData;
    }

    /**
     * Adds incoming hourly values onto stored rows with the same timestamp instead of replacing
     * them, so passing the same data twice doubles those rows: stored 300 steps plus incoming 200
     * becomes 500. The day row and its totals are not written here.
     */
    @Override
    public StepData mergeStepDetails(StepData stepData) {
        List<StepDetailData> dataList = getAppDatabase().stepDetailDao().query(stepData.getStepDetailTimestamp());
        List<StepDetailData> incomingDetails = stepData.getStepDetails();
        for (StepDetailData incoming : incomingDetails) {
            // The list is created only once there is at least one incoming detail to merge.
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            boolean update = false;
            for (StepDetailData detailData : dataList) {
                if (incoming.getTimestamp() == detailData.getTimestamp()) {
                    update = true;
                    detailData.setRealStep(detailData.getRealStep() + incoming.getRealStep());
                    detailData.setRealCalorie(detailData.getRealCalorie() + incoming.getRealCalorie());
                    detailData.setRealDistance(detailData.getRealDistance() + incoming.getRealDistance());
                    break;
                }
            }
            if (!update) {
                dataList.add(incoming);
            }
        }

        getAppDatabase().stepDetailDao().insertAll(dataList);
        stepData.setStepDetails(dataList);
        return stepData;
    }

    /**
     * Merges a day's step data inside one transaction so detail deletes, detail inserts and the
     * day insert are applied together.
     */
    @Override
    public StepData mergeStepData(StepData stepData) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {

                List<StepDetailData> stepDetails = stepData.getStepDetails();
                final List<StepData> stepDatas = getAppDatabase().stepDao().query(stepData.getTimestamp(), AppSession.getInstance().getUid());
                final List<StepDetailData> dataList = getAppDatabase().stepDetailDao().query(stepData.getStepDetailTimestamp());

                // The stored details are treated as this device's only when a stored day row
                // exists and its address equals the incoming one; with no stored day row isSame
                // stays false.
                boolean isSame = false;
                if (stepDatas != null && stepDatas.size() > 0) {
                    StepData storedDay = stepDatas.get(0);
                    if (stepData.getMacAddress().equals(storedDay.getMacAddress())) {
                        isSame = true;
                    }
                }
                // For another device's data, or for no stored day, the stored detail rows are
                // deleted and only the incoming details are kept. clear() here needs the detail
                // query to have returned a list.
                if (!isSame) {//不是同一个设备，非本机数据
                    getAppDatabase().stepDetailDao().deleteAll(dataList);//删除数据库其它设备数据
                    dataList.clear();
                    dataList.addAll(stepDetails);//单独保存本次更新的数据
                    stepDetails = dataList;
                } else {
                    // For the same device, details are matched by hour and the incoming values
                    // replace the stored ones; this differs from mergeStepDetails, which matches
                    // by timestamp and adds. If the same device has no stored details, the
                    // incoming list is used as it is.
                    if (dataList != null && dataList.size() > 0) {
                        for (StepDetailData incoming : stepDetails) {
                            boolean update = false;
                            for (StepDetailData detailData : dataList) {
                                if (incoming.getHour() == detailData.getHour()) {
                                    update = true;
                                    detailData.setRealStep(incoming.getRealStep());
                                    detailData.setRealCalorie(incoming.getRealCalorie());
                                    detailData.setRealDistance(incoming.getRealDistance());
                                    break;
                                }
                            }
                            if (!update) {
                                dataList.add(incoming);
                            }
                        }
                        Collections.sort(dataList, (o1, o2) -> (int) (o1.getTimestamp() - o2.getTimestamp()));
                        stepDetails = dataList;
                    }
                }

                getAppDatabase().stepDetailDao().insertAll(stepDetails);
                // Upload flag follows only the total step count: a changed total clears it, an
                // equal total keeps the stored flag.
                if (stepDatas != null && stepDatas.size() > 0) {
                    StepData data = stepDatas.get(0);
                    if (stepData.getTotalStep() != data.getTotalStep()) {
                        stepData.setUpload(false);
                    } else {
                        stepData.setUpload(data.getUpload());
                    }
                    stepData.setId(data.getId());
                }
                stepData.setStepDetails(stepDetails);
                getAppDatabase().stepDao().insert(stepData);
            }
        });
        return stepData;
    }

    /**
     * Rewrites a day's hourly step rows in one transaction; for today it adds a catch-up row when
     * the stored total is higher than the incoming one, and for past days it keeps stored hours
     * missing from the incoming data.
     */
    @Override
    public StepData insertStepDelta(StepData stepData) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {

                long currentTimestamp = DateUtils.currentMillisShanghai() / 1000;
                int year = DateUtils.getYear(currentTimestamp);
                int month = DateUtils.getMonth(currentTimestamp);
                int day = DateUtils.getDayFromSeconds(currentTimestamp);
                int hour = DateUtils.getHour(currentTimestamp);

                // Today's date is built without zero padding here, unlike the hour string below,
                // and compared with the record's detail timestamp to decide which branch runs.
                long nowTimestamp = DateUtils.parseDateToSeconds(year + "-" + month + "-" + day);
                final List<StepDetailData> stepDetails = stepData.getStepDetails();
                final List<StepData> stepDatas = getAppDatabase().stepDao().query(stepData.getTimestamp(), AppSession.getInstance().getUid());
                final List<StepDetailData> dataList = getAppDatabase().stepDetailDao().query(stepData.getStepDetailTimestamp());
                // Every stored detail row for the day is deleted up front, so only what ends up in
                // stepDetails is written back. dataList is still read afterwards in the past-day
                // branch.
                getAppDatabase().stepDetailDao().deleteAll(dataList);
                LogWriter.logTaggedSimple("hq", dataList.toString());
                if (stepData.getStepDetailTimestamp() == nowTimestamp) {

                    if (stepDatas != null && stepDatas.size() > 0) {
                        StepData data = stepDatas.get(0);
                        // Example: stored total 6000 and incoming 5200 add one row of 800 steps,
                        // with matching distance and calorie differences, for the current hour.
                        // stepData's own totals are not changed, and stored rows deleted above are
                        // not restored in this branch.
                        if (data.getTotalStep() > stepData.getTotalStep()) {
                            int insertStepCount = data.getTotalStep() - stepData.getTotalStep();
                            double insertStepDistance = data.getTotalDistance() - stepData.getTotalDistance();
                            double insertStepCalorie = data.getTotalCalorie() - stepData.getTotalCalorie();
                            String dateTime = year + "-" + String.format(Locale.ENGLISH, "%02d", month) + "-" + String.format(Locale.ENGLISH, "%02d", day) + " " + String.format(Locale.ENGLISH, "%02d", hour) + ":00:00";
                            long stampTime = DateUtils.parseDateTimeToSeconds(dateTime);
                            StepDetailData stepDetailData = new StepDetailData();
                            stepDetailData.setTimestamp(stampTime);
                            stepDetailData.setStepDetailTimestamp(stepData.getStepDetailTimestamp());
                            stepDetailData.setDateTimes(dateTime);
                            stepDetailData.setRealStep(insertStepCount);
                            stepDetailData.setRealDistance(MathUtils.round(insertStepDistance, 3));
                            stepDetailData.setRealCalorie(MathUtils.round(insertStepCalorie, 3));
                            stepDetailData.setHour(hour);
                            stepDetails.add(stepDetailData);
                        }
                    }
                } else {
                    // For past days, each stored hour absent from the incoming data is put back,
                    // and its values are added to the day totals: incoming hours 8 and 9 with 1500
                    // steps plus stored hour 7 with 400 give a total of 1900. Stored hours present
                    // in the incoming data are dropped in favour of the incoming rows.
                    for (StepDetailData storedDetail : dataList) {
                        boolean has = false;
                        for (StepDetailData stepDetail : stepDetails) {
                            if (storedDetail.getHour() == stepDetail.getHour()) {
                                has = true;
                            }
                        }
                        if (!has) {
                            LogWriter.logTaggedSimple("hq", "add " + storedDetail.toString());
                            stepData.setTotalStep(stepData.getTotalStep() + storedDetail.getRealStep());
                            stepData.setTotalCalorie(stepData.getTotalCalorie() + storedDetail.getRealCalorie());
                            stepData.setTotalDistance(stepData.getTotalDistance() + storedDetail.getRealDistance());
                            stepDetails.add(storedDetail);
                        }
                    }
                }
                Collections.sort(stepDetails, (o1, o2) -> (int) (o1.getTimestamp() - o2.getTimestamp()));
                // Skipping the insert for an empty list leaves the day with no detail rows, since
                // they were already deleted.
                if (stepDetails.size() > 0) {
                    getAppDatabase().stepDetailDao().insertAll(stepDetails);
                }
                stepData.setStepDetails(stepDetails);

                // Same upload rule as updateTodayStep, applied to the totals as possibly increased
                // by the past-day branch.
                if (stepDatas != null && stepDatas.size() > 0) {
                    StepData storedDay = stepDatas.get(0);
                    if (!storedDay.getMacAddress().equals(stepData.getMacAddress())
                            || storedDay.getTotalStep() != stepData.getTotalStep()
                            || !storedDay.isUpload()) {
                        stepData.setUpload(false);
                    } else {
                        stepData.setUpload(true);
                    }
                    stepData.setId(storedDay.getId());
                }
                getAppDatabase().stepDao().insert(stepData);
            }
        });
        return stepData;
    }

    /**
     * Deletes all stored detail rows for the day and inserts the incoming ones in one transaction;
     * an empty incoming list leaves the day with no details, and the day row is not written.
     */
    @Override
    public StepData replaceStepDetails(StepData stepData) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {
                final List<StepDetailData> stepDetails = stepData.getStepDetails();
                final List<StepDetailData> dataList = getAppDatabase().stepDetailDao().query(stepData.getStepDetailTimestamp());
                getAppDatabase().stepDetailDao().deleteAll(dataList);
                if (stepDetails.size() > 0) {
                    getAppDatabase().stepDetailDao().insertAll(stepDetails);
                }
            }
        });
        return stepData;
    }

    /**
     * Sleep details are not merged: stored detail rows are deleted and the incoming ones inserted
     * whole, then the day row is written with the stored id.
     */
    @Override
    public SleepData saveSleepData(SleepData sleepData) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {
                final List<SleepDetailData> sleepDetailData = sleepData.getSleepDetails();
                final List<SleepData> sleepDataDao = getAppDatabase().sleepDao().query(sleepData.getTimestamp(), AppSession.getInstance().getUid());
                final List<SleepDetailData> dataDaoList = getAppDatabase().sleepDetailDao().query(sleepData.getSleepDetailTimestamp());
                if (dataDaoList != null && dataDaoList.size() > 0) {
                    getAppDatabase().sleepDetailDao().deleteAll(dataDaoList);
                }
                getAppDatabase().sleepDetailDao().insertAll(sleepDetailData);

                boolean isSame = false;
                if (sleepDataDao != null && sleepDataDao.size() > 0) {
                    SleepData data = sleepDataDao.get(0);
                    if (sleepData.getMacAddress().equals(data.getMacAddress())) {
                        isSame = true;
                    }
                }

                if (sleepDataDao != null && sleepDataDao.size() > 0) {
                    SleepData data = sleepDataDao.get(0);
                    // A different device always forces a re-upload; the same device forces one
                    // only if the awake, deep or light duration changed, and otherwise keeps the
                    // stored flag.
                    if (isSame) {
                        if (sleepData.getAwakeDuration() != data.getAwakeDuration()
                                || sleepData.getDeepSleepDuration() != data.getDeepSleepDuration()
                                || sleepData.getLightSleepDuration() != data.getLightSleepDuration()) {
                            sleepData.setUpload(false);
                        } else {
                            sleepData.setUpload(data.getUpload());
                        }
                    } else {
                        sleepData.setUpload(false);
                    }
                    sleepData.setId(data.getId());
                }
                getAppDatabase().sleepDao().insert(sleepData);
            }
        });
        return sleepData;
    }

    /**
     * Merges incoming oxygen samples with stored ones by timestamp, like mergeHeartData, but when
     * nothing is stored the incoming list itself becomes the merged list and the day counts as
     * new.
     */
    @Override
    public OxygenData saveOxygen(OxygenData oxygenData) {
        final List<OxygenDetailData> mOxygenDetails = oxygenData.getOxygenDetailDataList();
        List<OxygenData> oxygenDataDao = getAppDatabase().oxygenDao().query(oxygenData.getTimestamp(), AppSession.getInstance().getUid());
        List<OxygenDetailData> detailData = getAppDatabase().oxygenDetailDao().query(oxygenData.getOxygenDetailTimestamp());
        Collections.sort(detailData, (o1, o2) -> (int) (o2.getTimestamp() - o1.getTimestamp()));
        boolean isNew = false;
        if (detailData != null && detailData.size() > 0) {
            for (OxygenDetailData oxygenDetail : mOxygenDetails) {
                boolean has = false;
                for (OxygenDetailData storedDetail : detailData) {
                    if (oxygenDetail.getTimestamp() == storedDetail.getTimestamp()) {
                        storedDetail.setDateTimes(oxygenDetail.getDateTimes());
                        storedDetail.setOxygen(oxygenDetail.getOxygen());
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    isNew = true;
                    detailData.add(oxygenDetail);
                }
            }
        } else {
            isNew = true;
            detailData = mOxygenDetails;
        }

        // Example: readings 97, 95 and 98 give max 98, min 95 and integer average 290 / 3 = 96.
        // The average is written to both the average field and the plain oxygen field.
        if (detailData.size() > 0) {
            int max = 0, min = 0, sum = 0;
            for (int i = 0; i < detailData.size(); i++) {
                int oxygen = detailData.get(i).getOxygen();
                if (i == 0 || min > oxygen) {
                    min = oxygen;
                }
                if (max < oxygen) {
                    max = oxygen;
                }
                sum += oxygen;
            }
            oxygenData.setMaxOxygen(max);
            oxygenData.setMinOxygen(min);
            oxygenData.setAvgOxygen(sum / detailData.size());
            oxygenData.setOxygen(sum / detailData.size());
            Collections.sort(detailData, (o1, o2) -> (int) (o1.getTimestamp() - o2.getTimestamp()));
            getAppDatabase().oxygenDetailDao().insertAll(detailData);
            oxygenData.setOxygenDetailDataList(detailData);
        }
        // A new sample, or any change in max, min or average, forces a re-upload; otherwise the
        // stored flag is kept.
        if (oxygenDataDao != null && oxygenDataDao.size() > 0) {
            OxygenData data = oxygenDataDao.get(0);
            if (isNew) {
                oxygenData.setUpload(false);
            } else {
                if (oxygenData.getMaxOxygen() != data.getMaxOxygen()
                        || oxygenData.getMinOxygen() != data.getMinOxygen()
                        || oxygenData.getAvgOxygen() != data.getAvgOxygen()) {
                    oxygenData.setUpload(false);
                } else {
                    oxygenData.setUpload(data.getUpload());
                }
            }
            oxygenData.setId(data.getId());
        }
        getAppDatabase().oxygenDao().insert(oxygenData);
        return oxygenData;
    }

    /**
     * Merges blood-pressure samples by timestamp; a matching stored sample gets the incoming time
     * string and both pressures, and with nothing stored the incoming list is used directly.
     */
    @Override
    public BloodData saveBlood(BloodData bloodData) {
        final List<BloodDetailData> mBloodDetails = bloodData.getBloodDetails();
        final List<BloodData> bloodDatas = getAppDatabase().bloodDao().query(bloodData.getTimestamp(), AppSession.getInstance().getUid());
        List<BloodDetailData> dataDaoList = getAppDatabase().bloodDetailDao().query(bloodData.getBloodDetailTimestamp());
        Collections.sort(dataDaoList, (o1, o2) -> (int) (o2.getTimestamp() - o1.getTimestamp()));
        boolean isNew = false;
        if (dataDaoList != null && dataDaoList.size() > 0) {
            for (BloodDetailData bloodDetail : mBloodDetails) {
                boolean has = false;
                for (BloodDetailData detailData : dataDaoList) {
                    if (bloodDetail.getTimestamp() == detailData.getTimestamp()) {
                        detailData.setDateTimes(bloodDetail.getDateTimes());
                        detailData.setDBP(bloodDetail.getDBP());
                        detailData.setSBP(bloodDetail.getSBP());
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    isNew = true;
                    dataDaoList.add(bloodDetail);
                }
            }
        } else {
            isNew = true;
            dataDaoList = mBloodDetails;
        }


        // Systolic and diastolic values are aggregated separately. Example: 120/80, 130/85 and
        // 110/70 give SBP max 130, min 110, average 360 / 3 = 120, and DBP max 85, min 70, average
        // 235 / 3 = 78 after integer division.
        if (dataDaoList.size() > 0) {
            int minSBP = 0, maxSBP = 0, minDBP = 0, maxDBP = 0, avgSBP = 0, avgDBP = 0;
            for (int i = 0; i < dataDaoList.size(); i++) {
                int dbp = dataDaoList.get(i).getDBP();
                int sbp = dataDaoList.get(i).getSBP();
                if (i == 0) {
                    minDBP = dbp;
                    minSBP = sbp;
                } else {
                    if (minDBP > dbp) {
                        minDBP = dbp;
                    }
                    if (minSBP > sbp) {
                        minSBP = sbp;
                    }
                }
                if (maxDBP < dbp) {
                    maxDBP = dbp;
                }
                if (maxSBP < sbp) {
                    maxSBP = sbp;
                }
                avgDBP += dbp;
                avgSBP += sbp;
            }
            bloodData.setMaxSBP(maxSBP);
            bloodData.setMaxDBP(maxDBP);
            bloodData.setMinDBP(minDBP);
            bloodData.setMinSBP(minSBP);
            bloodData.setAvgDBP(avgDBP / dataDaoList.size());
            bloodData.setAvgSBP(avgSBP / dataDaoList.size());
            Collections.sort(dataDaoList, (o1, o2) -> (int) (o1.getTimestamp() - o2.getTimestamp()));
            getAppDatabase().bloodDetailDao().insertAll(dataDaoList);
            bloodData.setBloodDetails(dataDaoList);
        }
        // A new sample, or a change in any of the six aggregates, forces a re-upload; only when
        // all six match is the stored flag kept.
        if (bloodDatas != null && bloodDatas.size() > 0) {
            BloodData data = bloodDatas.get(0);
            if (isNew) {
                bloodData.setUpload(false);
            } else {
                if (bloodData.getAvgDBP() != data.getAvgDBP()
                        || bloodData.getAvgSBP() != data.getAvgSBP()
                        || bloodData.getMaxDBP() != data.getMaxDBP()
                        || bloodData.getMaxSBP() != data.getMaxSBP()
                        || bloodData.getMinDBP() != data.getMinDBP()
                        || bloodData.getMinSBP() != data.getMinSBP()) {
                    bloodData.setUpload(false);
                } else {
                    bloodData.setUpload(data.getUpload());
                }
            }
            bloodData.setId(data.getId());
        }
        getAppDatabase().bloodDao().insert(bloodData);
        return bloodData;
    }

    /**
     * Merges glucose samples by timestamp in the same way as saveOxygen; with nothing stored the
     * incoming list is used and the day counts as new.
     */
    @Override
    public GlucoseData saveGlucose(GlucoseData glucoseData) {
        final List<GlucoseDetailData> mGlucoseDetails = glucoseData.getGlucoseDetailDataList();
        List<GlucoseData> glucoseDataDaoList = getAppDatabase().glucoseDao().query(glucoseData.getTimestamp(), AppSession.getInstance().getUid());
        List<GlucoseDetailData> dataDaoList = getAppDatabase().glucoseDetailDao().query(glucoseData.getGlucoseDetailTimestamp());
        Collections.sort(dataDaoList, (o1, o2) -> (int) (o2.getTimestamp() - o1.getTimestamp()));
        boolean isNew = false;
        if (dataDaoList != null && dataDaoList.size() > 0) {
            for (GlucoseDetailData glucoseDetail : mGlucoseDetails) {
                boolean has = false;
                for (GlucoseDetailData detailData : dataDaoList) {
                    if (glucoseDetail.getTimestamp() == detailData.getTimestamp()) {
                        detailData.setDateTimes(glucoseDetail.getDateTimes());
                        detailData.setGlucose(glucoseDetail.getGlucose());
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    isNew = true;
                    dataDaoList.add(glucoseDetail);
                }
            }
        } else {
            isNew = true;
            dataDaoList = mGlucoseDetails;
        }

        // Integer average: 5, 6 and 8 give 19 / 3 = 6. The average is written to both the average
        // field and the plain glucose field.
        if (dataDaoList.size() > 0) {
            int max = 0, min = 0, sum = 0;
            for (int i = 0; i < dataDaoList.size(); i++) {
                int glucose = dataDaoList.get(i).getGlucose();
                if (i == 0 || min > glucose) {
                    min = glucose;
                }
                if (max < glucose) {
                    max = glucose;
                }
                sum += glucose;
            }
            glucoseData.setMaxGlucose(max);
            glucoseData.setMinGlucose(min);
            glucoseData.setAvgGlucose(sum / dataDaoList.size());
            glucoseData.setGlucose(sum / dataDaoList.size());
            Collections.sort(dataDaoList, (o1, o2) -> (int) (o1.getTimestamp() - o2.getTimestamp()));
            getAppDatabase().glucoseDetailDao().insertAll(dataDaoList);
            glucoseData.setGlucoseDetailDataList(dataDaoList);
        }
        // A new sample or a changed max, min or average forces a re-upload; otherwise the stored
        // flag is kept.
        if (glucoseDataDaoList != null && glucoseDataDaoList.size() > 0) {
            GlucoseData data = glucoseDataDaoList.get(0);
            if (isNew) {
                glucoseData.setUpload(false);
            } else {
                if (glucoseData.getMaxGlucose() != data.getMaxGlucose()
                        || glucoseData.getMinGlucose() != data.getMinGlucose()
                        || glucoseData.getAvgGlucose() != data.getAvgGlucose()) {
                    glucoseData.setUpload(false);
                } else {
                    glucoseData.setUpload(data.getUpload());
                }
            }
            glucoseData.setId(data.getId());
        }
        getAppDatabase().glucoseDao().insert(glucoseData);
        return glucoseData;
    }


    /**
     * Merges temperature samples by timestamp, overwriting the time string, body and shell
     * temperatures of matched stored samples and appending the rest.
     */
    @Override
    public TemperatureData saveTemperature(TemperatureData temperatureData) {
        final List<TemperatureDetailData> mTempDetails = temperatureData.getTempDetailData();
        List<TemperatureData> mTemperatureData = getAppDatabase().temperatureDao().query(temperatureData.getTimestamp(), AppSession.getInstance().getUid());
        List<TemperatureDetailData> dataDaos = getAppDatabase().temperatureDetailDao().query(temperatureData.getDetailTimestamp());
        Collections.sort(dataDaos, (o1, o2) -> (int) (o2.getTimestamp() - o1.getTimestamp()));
        boolean isNew = false;
        for (TemperatureDetailData mTempDetail : mTempDetails) {
            boolean isHas = false;
            for (TemperatureDetailData tempDetail : dataDaos) {
                if (mTempDetail.getTimestamp() == tempDetail.getTimestamp()) {
                    tempDetail.setDateTimes(mTempDetail.getDateTimes());
                    tempDetail.setBodyTemp(mTempDetail.getBodyTemp());
                    tempDetail.setShellTemp(mTempDetail.getShellTemp());
                    isHas = true;
                    break;
                }
            }
            if (!isHas) {
                isNew = true;
                dataDaos.add(mTempDetail);
            }
        }

        // Body and shell temperatures are aggregated separately with Double.compare. Example: body
        // 36.5, 36.8 and 36.6 give max 36.8, min 36.5 and average 109.9 / 3 = 36.633…, rounded to
        // 36.63.
        if (dataDaos.size() > 0) {
            double minTemp = 0, maxTemp = 0, sumTemp = 0;
            double minShellTemp = 0, maxShellTemp = 0, sumShellTemp = 0;
            for (int i = 0; i < dataDaos.size(); i++) {
                double temp = dataDaos.get(i).getBodyTemp();
                double shellTemp = dataDaos.get(i).getShellTemp();
                if (i == 0) {
                    minTemp = temp;
                    minShellTemp = shellTemp;
                } else {
                    if (Double.compare(minTemp, temp) > 0) {
                        minTemp = temp;
                    }
                    if (Double.compare(minShellTemp, shellTemp) > 0) {
                        minShellTemp = shellTemp;
                    }
                }
                if (Double.compare(maxTemp, temp) < 0) {
                    maxTemp = temp;
                }
                if (Double.compare(maxShellTemp, shellTemp) < 0) {
                    maxShellTemp = shellTemp;
                }
                sumTemp += temp;
                sumShellTemp += shellTemp;
            }
            temperatureData.setMaxTemp(maxTemp);
            temperatureData.setMinTemp(minTemp);
            temperatureData.setAvgTemp(MathUtils.round(sumTemp / dataDaos.size(), 2));
            temperatureData.setMaxShellTemp(maxShellTemp);
            temperatureData.setMinShellTemp(minShellTemp);
            temperatureData.setAvgShellTemp(MathUtils.round(sumShellTemp / dataDaos.size(), 2));
            // The merged details are stored and set on the record newest first, unlike the
            // ascending order used by the other save methods.
            Collections.sort(dataDaos, (o1, o2) -> (int) (o2.getTimestamp() - o1.getTimestamp()));
            getAppDatabase().temperatureDetailDao().insertAll(dataDaos);
            temperatureData.setTempDetailData(dataDaos);
        }
        // Only the body-temperature aggregates, compared exactly as doubles, decide the re-upload;
        // changes in shell temperature alone keep the stored flag.
        if (mTemperatureData != null && mTemperatureData.size() > 0) {
            TemperatureData stored = mTemperatureData.get(0);
            if (isNew) {
                temperatureData.setUpload(false);
            } else {
                if (temperatureData.getAvgTemp() != stored.getAvgTemp() || temperatureData.getMaxTemp() != stored.getMaxTemp() || temperatureData.getMinTemp() != stored.getMinTemp()) {
                    temperatureData.setUpload(false);
                } else {
                    temperatureData.setUpload(stored.getUpload());
                }
            }
            temperatureData.setId(stored.getId());
        }
        getAppDatabase().temperatureDao().insert(temperatureData);
        return temperatureData;
    }

    /**
     * Deletes today's step day rows for the current user and stored device address, and all of
     * today's step detail rows, in one transaction. The detail query uses only the day key, so
     * detail rows are removed whatever device wrote them.
     */
    @Override
    public void deleteTodaySteps() {

        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {
                //今天日期
                long today = DateUtils.parseToSeconds(DateUtils.formatAsDate(new Date()), "yyyy-MM-dd");
                //当前MAC对应的步数数据
                List<StepData> dataList = getAppDatabase().stepDao().query(today, AppSession.getInstance().getUid(), AppSession.getInstance().getStoredMac());
                getAppDatabase().stepDao().deleteAll(dataList);
                //步数详情数据
                List<StepDetailData> dataList1 = getAppDatabase().stepDetailDao().query(today);
                getAppDatabase().stepDetailDao().deleteAll(dataList1);
            }
        });
    }

    /**
     * Replaces every alarm clock stored for this mid, but only when the incoming list has entries;
     * a null or empty list leaves stored clocks unchanged. The mac parameter does not narrow the
     * delete.
     */
    @Override
    public void replaceAlarmClocksByMid(final int mid, String mac, List<AlarmClockData> alarmClocks) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {
                if (alarmClocks != null && alarmClocks.size() > 0) {
                    List<AlarmClockData> clockDatas = getAppDatabase().alarmClockDao().queryToMid(mid);
                    if (clockDatas.size() > 0) {
                        getAppDatabase().alarmClockDao().deleteAll(clockDatas);
                    }
                    getAppDatabase().alarmClockDao().insertAll(alarmClocks);
                }
            }
        });
    }

    /**
     * Deletes the clocks stored for this mid and address, then refills the queried list with the
     * incoming clocks and inserts them; an empty incoming list leaves none for that pair.
     */
    @Override
    public void replaceAlarmClocksByQuery(List<AlarmClockData> alarmClocks, int mid, String mac) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {
                List<AlarmClockData> mClockDatas = getAppDatabase().alarmClockDao().query(mid, mac);
                getAppDatabase().alarmClockDao().deleteAll(mClockDatas);
                mClockDatas.clear();
                mClockDatas.addAll(alarmClocks);
                getAppDatabase().alarmClockDao().insertAll(mClockDatas);
            }
        });
    }


    /**
     * Inserted as given, with no lookup of an existing row.
     */
    @Override
    public SportExtraData saveSportExtra(SportExtraData sportExtraData) {
        getAppDatabase().sportExtraDao().insert(sportExtraData);
        return sportExtraData;
    }


    /**
     * Returns the extras in the time range for the type and address, sorted by sport time with the
     * oldest first.
     */
    @Override
    public List<SportExtraData> querySportExtras(int type, String mac, long start, long end) {
        List<SportExtraData> sportExtraDataDao = getAppDatabase().sportExtraDao().query(start, end, type, mac);
        Collections.sort(sportExtraDataDao, (o1, o2) -> (int) (o1.getSportTimes() - o2.getSportTimes()));
        return sportExtraDataDao;
    }


    /**
     * Loads every sport record of the current user, puts the incoming record in place of the one
     * with the same sport time and type or appends it, and writes the whole list back newest
     * first.
     */
    @Override
    public List<SportDetailData> saveSportDetail(SportDetailData sportDetailData) {
        List<SportDetailData> dataDaoList = getAppDatabase().sportDetailDao().query(AppSession.getInstance().getUid());
        List<SportDetailData> sportDetailData1 = new ArrayList<>();
        if (dataDaoList != null && dataDaoList.size() > 0) {
            boolean isHas = false;
            for (int i = 0; i < dataDaoList.size(); i++) {
                SportDetailData detailData = dataDaoList.get(i);
                // A match on time and type from a different device forces a re-upload; from the
                // same device an uploaded stored copy marks it uploaded, while a stored copy that
                // was not uploaded leaves the incoming flag as it came. The stored id is reused
                // either way.
                if (sportDetailData.getSportTimes() == detailData.getSportTimes() && sportDetailData.getSportType() == detailData.getSportType()) {
                    if (!detailData.getMac().equals(sportDetailData.getMac())) {
                        sportDetailData.setUpload(false);
                    } else if (detailData.isUpload()) {
                        sportDetailData.setUpload(true);
                    }
                    sportDetailData.setId(detailData.getId());
                    dataDaoList.set(i, sportDetailData);
                    isHas = true;
                    break;
                }
            }
            if (!isHas) {
                sportDetailData1.add(sportDetailData);
            }
            if (sportDetailData1.size() > 0) {
                dataDaoList.addAll(sportDetailData1);
            }
        } else {
            if (dataDaoList == null) {
                dataDaoList = new ArrayList<>();
            }
            dataDaoList.add(sportDetailData);
        }
        // Every row of the user is inserted again, not just the changed one, and the full sorted
        // list is returned.
        Collections.sort(dataDaoList, (o1, o2) -> (int) (o2.getSportTimes() - o1.getSportTimes()));
        getAppDatabase().sportDetailDao().insertAll(dataDaoList);
        return dataDaoList;
    }

    /**
     * Batch form of saveSportDetail with the same match and upload rules. Records appended from
     * this batch are not matched against each other, so two incoming records with the same time
     * and type that are not stored yet are both appended.
     */
    @Override
    public List<SportDetailData> saveSportDetails(List<SportDetailData> sportDetails) {

        List<SportDetailData> dataDaoList = getAppDatabase().sportDetailDao().query(AppSession.getInstance().getUid());

        List<SportDetailData> sportDetailData1 = new ArrayList<>();
        if (dataDaoList != null && dataDaoList.size() > 0) {
            for (int j = 0; j < sportDetails.size(); j++) {
                SportDetailData sportDetail = sportDetails.get(j);
                boolean isHas = false;
                for (int i = 0; i < dataDaoList.size(); i++) {
                    SportDetailData detailData = dataDaoList.get(i);
                    if (sportDetail.getSportTimes() == detailData.getSportTimes() && sportDetail.getSportType() == detailData.getSportType()) {
                        if (!detailData.getMac().equals(sportDetail.getMac())) {
                            sportDetail.setUpload(false);
                        } else if (detailData.isUpload()) {
                            sportDetail.setUpload(true);
                        }
                        sportDetail.setId(detailData.getId());
                        dataDaoList.set(i, sportDetail);
                        isHas = true;
                        break;
                    }
                }
                if (!isHas) {
                    sportDetailData1.add(sportDetail);
                }
            }
            if (sportDetailData1.size() > 0) {
                dataDaoList.addAll(sportDetailData1);
            }
        } else {
            if (dataDaoList == null) {
                dataDaoList = new ArrayList<>();
            }
            dataDaoList.addAll(sportDetails);
        }
        Collections.sort(dataDaoList, (o1, o2) -> (int) (o2.getSportTimes() - o1.getSportTimes()));
        getAppDatabase().sportDetailDao().insertAll(dataDaoList);
        return dataDaoList;
    }

    /**
     * Reuses the id of a stored report with the same timestamp, mid and device address, so the
     * insert targets that row; otherwise a new report is inserted.
     */
    @Override
    public EcgReportData saveEcgReport(EcgReportData ecg) {

        List<EcgReportData> dataDaoList = getAppDatabase().ecgReportDao().query_(ecg.getTimestamp(), ecg.getMid(), ecg.getMacAddress());
        if (dataDaoList != null && dataDaoList.size() > 0) {
            EcgReportData data = dataDaoList.get(0);
            ecg.setId(data.getId());
        }
        getAppDatabase().ecgReportDao().insert(ecg);
        return ecg;
    }

    /**
     * Returns the adapter entry with the largest update time for this mid and dial flag, or null
     * when there is none. updateTime must be a numeric string, since Long.parseLong throws
     * NumberFormatException otherwise.
     */
    @Override
    public DeviceAdapterData queryDeviceAdapter(int mid, int isDial) {

        List<DeviceAdapterData> adapterDataList = getAppDatabase().deviceAdapterDao().query(mid, isDial);
        Collections.sort(adapterDataList, (o1, o2) -> Long.compare(Long.parseLong(o2.getUpdateTime()), Long.parseLong(o1.getUpdateTime())));
        if (adapterDataList != null && adapterDataList.size() > 0) {
            DeviceAdapterData adapterData = adapterDataList.get(0);
            return adapterData;
        }
        return null;
    }

    /**
     * Passes the url and raw body through and applies the shared scheduler transformer.
     */
    @Override
    public Flowable<BaseEntity<AmzMacBean>> verifyAmzMac(String url, String body) {
        return getApi2().verifyAmzMac(url, body).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Sends the five auth fields as a JSON body; a JSONException is only printed, so the request
     * is still sent with the keys added before the failure.
     */
    @Override
    public Flowable<BaseEntity<String>> requestDeviceAuth2(String deviceAuthUrl, String mac, String nonce, String number, String sign, String time) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", mac);
            jsonObject.put("nonce", nonce);
            jsonObject.put("number", number);
            jsonObject.put("sign", sign);
            jsonObject.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody data = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return getApi2().requestDeviceAuth(deviceAuthUrl, data).compose(RxSchedulers.applySchedulers());
    }

    /**
     * markings is sent under the "number" key and module under "devicePlan", with the same JSON
     * body handling as requestDeviceAuth2.
     */
    @Override
    public Flowable<BaseEntity> checkSnNumber(String checkSnUrl, int markings, int module, String sn) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", markings);
            jsonObject.put("devicePlan", module);
            jsonObject.put("sn", sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody data = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return getApi2().snCheck(checkSnUrl, data).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<HeWeatherBean>> queryDayWeather(String weatherUrl, String location, String unit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("location", location);
            jsonObject.put("unit", unit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody data = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        // platformType is null-checked before it is unboxed for the comparison; a value of 7
        // selects getDayWeather and any other value, or null, selects getDayWeather1, both with
        // the same body.
        if (AppConfig2.platformType != null && AppConfig2.platformType == 7) {
            return getApi2().getDayWeather(weatherUrl, data).compose(RxSchedulers.applySchedulers());
        } else {
            return getApi2().getDayWeather1(weatherUrl, data).compose(RxSchedulers.applySchedulers());
        }
    }
}
