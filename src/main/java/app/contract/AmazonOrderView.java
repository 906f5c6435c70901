/*
 * View callbacks: one shows an order bean, one signals completion.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.AmzOrderBean;

import app.base.BaseView;

public interface AmazonOrderView extends BaseView {
    void showOrder(AmzOrderBean amzOrderBean);
    void onOrderFinished();
}
