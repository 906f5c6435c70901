/*
 * Model contract querying pay orders by user, status, type and month, wrapped in BaseEntity.
 */
package app.contract;

import app.base.Model;

import com.cylalia.lib_core.bean.pay.PayOrder;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface OrderApi extends Model {

	Flowable<BaseEntity<List<PayOrder>>> requestOrders(String userId, String status, int type, int month);
}
