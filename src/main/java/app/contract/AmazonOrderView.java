package app.contract;

import com.cylalia.lib_core.http.bean.AmzOrderBean;

import app.base.BaseView;

/**
 * onOrderFound delivers the order, and onOrderFinished carries no data.
 */
public interface AmazonOrderView extends BaseView {
    void onOrderFound(AmzOrderBean amzOrderBean);
    void onOrderFinished();
}
