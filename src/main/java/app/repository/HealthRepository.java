/*
 * Implements HealthDataApi on top of BaseModel by joining a local database, reached through
 * getAppDatabase(), with a remote API, reached through getApi2(). Network methods build a JSON
 * object or array from their arguments, wrap it in an application/json RequestBody and return the
 * API call composed with RxSchedulers.applySchedulers. Local read methods run their DAO query at
 * call time, often sort the result by timestamp, and wrap it in Flowable.just, so the database
 * work is done before anyone subscribes. Save methods write detail rows before summary rows,
 * several inside runInTransaction. Chart and summary builders load the detail rows tied to one
 * summary's detail timestamp, then either attach them or bucket them into fixed time slots counted
 * from that timestamp. Many queries are scoped to the uid held by AppSession.
 */
package app.repository;

import android.content.Context;
import android.text.TextUtils;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.bean.banner.BannerItem;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.BloodDetailData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.GlucoseDetailData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.HeartDetailData;
import com.cylalia.lib_core.bean.dao.MedalData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.OxygenDetailData;
import com.cylalia.lib_core.bean.dao.QRCodeData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.dao.SleepDetailData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.StepDetailData;
import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.bean.dao.TemperatureDetailData;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.bean.health.BloodOxygen;
import com.cylalia.lib_core.bean.health.MenstrualCycle;
import com.cylalia.lib_core.bean.health.Tempature;
import com.cylalia.lib_core.bean.qr.QRCodeResp;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.AppConfig;
import com.cylalia.lib_core.http.bean.FirmwareUpdateBean;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.http.bean.MensturalHistory2;
import com.cylalia.lib_core.http.bean.MyQRCodeResp;
import com.cylalia.lib_core.http.bean.ServerBloodBean;
import com.cylalia.lib_core.http.bean.ServerGlucoseBean;
import com.cylalia.lib_core.http.bean.ServerHeartBean;
import com.cylalia.lib_core.http.bean.ServerOxygenBean;
import com.cylalia.lib_core.http.bean.ServerSleepBean;
import com.cylalia.lib_core.http.bean.ServerSportBean;
import com.cylalia.lib_core.http.bean.ServerStepBean;
import com.cylalia.lib_core.http.bean.ServerTempBean;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.http.bean.UploadImgEntry;
import com.cylalia.lib_core.http.bean.WeightInfo;
import com.cylalia.lib_core.http.bean.WeightPlanInfo;

import app.contract.HealthDataApi;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import util.AppConfig2;
import app.util.DateUtils;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseModel;

public abstract class HealthRepository extends BaseModel implements HealthDataApi {
    /**
     * Tag passed to every LogWriter call in this class.
     */
    private static final String TAG = "k0";

    /**
     * Hands the context to BaseModel; queryMenstrualData later reads it back as this.context to
     * reach the preferences.
     */
    public HealthRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity> syncDeviceInfo(int type, String nationCode, String phone, String verifyCode) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", type);
            jSONObject.put("nationCode", nationCode);
            jSONObject.put("phone", phone);
            jSONObject.put("verifyCode", verifyCode);
            jSONObject.put("app", AppConfig2.platformType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every request body in this class uses this same JSON media type with a utf-8 charset,
        // and the body is the object's compact toString form.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().checkPhoneVerifyCode(AppConfig2.VERSION_NAME, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> uploadStepData(String token, List<StepData> list) {
        JSONArray jSONArray = new JSONArray();
        try {
            // Computed once before the loop, so every row is checked against the same date even if
            // the loop runs past midnight.
            String today = DateUtils.formatAsDate(new Date());
            for (StepData stepData : list) {
                // A day is sent if it has steps, or if it is today with zero steps, so today's row
                // reaches the server before any walking. Past days with zero steps are skipped.
                // The match only works if getDateTimes uses the same format as
                // DateUtils.formatAsDate.
                if ((stepData.getTotalStep() == 0 && today.equals(stepData.getDateTimes())) || stepData.getTotalStep() > 0) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("step", stepData.getTotalStep());
                    jSONObject.put("distance", Math.round(stepData.getTotalDistance() * 1000.0d));
                    jSONObject.put("calories", stepData.getTotalCalorie());
                    jSONObject.put("duration", Math.round(stepData.getTotalDistance() * 0.62137d));
                    jSONObject.put("dateTime", stepData.getDateTimes());
                    List<StepDetailData> stepDetails = stepData.getStepDetails();
                    // Only detail rows with realStep above zero go into the array. A non-empty
                    // detail list whose rows all have zero steps therefore still sends the string
                    // "[]", while a null or empty list sends "".
                    if (stepDetails != null && stepDetails.size() > 0) {
                        JSONArray jSONArray2 = new JSONArray();
                        for (StepDetailData detail : stepDetails) {
                            if (detail.getRealStep() > 0) {
                                JSONObject jSONObject2 = new JSONObject();
                                jSONObject2.put("dateTime", detail.getDateTimes());
                                jSONObject2.put("step", detail.getRealStep());
                                jSONObject2.put("distance", Math.round(detail.getRealDistance() * 1000.0d));
                                jSONObject2.put("calories", detail.getRealCalorie());
                                jSONArray2.put(jSONObject2);
                            }
                        }
                        // The details array is put as its toString, so the server receives a JSON
                        // string that contains JSON, not a nested array. The sleep upload builds
                        // its details the same way.
                        jSONObject.put("details", jSONArray2.toString());
                    } else {
                        jSONObject.put("details", "");
                    }
                    jSONArray.put(jSONObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONArray.toString());
        return getApi2().uploadStepData(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void saveDeviceAdapter(DeviceAdapterData deviceAdapterData) {
        if (deviceAdapterData != null) {
            AppConfig app = deviceAdapterData.getApp();
            if (app != null) {
                deviceAdapterData.setAppFound(app.isAppFound());
                deviceAdapterData.setAppMember(app.isAppMember());
                deviceAdapterData.setAppWatchFaceNonFree(app.isAppWatchFaceNonFree());
                deviceAdapterData.setAppHaveFun(app.isAppHaveFun());
                deviceAdapterData.setAppWatchFaceMember(app.isAppWatchFaceMember());
            }
            getAppDatabase().runInTransaction(new Runnable() {
                @Override
                public void run() {
                    List<DeviceAdapterData> query = HealthRepository.this.getAppDatabase().deviceAdapterDao().query(deviceAdapterData.getDevicePlan(), deviceAdapterData.getNumber());
                    // newest update time first
                    Collections.sort(query, (first, second) -> (int) (Long.parseLong(second.getUpdateTime()) - Long.parseLong(first.getUpdateTime())));
                    if (query.size() > 0) {
                        HealthRepository.this.getAppDatabase().deviceAdapterDao().deleteAll(query);
                    }
                    HealthRepository.this.getAppDatabase().deviceAdapterDao().insert(deviceAdapterData);
                }
            });
        }
    }

    @Override
    public void saveHeartData(List<HeartData> list) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {
                for (HeartData heartData : list) {
                    List<HeartDetailData> heartDetails = heartData.getHeartDetails();
                    HealthRepository.this.getAppDatabase().heartDetailDao().insertAll(heartDetails);
                    List<HeartData> query = HealthRepository.this.getAppDatabase().heartDao().query(heartData.getTimestamp(), AppSession.getInstance().getUid());
                    if (query != null && query.size() > 0) {
                        HeartData stored = query.get(0);
                        heartData.setUpload(true);
                        heartData.setId(stored.getId());
                    }
                    HealthRepository.this.getAppDatabase().heartDao().insert(heartData);
                }
            }
        });
    }

    @Override
    public Flowable<BaseEntity> uploadMedals(List<MedalData> list) {
        JSONArray jSONArray = new JSONArray();
        try {
            for (MedalData medal : list) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("type", medal.getType());
                jSONObject.put("iconId", medal.getIconId());
                jSONObject.put("sportType", medal.getSportType());
                jSONObject.put("unitType", medal.getUnitType());
                jSONObject.put("dateTime", medal.getDateTime());
                jSONObject.put("recordTime", medal.getRecordTime());
                jSONArray.put(jSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONArray.toString());
        return getApi2().uploadMedal(AppSession.getInstance().getToken(), body).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Posts twitterId, plus platform and version, to loginTwitter.
     */
    @Override
    public Flowable<BaseEntity<ServerUserInfo>> loginByTwitter(String twitterId) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("twitterId", twitterId);
            jSONObject.put("app", AppConfig2.platformType);
            jSONObject.put("appVersion", AppConfig2.VERSION_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().loginTwitter(body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<SleepData>> loadSleepByUser(String date) {
        return Flowable.just(getAppDatabase().sleepDao().query(DateUtils.parseToSeconds(date, "yyyy-MM-dd"), AppSession.getInstance().getUid()));
    }

    @Override
    public Flowable<List<StepData>> loadStepsInRange(String startDate, String endDate) {
        return Flowable.just(getAppDatabase().stepDao().query(DateUtils.parseToSeconds(startDate, "yyyy-MM-dd"), DateUtils.parseToSeconds(endDate, "yyyy-MM-dd"), AppSession.getInstance().getUid()));
    }

    /**
     * Posts deviceUniqueId, plus platform and version, to loginAnonymously.
     */
    @Override
    public Flowable<BaseEntity<ServerUserInfo>> loginAnonymously(String deviceUniqueId) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("deviceUniqueId", deviceUniqueId);
            jSONObject.put("app", AppConfig2.platformType);
            jSONObject.put("appVersion", AppConfig2.VERSION_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().loginAnonymously(body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<SleepData>> querySleepData() {
        return Flowable.just(getAppDatabase().sleepDao().getAll());
    }

    @Override
    public void clearData() {
        getAppDatabase().weightDao().deleteAll();
    }

    @Override
    public Flowable<List<BloodData>> loadBloodInRange(String startDate, String endDate) {
        List<BloodData> query = getAppDatabase().bloodDao().query(DateUtils.parseToSeconds(startDate, "yyyy-MM-dd"), DateUtils.parseToSeconds(endDate, "yyyy-MM-dd"), AppSession.getInstance().getUid());
        Collections.sort(query, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(query);
    }

    @Override
    public void saveSleepList(List<SleepData> list) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {
                for (SleepData sleepData : list) {
                    List<SleepData> query = HealthRepository.this.getAppDatabase().sleepDao().query(sleepData.getTimestamp(), AppSession.getInstance().getUid());
                    if (query == null || query.size() == 0) {
                        List<SleepDetailData> sleepDetails = sleepData.getSleepDetails();
                        HealthRepository.this.getAppDatabase().sleepDetailDao().insertAll(sleepDetails);
                        HealthRepository.this.getAppDatabase().sleepDao().insert(sleepData);
                    }
                }
            }
        });
    }

    @Override
    public Flowable<BaseEntity> checkVerifyCode(String email, String verifyCode) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("email", email);
            jSONObject.put("verifyCode", verifyCode);
            jSONObject.put("app", AppConfig2.platformType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().checkEmailVerifyCode(AppConfig2.VERSION_NAME, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public List<Tempature> buildTemperatureChart(TemperatureData temperatureData, int i10) {
        List<TemperatureDetailData> query = getAppDatabase().temperatureDetailDao().query(temperatureData.getDetailTimestamp());
        Collections.sort(query, (first, second) -> (int) (first.getTimestamp() - second.getTimestamp()));
        ArrayList arrayList = new ArrayList();
        long detailTimestamp = temperatureData.getDetailTimestamp();
        // 48 half-hour slots
        for (int slot = 0; slot < 48; slot++) {
            long slotStart = ((slot * 30) * 60) + detailTimestamp;
            long slotEnd = (((slot + 1) * 30) * 60) + detailTimestamp;
            Tempature tempature = new Tempature();
            // The slot start is converted from seconds to milliseconds and passed as a decimal
            // string.
            tempature.setDateTime(DateUtils.formatSecondsWithOptionalPattern((slotStart * 1000) + "", ""));
            double value = 0.0d;
            double max = 0.0d;
            double min = max;
            for (TemperatureDetailData detail : query) {
                long timestamp = detail.getTimestamp();
                if (timestamp >= slotStart && timestamp < slotEnd) {
                    value = detail.getBodyTemp();
                    max = Math.max(max, value);
                    // min starts at 0 and acts as "no reading yet", so the first reading in the
                    // slot becomes the minimum instead of being compared against 0.
                    if (min == 0.0d) {
                        min = value;
                    } else {
                        min = Math.min(min, value);
                    }
                }
            }
            // When a slot has a single reading, or all its readings are equal, min is lowered by 1
            // so that min and max differ. For example, one reading of 36.5 gives min 35.5 and max
            // 36.5.
            if (min > 0.0d && min == max) {
                min -= 1.0d;
            }
            tempature.setMax(max);
            tempature.setMin(min);
            tempature.setValue(value);
            arrayList.add(tempature);
        }
        return arrayList;
    }

    @Override
    public Flowable<List<HeartData>> loadHeartByUser(String date) {
        List<HeartData> query = getAppDatabase().heartDao().query(DateUtils.parseToSeconds(date, "yyyy-MM-dd"), AppSession.getInstance().getUid());
        Collections.sort(query, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(query);
    }

    @Override
    public void deleteDaySteps(String date) {
        long dayTimestamp = DateUtils.parseToSeconds(date, "yyyy-MM-dd");
        getAppDatabase().stepDao().delete(dayTimestamp, AppSession.getInstance().getUid(), AppSession.getInstance().getStoredMac());
        getAppDatabase().stepDetailDao().delete(dayTimestamp);
    }

    @Override
    public Flowable<List<BloodData>> queryUnuploadedBloodData() {
        List<BloodData> query = getAppDatabase().bloodDao().query(false, 0);
        Collections.sort(query, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(query);
    }

    @Override
    public void updateDeviceAdapter(DeviceAdapterData deviceAdapterData) {
        if (deviceAdapterData != null) {
            getAppDatabase().deviceAdapterDao().delete(deviceAdapterData);
        }
    }

    @Override
    public Flowable<List<GlucoseData>> queryGlucoseData() {
        List<GlucoseData> all = getAppDatabase().glucoseDao().getAll(AppSession.getInstance().getUid());
        Collections.sort(all, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(all).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> checkRegisterEmail(String email) {
        return getApi2().checkRegisterEmail(email, AppConfig2.platformType).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> uploadBloodData(String token, List<BloodData> list) {
        JSONArray jSONArray = new JSONArray();
        try {
            for (BloodData bloodData : list) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("maxSBP", bloodData.getMaxSBP());
                jSONObject.put("maxDBP", bloodData.getMaxDBP());
                jSONObject.put("minSBP", bloodData.getMinSBP());
                jSONObject.put("minDBP", bloodData.getMinDBP());
                jSONObject.put("avgSBP", bloodData.getAvgSBP());
                jSONObject.put("avgDBP", bloodData.getAvgDBP());
                jSONObject.put("dateTime", bloodData.getDateTimes());
                List<BloodDetailData> bloodDetails = bloodData.getBloodDetails();
                StringBuilder details = new StringBuilder();
                if (bloodDetails != null && bloodDetails.size() > 0) {
                    boolean first = true;
                    for (BloodDetailData detail : bloodDetails) {
                        if (first) {
                            details.append(detail.getSBP());
                            details.append("|");
                            details.append(detail.getDBP());
                            details.append("|");
                            details.append(detail.getDateTimes());
                            first = false;
                        } else {
                            details.append(",");
                            details.append(detail.getSBP());
                            details.append("|");
                            details.append(detail.getDBP());
                            details.append("|");
                            details.append(detail.getDateTimes());
                        }
                    }
                }
                jSONObject.put("details", details.toString());
                jSONArray.put(jSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONArray.toString());
        return getApi2().uploadBloodData(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<SportDetailData>> queryUnuploadedSportData() {
        List<SportDetailData> query = getAppDatabase().sportDetailDao().query(false, 0);
        Collections.sort(query, (first, second) -> (int) (second.getSportTimes() - first.getSportTimes()));
        return Flowable.just(query);
    }

    @Override
    public Flowable<List<BloodData>> loadBloodByUser(String date) {
        List<BloodData> query = getAppDatabase().bloodDao().query(DateUtils.parseToSeconds(date, "yyyy-MM-dd"), AppSession.getInstance().getUid());
        Collections.sort(query, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(query);
    }

    @Override
    public void saveBloodList(List<BloodData> list) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {
                for (BloodData bloodData : list) {
                    List<BloodDetailData> bloodDetails = bloodData.getBloodDetails();
                    HealthRepository.this.getAppDatabase().bloodDetailDao().insertAll(bloodDetails);
                    HealthRepository.this.getAppDatabase().bloodDao().insert(bloodData);
                }
            }
        });
    }

    @Override
    public Flowable<List<StepData>> queryStepData() {
        return Flowable.just(getAppDatabase().stepDao().getAll());
    }

    @Override
    public void reset() {
        getAppDatabase().weightPlanDao().deleteAll();
    }

    @Override
    public Flowable<BaseEntity> uploadSportData(String token, List<SportDetailData> list) {
        JSONArray jSONArray = new JSONArray();
        try {
            for (SportDetailData sport : list) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("dateTime", sport.getDateTimes());
                jSONObject.put("type", sport.getSportType());
                jSONObject.put("duration", sport.getDuration());
                jSONObject.put("step", sport.getStepNumber());
                jSONObject.put("pace", sport.getPace());
                jSONObject.put("heartRate", sport.getHeart());
                jSONObject.put("calories", sport.getCalorie());
                jSONObject.put("distance", sport.getDistance());
                jSONObject.put("speed", sport.getSpeed());
                jSONObject.put("cadence", sport.getCadence());
                jSONObject.put("stride", sport.getStride());
                jSONObject.put("altitude", sport.getAltitude());
                jSONObject.put("maxStride", sport.getMaxStride());
                jSONObject.put("minStride", sport.getMinStride());
                jSONObject.put("cadenceArr", sport.getStepFrequencyDetails());
                jSONObject.put("strideArr", sport.getStrideDetails());
                jSONObject.put("heartRateArr", sport.getHeartDetails());
                jSONObject.put("stepArr", sport.getStepDetail());
                jSONObject.put("calorieArr", sport.getCalorieDetails());
                jSONObject.put("coordinateArr", sport.getSportTrajectoryDetails());
                jSONObject.put("paceArr", sport.getPaceDetails());
                jSONObject.put("speedArr", sport.getSpeedDetails());
                jSONObject.put("altitudeArr", sport.getAltitudeDetails());
                jSONObject.put("deviceType", sport.getDeviceType());
                jSONArray.put(jSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONArray.toString());
        return getApi2().uploadSportData(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void saveQrCode(final QRCodeData qRCodeData) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {
                HealthRepository.this.saveSetting(qRCodeData.getType());
                HealthRepository.this.getAppDatabase().qRCodeDao().insert(qRCodeData);
            }
        });
    }

    @Override
    public List<GlucoseData> buildGlucoseChart(GlucoseData glucoseData, int i10) {
        List<GlucoseDetailData> query = getAppDatabase().glucoseDetailDao().query(glucoseData.getGlucoseDetailTimestamp());
        Collections.sort(query, (first, second) -> (int) (first.getTimestamp() - second.getTimestamp()));
        ArrayList arrayList = new ArrayList();
        long glucoseDetailTimestamp = glucoseData.getGlucoseDetailTimestamp();
        for (int slot = 0; slot < 48; slot++) {
            long slotStart = ((slot * 30) * 60) + glucoseDetailTimestamp;
            long slotEnd = (((slot + 1) * 30) * 60) + glucoseDetailTimestamp;
            GlucoseData slotData = new GlucoseData();
            slotData.setGlucoseDetailTimestamp(glucoseData.getGlucoseDetailTimestamp());
            slotData.setTimestamp(slotStart * 1000);
            slotData.setDateTimes(DateUtils.formatSecondsWithOptionalPattern((slotStart * 1000) + "", ""));
            int min = 0;
            int max = 0;
            int value = max;
            for (GlucoseDetailData detail : query) {
                LogWriter.logTaggedSimple(TAG, "datai = " + detail.toString());
                long timestamp = detail.getTimestamp();
                if (timestamp >= slotStart && timestamp < slotEnd) {
                    value = detail.getGlucose();
                    max = Math.max(max, value);
                    if (min == 0) {
                        min = value;
                    } else {
                        min = Math.min(min, value);
                    }
                }
            }
            if (min > 0 && min == max) {
                min--;
            }
            slotData.setMaxGlucose(max);
            slotData.setMinGlucose(min);
            slotData.setGlucose(value);
            LogWriter.logTaggedSimple(TAG, "data = " + slotData.toString());
            arrayList.add(slotData);
        }
        return arrayList;
    }

    @Override
    public Flowable<BaseEntity> sendRegisterEmailCode(String email) {
        return getApi2().sendRegisterEmailVerifyCode(email, AppConfig2.platformType).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> updateSetting(String token, Integer type) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().clearQrCode(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void saveMedal(MedalData medalData) {
        getAppDatabase().medalDao().insert(medalData);
    }

    /**
     * Posts facebookId, plus platform and version, to loginFacebook.
     */
    @Override
    public Flowable<BaseEntity<ServerUserInfo>> loginByFacebook(String facebookId) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("facebookId", facebookId);
            jSONObject.put("app", AppConfig2.platformType);
            jSONObject.put("appVersion", AppConfig2.VERSION_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().loginFacebook(body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<ServerUserInfo>> loginByPhoneCode(String phone, String nationCode, String verifyCode) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("phone", phone);
            jSONObject.put("verifyCode", verifyCode);
            jSONObject.put("nationCode", nationCode);
            jSONObject.put("app", AppConfig2.platformType);
            jSONObject.put("appVersion", AppConfig2.VERSION_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().loginPhoneVerCode(AppConfig2.VERSION_NAME, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public List<MedalData> loadMedalsByType(String dateTime, int iconId) {
        return getAppDatabase().medalDao().query(AppSession.getInstance().getUid(), dateTime, iconId);
    }

    @Override
    public Flowable<List<SleepData>> loadSleepInRange(String startDate, String endDate) {
        return Flowable.just(getAppDatabase().sleepDao().query(DateUtils.parseToSeconds(startDate, "yyyy-MM-dd"), DateUtils.parseToSeconds(endDate, "yyyy-MM-dd"), AppSession.getInstance().getUid()));
    }

    @Override
    public Flowable<List<HeartData>> queryUnuploadedHeartData() {
        List<HeartData> query = getAppDatabase().heartDao().query(false, 0);
        Collections.sort(query, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(query);
    }

    @Override
    public Flowable<BaseEntity<AppConfigData>> requestAppConfig(String[] keys, String token) {
        JSONObject jSONObject = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        // A null array throws here before any request is made. An empty array sends {"keys":[]}.
        for (String key : keys) {
            jSONArray.put(key);
        }
        try {
            jSONObject.put("keys", jSONArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().requestDiscovery(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> resetPhonePassword(String phone, String nationCode, String password, String verifyCode) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("phone", phone);
            jSONObject.put("nationCode", nationCode);
            jSONObject.put("password", password);
            jSONObject.put("verifyCode", verifyCode);
            jSONObject.put("app", AppConfig2.platformType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().updatePasswordByPhone(AppConfig2.VERSION_NAME, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public OxygenData buildOxygenSummary(OxygenData oxygenData) {
        List<OxygenDetailData> query = getAppDatabase().oxygenDetailDao().query(oxygenData.getOxygenDetailTimestamp());
        Collections.sort(query, (first, second) -> (int) (first.getTimestamp() - second.getTimestamp()));
        oxygenData.setOxygenDetailDataList(query);
        return oxygenData;
    }

    @Override
    public Flowable<BaseEntity<UploadImgEntry>> uploadAvatar(ServerUserInfo serverUserInfo, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("image", file.getName(), body);
        HashMap hashMap = new HashMap();
        hashMap.put("token", serverUserInfo.getToken());
        hashMap.put("type", 1);
        return getApi2().uploadHeadImage(serverUserInfo.getToken(), hashMap, imagePart).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public List<MedalData> loadAllMedals() {
        return getAppDatabase().medalDao().getAll(AppSession.getInstance().getUid());
    }

    @Override
    public Flowable<BaseEntity<ServerUserInfo>> loginByEmailCode(String email, String verifyCode) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("email", email);
            jSONObject.put("verifyCode", verifyCode);
            jSONObject.put("app", AppConfig2.platformType);
            jSONObject.put("appVersion", AppConfig2.VERSION_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().loginEmailVerCode(AppConfig2.VERSION_NAME, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public List<BloodOxygen> buildOxygenChart(OxygenData oxygenData, int i10) {
        List<OxygenDetailData> query = getAppDatabase().oxygenDetailDao().query(oxygenData.getOxygenDetailTimestamp());
        Collections.sort(query, (first, second) -> (int) (first.getTimestamp() - second.getTimestamp()));
        ArrayList arrayList = new ArrayList();
        long oxygenDetailTimestamp = oxygenData.getOxygenDetailTimestamp();
        for (int slot = 0; slot < 48; slot++) {
            long slotStart = ((slot * 30) * 60) + oxygenDetailTimestamp;
            long slotEnd = (((slot + 1) * 30) * 60) + oxygenDetailTimestamp;
            BloodOxygen bloodOxygen = new BloodOxygen();
            bloodOxygen.setDateTime(DateUtils.formatSecondsWithOptionalPattern((slotStart * 1000) + "", ""));
            int min = 0;
            int max = 0;
            int value = max;
            for (OxygenDetailData detail : query) {
                long timestamp = detail.getTimestamp();
                if (timestamp >= slotStart && timestamp < slotEnd) {
                    value = detail.getOxygen();
                    max = Math.max(max, value);
                    if (min == 0) {
                        min = value;
                    } else {
                        min = Math.min(min, value);
                    }
                }
            }
            if (min > 0 && min == max) {
                min--;
            }
            bloodOxygen.setMax(max);
            bloodOxygen.setMin(min);
            bloodOxygen.setValue(value);
            arrayList.add(bloodOxygen);
        }
        return arrayList;
    }

    @Override
    public Flowable<BaseEntity<ServerUserInfo>> loginByQQ(String qqOpenid, String accessToken) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("qqOpenid", qqOpenid);
            jSONObject.put("accessToken", accessToken);
            jSONObject.put("oauthConsumerKey", AppConfig2.QQ_APP_ID);
            jSONObject.put("app", AppConfig2.platformType);
            jSONObject.put("appVersion", AppConfig2.VERSION_NAME);
        } catch (JSONException e) {
            LogWriter.logTaggedSource(TAG, "JSONException " + e.getMessage());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().loginQQ(body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<EcgReportData>> loadEcgReports() {
        return Flowable.just(getAppDatabase().ecgReportDao().getAll(AppSession.getInstance().getUid())).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<HelpConfig>> getHelpConfig() {
        return getApi2().helpConfig().compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<MyQRCodeResp>> createQRCode(String token, String qrCodeText, int type, int width, int height, String remark) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("qrCodeText", qrCodeText);
            jSONObject.put("width", width);
            jSONObject.put("height", height);
            jSONObject.put("type", type);
            jSONObject.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().uploadQrCode(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> uploadHeartData(String token, List<HeartData> list) {
        JSONArray jSONArray = new JSONArray();
        try {
            for (HeartData heartData : list) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("max", heartData.getMaxHeart());
                jSONObject.put("min", heartData.getMinHeart());
                jSONObject.put("avg", heartData.getAvgHeart());
                jSONObject.put("dateTime", heartData.getDateTimes());
                List<HeartDetailData> heartDetails = heartData.getHeartDetails();
                StringBuilder details = new StringBuilder();
                if (heartDetails != null && heartDetails.size() > 0) {
                    // Sorts the caller's detail list in place, using the natural order of
                    // HeartDetailData, before the string is built. The stored object's list is
                    // reordered as a side effect.
                    Collections.sort(heartDetails);
                    boolean first = true;
                    for (HeartDetailData detail : heartDetails) {
                        if (first) {
                            details.append(detail.getHeart());
                            details.append("|");
                            details.append(detail.getDateTimes());
                            details.append("|");
                            details.append(detail.getStatus());
                            first = false;
                        } else {
                            details.append(",");
                            details.append(detail.getHeart());
                            details.append("|");
                            details.append(detail.getDateTimes());
                            details.append("|");
                            details.append(detail.getStatus());
                        }
                    }
                }
                jSONObject.put("details", details.toString());
                jSONArray.put(jSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONArray.toString());
        return getApi2().uploadHeartData(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<ServerTempBean>>> updateTemperatureData(String token, String updateTime, long timestamp) {
        return getApi2().updateTempData(token, updateTime, timestamp).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<Boolean> checkSession() {
        getAppDatabase().watchFaceDao().deleteAll();
        return Flowable.just(Boolean.TRUE);
    }

    @Override
    public Flowable<List<TemperatureData>> queryTemperatureData() {
        List<TemperatureData> all = getAppDatabase().temperatureDao().getAll(AppSession.getInstance().getUid());
        Collections.sort(all, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(all).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<ServerUserInfo>> registerByPhone(String phone, String nationCode, String password, String verifyCode) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("phone", phone);
            jSONObject.put("nationCode", nationCode);
            jSONObject.put("password", password);
            jSONObject.put("verifyCode", verifyCode);
            jSONObject.put("app", AppConfig2.platformType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().registerPhone(AppConfig2.VERSION_NAME, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<TemperatureData>> loadTemperatureByUser(String date) {
        List<TemperatureData> query = getAppDatabase().temperatureDao().query(DateUtils.parseToSeconds(date, "yyyy-MM-dd"), AppSession.getInstance().getUid());
        Collections.sort(query, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(query);
    }

    @Override
    public void saveSportList(List<SportDetailData> list) {
        List<SportDetailData> fetchSportDetailsFromDb = querySportDetailList();
        if (fetchSportDetailsFromDb.size() > 0) {
            for (SportDetailData incoming : list) {
                for (SportDetailData stored : fetchSportDetailsFromDb) {
                    if (stored.getDateTimes().equals(incoming.getDateTimes())) {
                        incoming.setId(stored.getId());
                    }
                }
            }
            getAppDatabase().sportDetailDao().insertAll(list);
            return;
        }
        getAppDatabase().sportDetailDao().insertAll(list);
    }

    @Override
    public Flowable<List<HeartData>> loadHeartInRange(String startDate, String endDate) {
        List<HeartData> query = getAppDatabase().heartDao().query(DateUtils.parseToSeconds(startDate, "yyyy-MM-dd"), DateUtils.parseToSeconds(endDate, "yyyy-MM-dd"), AppSession.getInstance().getUid());
        Collections.sort(query, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(query);
    }

    @Override
    public Flowable<List<OxygenData>> loadOxygenByUser(String date) {
        return Flowable.just(getAppDatabase().oxygenDao().query(DateUtils.parseToSeconds(date, "yyyy-MM-dd"), AppSession.getInstance().getUid()));
    }

    @Override
    public List<MedalData> queryMedalsByState(int unitType, int iconId) {
        return getAppDatabase().medalDao().query(AppSession.getInstance().getUid(), unitType, iconId);
    }

    @Override
    public Flowable<BaseEntity> checkForgetEmail(String email) {
        return getApi2().checkForgetEmail(email, AppConfig2.platformType).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void saveStepList(List<StepData> list) {
        LogWriter.logTaggedSimple(TAG, "mStepDataList = " + list.size());
        for (StepData stepData : list) {
            LogWriter.logTaggedSimple(TAG, "stepData = " + stepData.toString());
            List<StepDetailData> stepDetails = stepData.getStepDetails();
            getAppDatabase().stepDetailDao().insertAll(stepDetails);
            getAppDatabase().stepDao().insert(stepData);
        }
    }

    @Override
    public void saveOxygenList(List<OxygenData> list) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {
                for (OxygenData oxygenData : list) {
                    List<OxygenDetailData> oxygenDetailDataList = oxygenData.getOxygenDetailDataList();
                    HealthRepository.this.getAppDatabase().oxygenDetailDao().insertAll(oxygenDetailDataList);
                    HealthRepository.this.getAppDatabase().oxygenDao().insert(oxygenData);
                }
            }
        });
    }

    @Override
    public Flowable<BaseEntity> resetEmailPassword(String email, String password, String verifyCode) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("email", email);
            jSONObject.put("password", password);
            jSONObject.put("verifyCode", verifyCode);
            jSONObject.put("app", AppConfig2.platformType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().updatePasswordByEmail(body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<MyQRCodeResp>>> loadMyQrCodes(String token, Integer type) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().updateQrCode(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<OxygenData>> queryOxygenData() {
        List<OxygenData> all = getAppDatabase().oxygenDao().getAll(AppSession.getInstance().getUid());
        Collections.sort(all, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(all).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<ServerUserInfo>> registerByEmail(String email, String password, String verifyCode) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("email", email);
            jSONObject.put("password", password);
            jSONObject.put("verifyCode", verifyCode);
            jSONObject.put("app", AppConfig2.platformType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().registerEmail(body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<TemperatureData>> queryUnuploadedTemperatureData() {
        List<TemperatureData> query = getAppDatabase().temperatureDao().query(false, 10);
        Collections.sort(query, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(query);
    }

    @Override
    public Flowable<BaseEntity> updateUserInfo(ServerUserInfo serverUserInfo) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("password", serverUserInfo.getPassword());
            jSONObject.put("name", serverUserInfo.getName());
            jSONObject.put("gender", serverUserInfo.getGender());
            jSONObject.put("birthday", serverUserInfo.getBirthday());
            jSONObject.put("age", serverUserInfo.getAge());
            jSONObject.put("height", serverUserInfo.getHeight());
            jSONObject.put("weight", serverUserInfo.getWeight());
            jSONObject.put("weight2", serverUserInfo.getWeight2());
            jSONObject.put("unit", serverUserInfo.getUnit());
            jSONObject.put("country", serverUserInfo.getCountry());
            jSONObject.put("city", serverUserInfo.getCity());
            jSONObject.put("lat", serverUserInfo.getLat());
            jSONObject.put("lon", serverUserInfo.getLon());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().updateUser(serverUserInfo.getToken(), body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<SportDetailData>> querySportData() {
        List<SportDetailData> all = getAppDatabase().sportDetailDao().getAll();
        Collections.sort(all, (first, second) -> (int) (second.getSportTimes() - first.getSportTimes()));
        return Flowable.just(all);
    }

    @Override
    public void saveAppConfig(AppConfigData appConfigData) {
        getAppDatabase().appConfigDao().insert(appConfigData);
    }

    @Override
    public Flowable<List<StepData>> queryUnuploadedStepData() {
        return Flowable.just(getAppDatabase().stepDao().query(false, 0));
    }

    @Override
    public Flowable<List<SleepData>> queryUnuploadedSleepData() {
        // Reads sleep rows through query(false, 0), left unsorted.
        return Flowable.just(getAppDatabase().sleepDao().query(false, 0));
    }

    @Override
    public Flowable<BaseEntity> cancelAccount(String token) {
        return getApi2().cancelAccount(token).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void deleteAppConfig() {
        getAppDatabase().appConfigDao().deleteAll();
    }

    @Override
    public StepData buildStepSummary(StepData stepData) {
        List<StepDetailData> query = getAppDatabase().stepDetailDao().query(stepData.getStepDetailTimestamp());
        Collections.sort(query, (first, second) -> (int) (first.getTimestamp() - second.getTimestamp()));
        stepData.setStepDetails(query);
        return stepData;
    }

    @Override
    public Flowable<BaseEntity<ServerUserInfo>> loginByPhone(String phone, String password, String nationCode) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("phone", phone);
            jSONObject.put("password", password);
            jSONObject.put("nationCode", nationCode);
            jSONObject.put("app", AppConfig2.platformType);
            jSONObject.put("appVersion", AppConfig2.VERSION_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().loginPhone(AppConfig2.VERSION_NAME, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<WeightInfo>>> queryWeightsInRange(long startTime, long endTime) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("startTime", startTime);
            jSONObject.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().downloadWeight(AppSession.getInstance().getToken(), body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<BloodData>> queryBloodData() {
        List<BloodData> all = getAppDatabase().bloodDao().getAll(AppSession.getInstance().getUid());
        Collections.sort(all, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(all).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> uploadSleepData(String token, List<SleepData> list) {
        JSONArray jSONArray = new JSONArray();
        try {
            for (SleepData sleepData : list) {
                JSONObject jSONObject = new JSONObject();
                String fallSleepTime = sleepData.getFallSleepTime();
                String awakeTime = sleepData.getAwakeTime();
                if (fallSleepTime != null && fallSleepTime.length() == 16) {
                    fallSleepTime = fallSleepTime + ":00";
                }
                if (awakeTime != null && awakeTime.length() == 16) {
                    awakeTime = awakeTime + ":00";
                }
                jSONObject.put("fallSleepTime", fallSleepTime);
                jSONObject.put("awakeTime", awakeTime);
                jSONObject.put("lightDuration", sleepData.getLightSleepDuration());
                jSONObject.put("deepDuration", sleepData.getDeepSleepDuration());
                jSONObject.put("awakeDuration", sleepData.getAwakeDuration());
                jSONObject.put("awakeCount", sleepData.getAwakeCount());
                jSONObject.put("dateTime", sleepData.getDateTimes());
                List<SleepDetailData> sleepDetails = sleepData.getSleepDetails();
                if (sleepDetails == null || sleepDetails.size() <= 0) {
                    jSONObject.put("details", "");
                } else {
                    JSONArray jSONArray2 = new JSONArray();
                    for (SleepDetailData detail : sleepDetails) {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("beginTime", detail.getBeginDateTimes());
                        jSONObject2.put("endTime", detail.getEndDateTimes());
                        jSONObject2.put("sleepDuration", detail.getSleepDuration());
                        jSONObject2.put("sleepMode", detail.getSleepBeginMode());
                        jSONArray2.put(jSONObject2);
                    }
                    jSONObject.put("details", jSONArray2.toString());
                }
                jSONArray.put(jSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONArray.toString());
        return getApi2().uploadSleepData(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<DeviceAdapterData>> findByDevicePlanAndNumber(String token, int number) {
        return getApi2().findByDevicePlanAndNumber(token, number).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<ServerUserInfo>> findCurrentUser(String token) {
        return getApi2().findCurrentUser(token).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<Weight>> queryMenstrualRecords() {
        List<Weight> all = getAppDatabase().weightDao().getAll(AppSession.getInstance().getUid());
        Collections.sort(all, (first, second) -> (int) (first.getTimestamp() - second.getTimestamp()));
        return Flowable.just(all).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public SleepData buildSleepSummary(SleepData sleepData) {
        List<SleepDetailData> query = getAppDatabase().sleepDetailDao().query(sleepData.getSleepDetailTimestamp());
        Collections.sort(query, (first, second) -> (int) (first.getBeginTime() - second.getBeginTime()));
        sleepData.setSleepDetails(query);
        return sleepData;
    }

    @Override
    public Flowable<List<GlucoseData>> queryUnuploadedGlucoseData() {
        List<GlucoseData> query = getAppDatabase().glucoseDao().query(false, 0);
        Collections.sort(query, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(query);
    }

    @Override
    public Flowable<BaseEntity<List<WeightPlanInfo>>> queryWeightList() {
        JSONObject jSONObject = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().downloadWeightPlan(AppSession.getInstance().getToken(), body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<MenstrualCycle>> queryMenstrualData(String startDate, String str2) {
        // Builds 14 consecutive days from startDate (offsets 0 to 13). MathUtils gives each day's
        // status from the stored history, the last period day, the interval and the period length.
        // Missing prefs fall back to today, an interval of 28 and a period of 5.
        List<MenstrualCycle> arrayList = new ArrayList<>();
        String recentDay = (String) PrefsUtil.getPref(this.context, "menstrual_recent_day", DateUtils.formatAsDate(new Date()));
        int periodDuration = ((Integer) PrefsUtil.getPref(this.context, "menstrual_period_duration", 5)).intValue();
        int intervalDuration = ((Integer) PrefsUtil.getPref(this.context, "menstrual_interval_duration", 28)).intValue();
        List<String> stringList = PrefsUtil.getStringList(this.context, "menstrual_history", new ArrayList<>());
        String today = DateUtils.formatAsDate(new Date());
        for (int offset = 0; offset < 14; offset++) {
            String day = DateUtils.addDaysToFormatted(offset, startDate, "yyyy-MM-dd");
            DateUtils.parseDate(day, "yyyy-MM-dd").getTime();
            int menstrualStatus = MathUtils.getMenstrualDayTypeWithHistory(stringList, recentDay, day, intervalDuration, periodDuration);
            MenstrualCycle menstrualCycle = new MenstrualCycle();
            menstrualCycle.setDate(day);
            menstrualCycle.setStatus(menstrualStatus);
            // Only the day whose formatted date equals today is flagged. If the 14-day window does
            // not include today, no entry is flagged.
            if (today.equals(day)) {
                menstrualCycle.setToday(true);
            }
            arrayList.add(menstrualCycle);
        }
        return Flowable.just(arrayList).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<GlucoseData>> loadGlucoseByUser(String date) {
        return Flowable.just(getAppDatabase().glucoseDao().query(DateUtils.parseToSeconds(date, "yyyy-MM-dd"), AppSession.getInstance().getUid()));
    }

    @Override
    public QRCodeResp parseQrCode(String code) {
        QRCodeResp qRCodeResp = new QRCodeResp(true);
        if (!TextUtils.isEmpty(code) && code.contains("?m=")) {
            String[] split = code.split("m=")[1].split(":");
            if (split.length == 3) {
                String mac = split[2];
                boolean connect = "1".equals(split[1]);
                try {
                    // A non-numeric first part leaves the number unset, but the valid, connect and
                    // MAC fields are still filled in.
                    qRCodeResp.setNumber(Integer.parseInt(split[0]));
                } catch (Exception unused) {
                }
                qRCodeResp.setValid(false);
                qRCodeResp.setConnect(connect);
                qRCodeResp.setMacAddress(MathUtils.formatMacAddress(mac, ":"));
            }
        }
        return qRCodeResp;
    }

    @Override
    public AppConfigData getAppConfig() {
        List<AppConfigData> all = getAppDatabase().appConfigDao().getAll();
        if (all == null || all.size() != 1) {
            return null;
        }
        return all.get(0);
    }

    @Override
    public void saveGlucoseList(final List<GlucoseData> list) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {
                for (GlucoseData glucoseData : list) {
                    List<GlucoseDetailData> glucoseDetailDataList = glucoseData.getGlucoseDetailDataList();
                    HealthRepository.this.getAppDatabase().glucoseDetailDao().insertAll(glucoseDetailDataList);
                    HealthRepository.this.getAppDatabase().glucoseDao().insert(glucoseData);
                }
            }
        });
    }

    @Override
    public Flowable<BaseEntity<List<BannerItem>>> queryBanners(String token, String language, int number, int devicePlan) {
        return getApi2().queryBanner(token, number, devicePlan).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Deletes every stored QR code of the given type for the current uid. The delete runs when this
     * method is called, not on subscribe; the Flowable only emits TRUE.
     */
    @Override
    public Flowable<Boolean> saveSetting(final int type) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {
                List<QRCodeData> query = HealthRepository.this.getAppDatabase().qRCodeDao().query(type, AppSession.getInstance().getUid());
                HealthRepository.this.getAppDatabase().qRCodeDao().deleteAll(query);
            }
        });
        return Flowable.just(Boolean.TRUE);
    }

    @Override
    public HeartData buildHeartChart(HeartData heartData, int i10) {
        List<HeartDetailData> query = getAppDatabase().heartDetailDao().query(heartData.getDetailTimestamp());
        List<HeartDetailData> arrayList = new ArrayList<>();
        if (query != null && query.size() > 0) {
            Map<Long, HeartDetailData> linkedHashMap = new LinkedHashMap<>();
            long detailTimestamp = heartData.getDetailTimestamp();
            long end = query.get(query.size() - 1).getTimestamp();
            // keep at most the last six hours
            long begin = end - 21600;
            LogWriter.logTagged(TAG, "times = " + detailTimestamp + "end = " + end + "begin = " + begin);
            if (begin >= detailTimestamp) {
                detailTimestamp = begin;
            }
            for (HeartDetailData detail : query) {
                long readingTime = detail.getTimestamp();
                long normalized = DateUtils.truncateToMinute(readingTime);
                if (readingTime >= detailTimestamp && readingTime <= end) {
                    // Rows are keyed by DateUtils.truncateToMinute. Readings that normalize to
                    // the same key keep only the last one seen, but LinkedHashMap keeps the
                    // position where that key first appeared.
                    linkedHashMap.put(Long.valueOf(normalized), detail);
                }
            }
            arrayList = new ArrayList<>(linkedHashMap.values());
        }
        LogWriter.logTagged(TAG, "siez = " + arrayList.size());
        heartData.setHeartDetails(arrayList);
        return heartData;
    }

    @Override
    public void saveWeight(Weight weight) {
        getAppDatabase().weightDao().insert(weight);
    }

    @Override
    public Flowable<BaseEntity<ServerUserInfo>> loginByWeChat(String wxCode) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("wxCode", wxCode);
            jSONObject.put("app", AppConfig2.platformType);
            jSONObject.put("appVersion", AppConfig2.VERSION_NAME);
        } catch (JSONException e) {
            LogWriter.logTaggedSource(TAG, "JSONException " + e.getMessage());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        if (AppConfig2.platformType != null && AppConfig2.platformType.intValue() == 7) {
            return getApi2().loginWeChat(body).compose(RxSchedulers.applySchedulers());
        }
        return getApi2().loginWeChat2(body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void saveTemperatureList(List<TemperatureData> list) {
        for (TemperatureData temperatureData : list) {
            List<TemperatureDetailData> tempDetailData = temperatureData.getTempDetailData();
            getAppDatabase().temperatureDetailDao().insertAll(tempDetailData);
            getAppDatabase().temperatureDao().insert(temperatureData);
        }
    }

    @Override
    public Flowable<BaseEntity<FirmwareUpdateBean>> checkFirmwareUpdate(String token, int devicePlan, int number) {
        return getApi2().updateFirmware(token, devicePlan, number).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<OxygenData>> loadOxygenInRange(String startDate, String endDate) {
        return Flowable.just(getAppDatabase().oxygenDao().query(DateUtils.parseToSeconds(startDate, "yyyy-MM-dd"), DateUtils.parseToSeconds(endDate, "yyyy-MM-dd"), AppSession.getInstance().getUid()));
    }

    /**
     * Posts googleIdToken to loginGoogle.
     */
    @Override
    public Flowable<BaseEntity<ServerUserInfo>> loginByGoogle(String googleIdToken) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("googleIdToken", googleIdToken);
            // Besides the id token, the platform and the version name go along as well, as in the
            // other login bodies.
            jSONObject.put("app", AppConfig2.platformType);
            jSONObject.put("appVersion", AppConfig2.VERSION_NAME);
        } catch (JSONException e) {
            LogWriter.logTaggedSource(TAG, "JSONException " + e.getMessage());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().loginGoogle(body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<SportDetailData>> loadSportInRange(String startDate, String endDate) {
        // Covers whole days, from 00:00:00 on startDate through 23:59:59 on endDate.
        List<SportDetailData> query = getAppDatabase().sportDetailDao().query(DateUtils.parseDateTimeToSeconds(startDate + " 00:00:00"), DateUtils.parseDateTimeToSeconds(endDate + " 23:59:59"), AppSession.getInstance().getUid());
        // Sorted by sportTimes, newest first.
        Collections.sort(query, (first, second) -> (int) (second.getSportTimes() - first.getSportTimes()));
        return Flowable.just(query);
    }

    @Override
    public Flowable<List<GlucoseData>> loadGlucoseInRange(String startDate, String endDate) {
        return Flowable.just(getAppDatabase().glucoseDao().query(DateUtils.parseToSeconds(startDate, "yyyy-MM-dd"), DateUtils.parseToSeconds(endDate, "yyyy-MM-dd"), AppSession.getInstance().getUid()));
    }

    @Override
    public void saveWeightPlan(WeightPlan weightPlan) {
        getAppDatabase().weightPlanDao().insert(weightPlan);
    }

    @Override
    public Flowable<List<QRCodeData>> loadQrCodes(Integer type) {
        return Flowable.just(type != null ? getAppDatabase().qRCodeDao().query(type.intValue(), AppSession.getInstance().getUid()) : getAppDatabase().qRCodeDao().query(AppSession.getInstance().getUid()));
    }

    @Override
    public List<SportDetailData> querySportDetailList() {
        return getAppDatabase().sportDetailDao().query(AppSession.getInstance().getUid());
    }

    @Override
    public Flowable<BaseEntity> uploadTemperatureData(String token, List<TemperatureData> list) {
        JSONArray jSONArray = new JSONArray();
        try {
            for (TemperatureData temperatureData : list) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("max", temperatureData.getMaxTemp());
                jSONObject.put("min", temperatureData.getMinTemp());
                jSONObject.put("avg", temperatureData.getAvgTemp());
                jSONObject.put("maxShellTemp", temperatureData.getMaxShellTemp());
                jSONObject.put("minShellTemp", temperatureData.getMinShellTemp());
                jSONObject.put("avgShellTemp", temperatureData.getAvgShellTemp());
                jSONObject.put("dateTime", temperatureData.getDateTimes());
                List<TemperatureDetailData> tempDetailData = temperatureData.getTempDetailData();
                StringBuilder details = new StringBuilder();
                if (tempDetailData != null && tempDetailData.size() > 0) {
                    boolean first = true;
                    for (TemperatureDetailData detail : tempDetailData) {
                        if (first) {
                            details.append(detail.getBodyTemp());
                            details.append("-");
                            details.append(detail.getShellTemp());
                            details.append("|");
                            details.append(detail.getDateTimes());
                            first = false;
                        } else {
                            details.append(",");
                            details.append(detail.getBodyTemp());
                            details.append("-");
                            details.append(detail.getShellTemp());
                            details.append("|");
                            details.append(detail.getDateTimes());
                        }
                    }
                }
                jSONObject.put("details", details.toString());
                jSONArray.put(jSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONArray.toString());
        return getApi2().uploadTempData(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> reportDeviceStatus(int type, String nationCode, String phone) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", type);
            jSONObject.put("nationCode", nationCode);
            jSONObject.put("phone", phone);
            jSONObject.put("app", AppConfig2.platformType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().sendRegisterPhoneVerifyCode(body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public GlucoseData buildGlucoseSummary(GlucoseData glucoseData) {
        List<GlucoseDetailData> query = getAppDatabase().glucoseDetailDao().query(glucoseData.getGlucoseDetailTimestamp());
        Collections.sort(query, (first, second) -> (int) (first.getTimestamp() - second.getTimestamp()));
        glucoseData.setGlucoseDetailDataList(query);
        return glucoseData;
    }

    /**
     * Posts the device fields to bindDevice, with token as the first argument.
     */
    @Override
    public Flowable<BaseEntity<DeviceAdapterData>> bindDevice(String token, int devicePlan, int number, String uuid, String mac, String version, String sessionKey, String thirdNumber) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("devicePlan", devicePlan);
            jSONObject.put("number", number);
            jSONObject.put("uuid", uuid);
            jSONObject.put("mac", mac);
            jSONObject.put("version", version);
            jSONObject.put("sessionKey", sessionKey);
            jSONObject.put("thirdNumber", thirdNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().bindDevice(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<MensturalHistory2>> queryMenstrualHistory(String token) {
        JSONObject jSONObject = new JSONObject();
        // The body is an empty JSON object; only the token goes along with it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().getMensturalHistory(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<SportDetailData>> queryLatestSportData() {
        List<SportDetailData> query = getAppDatabase().sportDetailDao().query(AppSession.getInstance().getUid());
        Collections.sort(query, (first, second) -> (int) (second.getSportTimes() - first.getSportTimes()));
        return Flowable.just(query).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> uploadGlucoseData(String token, List<GlucoseData> list) {
        JSONArray jSONArray = new JSONArray();
        try {
            for (GlucoseData glucoseData : list) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("max", glucoseData.getMaxGlucose());
                jSONObject.put("min", glucoseData.getMinGlucose());
                jSONObject.put("avg", glucoseData.getAvgGlucose());
                jSONObject.put("dateTime", glucoseData.getDateTimes());
                List<GlucoseDetailData> glucoseDetailDataList = glucoseData.getGlucoseDetailDataList();
                StringBuilder details = new StringBuilder();
                if (glucoseDetailDataList != null && glucoseDetailDataList.size() > 0) {
                    boolean first = true;
                    for (GlucoseDetailData detail : glucoseDetailDataList) {
                        if (first) {
                            details.append(detail.getGlucose());
                            details.append("|");
                            details.append(detail.getDateTimes());
                            first = false;
                        } else {
                            details.append(",");
                            details.append(detail.getGlucose());
                            details.append("|");
                            details.append(detail.getDateTimes());
                        }
                    }
                }
                jSONObject.put("details", details.toString());
                jSONArray.put(jSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONArray.toString());
        return getApi2().uploadGlucoseData(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void saveQrCodes(final List<QRCodeData> list) {
        getAppDatabase().qRCodeDao().deleteAll();
        if (list != null) {
            getAppDatabase().qRCodeDao().insertAll(list);
        }
    }

    @Override
    public Flowable<BaseEntity> unbindDevice(String token) {
        return getApi2().unbindDevice(token).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<ServerBloodBean>>> updateBloodData(String token, String updateTime, long timestamp) {
        return getApi2().updateBloodData(token, updateTime, timestamp).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<ServerGlucoseBean>>> updateGlucoseData(String token, String updateTime, long timestamp) {
        return getApi2().updateGlucoseData(token, updateTime, timestamp).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<ServerHeartBean>>> updateHeartData(String token, String updateTime, long timestamp) {
        return getApi2().updateHeartData(token, updateTime, timestamp).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<ServerOxygenBean>>> updateOxygenData(String token, String updateTime, long timestamp) {
        return getApi2().updateOxygenData(token, updateTime, timestamp).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<ServerSleepBean>>> updateSleepData(String token, String updateTime, long timestamp) {
        return getApi2().updateSleepData(token, updateTime, timestamp).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<ServerSportBean>>> updateSportData(String token, String updateTime, long timestamp) {
        return getApi2().updateSportData(token, updateTime, timestamp).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<ServerStepBean>>> updateStepData(String token, String updateTime, long timestamp) {
        return getApi2().updateStepData(token, updateTime, timestamp).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> sendForgetEmailCode(String email) {
        return getApi2().sendForgetEmailVerifyCode(email, AppConfig2.platformType).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<SleepData>> querySleepDataList(int i10) {
        List<SleepData> query = getAppDatabase().sleepDao().query(AppSession.getInstance().getUid());
        Collections.sort(query, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(query).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<OxygenData>> queryUnuploadedOxygenData() {
        List<OxygenData> query = getAppDatabase().oxygenDao().query(false, 90);
        Collections.sort(query, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(query);
    }

    @Override
    public Flowable<BaseEntity<ServerUserInfo>> loginByGoogleAccount(String googleId, String googleName, String googlePic) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("googleId", googleId);
            jSONObject.put("googleName", googleName);
            jSONObject.put("googlePic", googlePic);
            jSONObject.put("app", AppConfig2.platformType);
            jSONObject.put("appVersion", AppConfig2.VERSION_NAME);
        } catch (JSONException e) {
            LogWriter.logTaggedSource(TAG, "JSONException " + e.getMessage());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().loginGoogle(body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void saveSleepData(final List<SleepData> list) {
        getAppDatabase().runInTransaction(new Runnable() {
            @Override
            public void run() {
                for (SleepData sleepData : list) {
                    List<SleepDetailData> sleepDetails = sleepData.getSleepDetails();
                    HealthRepository.this.getAppDatabase().sleepDetailDao().insertAll(sleepDetails);
                    HealthRepository.this.getAppDatabase().sleepDao().insert(sleepData);
                }
            }
        });
    }

    @Override
    public BloodData buildBloodChart(BloodData bloodData, int i10) {
        List<BloodDetailData> query = getAppDatabase().bloodDetailDao().query(bloodData.getBloodDetailTimestamp());
        List<BloodDetailData> arrayList = new ArrayList<>();
        long bloodDetailTimestamp = bloodData.getBloodDetailTimestamp();
        // 144 ten-minute slots, each averaging its readings
        for (int slot = 0; slot < 144; slot++) {
            long slotStart = (slot * 60 * 10) + bloodDetailTimestamp;
            long slotEnd = ((slot + 1) * 60 * 10) + bloodDetailTimestamp;
            BloodDetailData bloodDetailData = new BloodDetailData();
            bloodDetailData.setId(bloodData.getId());
            bloodDetailData.setDateTimes(DateUtils.formatSecondsWithOptionalPattern((slotStart * 1000) + "", ""));
            bloodDetailData.setTimestamp(slotStart);
            Iterator<BloodDetailData> it = query.iterator();
            int count = 0;
            int sbpSum = 0;
            int dbpSum = 0;
            while (true) {
                // Every slot scans the whole query list, so the work grows as 144 times the number
                // of rows.
                if (it.hasNext()) {
                    BloodDetailData detail = it.next();
                    long timestamp = detail.getTimestamp();
                    if (timestamp >= slotStart && timestamp < slotEnd) {
                        int sbp = detail.getSBP();
                        int dbp = detail.getDBP();
                        sbpSum += sbp;
                        dbpSum += dbp;
                        count++;
                    }
                } else {
                    break;
                }
            }
            if (count > 0) {
                bloodDetailData.setSBP(sbpSum / count);
                bloodDetailData.setDBP(dbpSum / count);
            }
            arrayList.add(bloodDetailData);
        }
        bloodData.setBloodDetails(arrayList);
        return bloodData;
    }

    @Override
    public Flowable<BaseEntity<ServerUserInfo>> loginByEmail(String email, String password) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("email", email);
            jSONObject.put("password", password);
            jSONObject.put("app", AppConfig2.platformType);
            jSONObject.put("appVersion", AppConfig2.VERSION_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().loginEmail(body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<StepData>> queryStepDataByDate(String date) {
        return Flowable.just(getAppDatabase().stepDao().query(DateUtils.parseToSeconds(date, "yyyy-MM-dd"), AppSession.getInstance().getUid())).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> uploadOxygenData(String token, List<OxygenData> list) {
        JSONArray jSONArray = new JSONArray();
        try {
            for (OxygenData oxygenData : list) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("max", oxygenData.getMaxOxygen());
                jSONObject.put("min", oxygenData.getMinOxygen());
                jSONObject.put("avg", oxygenData.getAvgOxygen());
                jSONObject.put("dateTime", oxygenData.getDateTimes());
                List<OxygenDetailData> oxygenDetailDataList = oxygenData.getOxygenDetailDataList();
                StringBuilder details = new StringBuilder();
                if (oxygenDetailDataList != null && oxygenDetailDataList.size() > 0) {
                    boolean first = true;
                    for (OxygenDetailData detail : oxygenDetailDataList) {
                        if (first) {
                            details.append(detail.getOxygen());
                            details.append("|");
                            details.append(detail.getDateTimes());
                            first = false;
                        } else {
                            details.append(",");
                            details.append(detail.getOxygen());
                            details.append("|");
                            details.append(detail.getDateTimes());
                        }
                    }
                }
                jSONObject.put("details", details.toString());
                jSONArray.put(jSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONArray.toString());
        return getApi2().uploadOxygenData(token, body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public List<MedalData> queryMedalsByType(int iconId) {
        return getAppDatabase().medalDao().query(AppSession.getInstance().getUid(), iconId);
    }

    @Override
    public Flowable<BaseEntity<List<MedalData>>> requestRemoteList() {
        JSONObject jSONObject = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jSONObject.toString());
        return getApi2().downloadMedal(AppSession.getInstance().getToken(), body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<HeartData>> queryHeartData() {
        List<HeartData> all = getAppDatabase().heartDao().getAll(AppSession.getInstance().getUid());
        Collections.sort(all, (first, second) -> (int) (second.getTimestamp() - first.getTimestamp()));
        return Flowable.just(all).compose(RxSchedulers.applySchedulers());
    }
}
