/*
 * Feedback page view that loads items by a status code, shows feedback and an attachment, and
 * signals sending.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.FeedBack;

import java.io.File;

/**
 * FeedbackView 反馈页视图
 */
public interface FeedbackView extends HealthDataView2 {

	void loadFeedbackItems(int status);

	void showFeedback(FeedBack feedBack);

	void onFeedbackSent();

	void showAttachment(File file);

}
