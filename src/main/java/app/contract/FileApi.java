/*
 * Uses the same two-call shape as FeedbackApi for the exchange request type: a File upload
 * yielding BaseEntity<String>, then a submission.
 */
package app.contract;

import com.cylalia.lib_core.bean.amz.AmazonFastExchangeReq;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.io.File;

import app.base.Model;

public interface FileApi extends Model {
    Flowable<BaseEntity<String>> uploadFile(String local, File file);
    Flowable<BaseEntity> submitExchange(String local, AmazonFastExchangeReq item);
}
