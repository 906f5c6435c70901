/*
 * Payment contract: creates orders for two pay types returning AliPayInfo or WXPayInfo, polls an
 * order's status, records or cancels a payment, re-pays an existing order number, and fetches or
 * saves watch-face data. Each call is asynchronous through a Flowable.
 */
package app.contract;

import app.base.Model;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.pay.AliPayInfo;
import com.cylalia.lib_core.bean.pay.PayStatus;
import com.cylalia.lib_core.bean.pay.WXPayInfo;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

public interface PayApi extends Model {

	/**
	 * Price arrives as a String here but as a long in the order-number variants below, so callers
	 * convert per method.
	 */
	Flowable<BaseEntity<AliPayInfo>> requestAliPay(String userId, int type, int time, long dialId, long dDialId, String price, String pkg);

	Flowable<BaseEntity<WXPayInfo>> requestWxPay(String userId, int type, int time, long dialId, long dDialId, String price, String pkg);

	Flowable<BaseEntity<PayStatus>> requestPayStatus(String orderNo, String status);

	Flowable<BaseEntity> requestPayRecord(String userId, int type, int time, long price, String pkg);

	Flowable<BaseEntity> requestPayCancel(String userId, int type, int time, long price, long id, String pkg);

	/**
	 * Takes an existing order number instead of a dial id pair, with a numeric price.
	 */
	Flowable<BaseEntity<AliPayInfo>> requestAliPayOrder(String userId, int type, int time, long orderNo, long price, String pkg);

	Flowable<BaseEntity<WXPayInfo>> requestWxPayOrder(String userId, int type, int time, long orderNo, long price, String pkg);

	Flowable<BaseEntity<WatchFaceData>> requestWatchFace(int value);

	Flowable<Boolean> saveWatchFace(int a, int b, int c, WatchFaceData data);
}
