/*
 * Payment screen callbacks: shows pay payloads and watch-face data, and reports each payment
 * stage: start, loading, pending, status code, done, cancel, error, retry, timeout, none and
 * empty.
 */
package app.contract;

import app.base.BaseView;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.pay.AliPayInfo;
import com.cylalia.lib_core.bean.pay.WXPayInfo;

public interface PayView extends BaseView {

	void showWxPay(WXPayInfo data);

	void showAliPay(AliPayInfo data);

	void showWatchFace(WatchFaceData data);

	void onPayConfirm();

	void onPayCancel();

	void showPayMessage(String message);

	void showPayLoading();

	void showPayDone();

	void showPayNone();

	void showPayTitle(String title);

	void showPayEmpty();

	void onPayStart();

	void showPayStatus(int status);

	void showPayCancel();

	void showPayPending();

	void onPayError();

	void onPayRetry();

	void onPayTimeout();


}
