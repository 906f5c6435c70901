/*
 * Feedback list view: shows a title, feedback infos and items, and signals loaded, empty, retry,
 * refresh or closed states.
 */
package app.contract;

import com.cylalia.lib_core.bean.help.FeedBackItem;
import com.cylalia.lib_core.bean.help.FeedbackInfo;

import java.util.List;

/**
 * FeedbackListView 反馈列表视图
 */
public interface FeedbackListView extends HealthDataView {

	void showFeedbackTitle(String str);

	void showFeedbackInfos(List<FeedbackInfo> list);

	void showFeedbackItems(List<FeedBackItem> list);

	void onListLoaded();

	void onListEmpty();

	void onListRetry();

	void onListRefresh();

	void onListClosed();

}
