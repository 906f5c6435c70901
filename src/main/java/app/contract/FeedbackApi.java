/*
 * Model contract for feedback. A File upload yields BaseEntity<String>, and a request submission
 * yields an untyped BaseEntity. Each takes a leading string named local.
 */
package app.contract;

import com.cylalia.lib_core.bean.amz.AmazonFeedbackReq;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.io.File;

import app.base.Model;

public interface FeedbackApi extends Model {
    Flowable<BaseEntity<String>> uploadFeedbackFile(String local, File file);
    Flowable<BaseEntity> submitFeedback(String local, AmazonFeedbackReq item);
}
