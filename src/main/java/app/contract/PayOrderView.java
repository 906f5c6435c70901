/*
 * BaseView callbacks: a loading signal and a PayOrder list.
 */
package app.contract;

import com.cylalia.lib_core.bean.pay.PayOrder;

import java.util.List;

import app.base.BaseView;

public interface PayOrderView extends BaseView {
    void showPayLoading();
    void showPayOrders(List<PayOrder> orders);
}
