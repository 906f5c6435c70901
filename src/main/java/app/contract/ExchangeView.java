/*
 * Extends Presenter with a File handler and a handler for the request type FileApi.submitExchange
 * sends.
 */
package app.contract;

import com.cylalia.lib_core.bean.amz.AmazonFastExchangeReq;

import java.io.File;

import app.base.Presenter;

public interface ExchangeView extends Presenter {
    void onFileUploaded(File presenter);
    void showExchange(AmazonFastExchangeReq presenter);
}
