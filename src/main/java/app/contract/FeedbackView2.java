/*
 * Extends Presenter with the same File-plus-request shape as FeedbackApi's two calls.
 */
package app.contract;

import com.cylalia.lib_core.bean.amz.AmazonFeedbackReq;

import java.io.File;

import app.base.Presenter;

public interface FeedbackView2 extends Presenter {
    void onFeedbackFileUploaded(File presenter);
    void showFeedback(AmazonFeedbackReq presenter);
}
