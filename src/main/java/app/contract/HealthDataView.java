package app.contract;

import app.base.BaseView;

import com.cylalia.lib_core.bean.banner.BannerItem;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.MedalData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.QRCodeData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.health.BloodOxygen;
import com.cylalia.lib_core.bean.health.MenstrualCycle;
import com.cylalia.lib_core.bean.health.Tempature;
import com.cylalia.lib_core.bean.qr.QRCodeResp;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.http.bean.MensturalHistory2;
import com.cylalia.lib_core.http.bean.WeightInfo;
import com.cylalia.lib_core.http.bean.WeightPlanInfo;

import java.util.List;

/**
 * 定义一类数据相关的视图
 */

public interface HealthDataView extends BaseView {

    /**
     * Every method here is abstract with no default, so each implementing screen must provide all
     * of them, even ones it never uses.
     */
    void netError();

    void netPoor();

    void showHelpConfig(HelpConfig config);

    void showBloodData(BloodData data);

    void showWeightPlans(List<WeightPlanInfo> list);

    void showQrCodeResp(QRCodeResp resp);

    void showHeartData(HeartData data);

    void onRefresh();

    void onRetry();

    void showMenstrualHistory(MensturalHistory2 history);

    void showDialog();

    void dismissDialog();

    void showInputDialog();

    void dismissInputDialog();

    void onRetryClick();

    /**
     * Takes the same element type as showSportRecords; both receive a list of SportDetailData,
     * while showSportDetail takes a single item.
     */
    void showSportDetails(List<SportDetailData> list);

    void showDeviceAdapter(DeviceAdapterData data);

    void onCancelClick();

    void showOfflineDialog();

    void dismissOfflineDialog();

    void showSportDetail(SportDetailData data);

    void showMenstrualCycles(List<MenstrualCycle> list);

    void removeLoading();

    void onRefreshStart();

    void showQrCodes(List<QRCodeData> list);

    void showMedals(List<MedalData> list);

    void onRefreshFinish();

    void onLoadMore();

    void cancel();

    void showBanners(List<BannerItem> list);

    /**
     * Takes a single reading; showGlucoseList carries a list of the same GlucoseData type.
     */
    void showGlucoseData(GlucoseData data);

    void reset();

    void showEmpty();

    void showNoNetwork();

    void showRetry();

    /**
     * The int is passed through as is; this interface fixes no range or meaning for it.
     */
    void showState(int state);

    void showSyncProgress();

    void showSleepData(SleepData data);

    void showWeights(List<Weight> list);

    void showTemperatures(List<Tempature> list);

    void hideSyncProgress();

    void showNetError();

    void showEcgReportEmpty();

    void showPermissionDenied();

    /**
     * HeartView redeclares this method with the same signature, so implementers see one method,
     * not two.
     */
    void showAppConfig(AppConfigData data);

    void onNetworkRestored();

    void showBloodOxygens(List<BloodOxygen> list);

    void showEcgReport(EcgReportData data);

    void showWeightInfos(List<WeightInfo> list);

    void onDataLoaded();

    void showStepData(StepData data);

    void onDataCleared();

    void cancelDownloading();

    void onSyncStart();

    void onSyncFinish();

    void showOxygenData(OxygenData data);

    void onSyncFailed();

    void onUploadSuccess();

    void onUploadFailed();

    void onDataEmpty();

    void showText(String text);

    void showGlucoseList(List<GlucoseData> list);

    void showTitle(String title);

    void showContent(String content);

    void showTips(String tips);

    void showSportRecords(List<SportDetailData> list);
}
