/*
 * Sends two account requests that use session credentials through the ActionApi model, and reports
 * each outcome to the ProfileView2 view. fetchAccount and updateAccount both read their
 * credentials from the AppSession singleton. Each stops at its own failure notifier when a
 * required value is missing; otherwise it subscribes through RxSchedulers.applySchedulers and
 * registers the subscription with addDisposable. A successful email update also writes the new
 * address into the session user info and into its JSON copy in preferences before the view is
 * told.
 */
package app.presenter;

import android.text.TextUtils;

import app.atk.ota.AppSession;

import app.base.BasePresenter;

import app.contract.AccountApi;
import app.contract.ActionApi;
import app.contract.ProfileView2;

import app.repository.EmailVerificationRepository;

import app.util.PrefsUtil;
import app.util.RxSchedulers;

import com.google.gson.Gson;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

public class AccountPresenter extends BasePresenter<ActionApi, ProfileView2> implements AccountApi {

    public AccountPresenter(ProfileView2 view) {
        super(view);
    }

    @Override
    public void fetchAccount(String email) {
        long userId = AppSession.getInstance().getUid();
        String macAddress = AppSession.getInstance().getStoredMac();
        String token = AppSession.getInstance().getToken();
        long shopId = AppSession.getInstance().getAmazonShopId();
        long merchantId = AppSession.getInstance().getAmazonMerchantId();
        // -1 marks an unset shop or merchant id and 0 marks an unset user id. Any one missing
        // value, or an empty token or MAC, ends the call in notifyFailed without sending a
        // request.
        if (shopId == -1 || merchantId == -1 || userId == 0 ||
                TextUtils.isEmpty(token) || TextUtils.isEmpty(macAddress)) {
            notifyFailed();
            return;
        }
        addDisposable(model.uploadActionRecord(token, merchantId, shopId, userId, macAddress, email).compose(RxSchedulers.applySchedulers()).subscribe(this::onVerifyResult, this::onProfileError));
    }

    private void onProfileError(Throwable throwable) throws Exception {
        notifyFailed();
    }

    /**
     * Only a successful entity with an attached view reaches showProfileEmpty. A failed entity and
     * a detached view both go to notifyFailed, which does nothing when the view is null.
     */
    private void onVerifyResult(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            if (view != null) {
                view.showProfileEmpty();
            } else {
                notifyFailed();
            }
        } else {
            notifyFailed();
        }
    }

    /**
     * This is the single outcome path for a failed fetchAccount, shared by the precondition check,
     * the error callback and an unsuccessful response. It reports through showProfileSuccess.
     */
    private void notifyFailed() {
        if (view != null) {
            view.showProfileSuccess();
        }
    }

    @Override
    public void updateAccount(String email, String nickname) {
        long userId = AppSession.getInstance().getUid();
        String token = AppSession.getInstance().getToken();
        if (userId == 0 || TextUtils.isEmpty(token)) {
            notifyEmailFailed();
            return;
        }
        // userInfo is read before the request starts, so onEmailBound updates the value that was
        // read at call time, not one read when the response arrives.
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        addDisposable(model.fetchActionDetail(token, email, nickname).compose(RxSchedulers.applySchedulers()).subscribe(it -> onEmailBound(userInfo, email, it), this::onEmailError));
    }

    private void onEmailError(Throwable throwable) throws Exception {
        notifyEmailFailed();
    }

    private void onEmailBound(ServerUserInfo userInfo, String email, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            // The session copy is updated first, then the JSON in prefs, whether or not the view
            // is still there; the view is told only after both are written.
            userInfo.setEmail(email);
            AppSession.getInstance().setUserInfo(userInfo);
            // 缓存绑定邮箱后的最新用户信息
            PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(userInfo));
            if (view != null) {
                view.showProfileError();
            } else {
                notifyEmailFailed();
            }
        } else {
            notifyEmailFailed();
        }
    }

    /**
     * This is the outcome path for a failed updateAccount, from the precondition check, the error
     * callback or an unsuccessful response. It reports through showProfileLoading when a view is
     * attached.
     */
    private void notifyEmailFailed() {
        if (view != null) {
            view.showProfileLoading();
        }
    }

    @Override
    protected ActionApi createModel() {
        return new EmailVerificationRepository(context);
    }
}
