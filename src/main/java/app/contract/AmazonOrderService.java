/*
 * Declares one model-layer call that fetches order data for a token as a Flowable of
 * BaseEntity-wrapped AmzOrderBean.
 */
package app.contract;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.AmzOrderBean;

import app.base.Model;

import io.reactivex.Flowable;

public interface AmazonOrderService extends Model {
    Flowable<BaseEntity<AmzOrderBean>> fetchAmazonOrders(String token, long startTime, long pullType, String removeInit);
}
