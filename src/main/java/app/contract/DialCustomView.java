/*
 * Custom dial screen over HealthDataExtraView: lists custom dials, shows an upload response, and
 * signals refresh or empty.
 */
package app.contract;

import com.cylalia.lib_core.bean.dial.DialCustomUploadResp;
import com.cylalia.lib_core.http.bean.WatchFaceCustomBean;

import java.util.List;

/**
 * DialCustomView 自定义表盘视图
 */
public interface DialCustomView extends HealthDataExtraView {

	void showCustomDials(List<WatchFaceCustomBean> list);

	void onCustomRefresh();

	void showUploadResult(DialCustomUploadResp data);

	void onCustomEmpty();
}
