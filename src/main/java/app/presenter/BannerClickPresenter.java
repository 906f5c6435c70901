/*
 * Uploads the stored banner click count for the current device, keyed by its MAC. hideRefresh
 * reads the token, the stored MAC and the per-MAC count and sends them through the model.
 * recordUploadDay saves today's MMdd date after a successful response, so later calls on the same
 * day skip the upload. Errors are dropped.
 */
package app.presenter;

import android.text.TextUtils;

import com.cylalia.lib_core.http.BaseEntity;

import app.contract.EmptyViewTwo;
import app.contract.RefreshView;
import app.contract.SleepApi;

import app.repository.MacClickRepository;

import app.atk.ota.AppSession;
import app.util.DateUtils;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

public class BannerClickPresenter extends MainPresenter<SleepApi, EmptyViewTwo> implements RefreshView {
    public BannerClickPresenter(EmptyViewTwo emptyView) {
        super(emptyView);
    }

    @Override
    public void hideRefresh() {
        String token = AppSession.getInstance().getToken();
        String mac = AppSession.getInstance().getStoredMac();
        int count = PrefsUtil.getIntPref(this.context,
                "amz_banner_click" + mac, 0);
        // Nothing is sent without a token or a MAC, or when the stored count is zero.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(mac) || count == 0) {
            return;
        }
        String lastUploadDay = (String) app.util.PrefsUtil.getPref(
                this.context, "amz_banner_click_upload_day", "");
        String today = DateUtils.formatNow("MMdd");
        // Example: a stored day of 0314 with today 0315 triggers the upload, while a stored 0315
        // skips it. A failed response leaves the day unchanged, so the next call tries again.
        if (lastUploadDay == null || "".equals(lastUploadDay)
                || !lastUploadDay.equals(today)){
            // 未上传
            addDisposable(this.model.fetchSleepDetail(token,
                    mac, count).compose(RxSchedulers.applySchedulers())
                    .subscribe(entity -> recordUploadDay(today, entity), BannerClickPresenter::ignoreError));
        }
    }

    private static void ignoreError(Throwable throwable) throws Exception {
    }

    private void recordUploadDay(String str, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            app.util.PrefsUtil.putPref(this.context, "amz_banner_click_upload_day", str);
        }
    }

    @Override
    protected SleepApi createModel() {
        return new MacClickRepository(this.context);
    }
}
