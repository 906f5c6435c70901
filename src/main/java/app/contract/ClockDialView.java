/*
 * View callbacks for a dial browser: show groups, a loading state or dials, and signal retry,
 * refresh or an empty result.
 */
package app.contract;

import app.base.BaseView;

import com.cylalia.lib_core.http.bean.ServerClockDialBean;
import com.cylalia.lib_core.http.bean.ServerClockDialGroupBean;

import java.util.List;

public interface ClockDialView extends BaseView {

	void showClockDialGroups(List<ServerClockDialGroupBean> list);

	void showClockDialLoading();

	void showClockDials(List<ServerClockDialBean> list);

	void onClockDialRetry();

	void onClockDialRefresh();

	void onClockDialEmpty();
}
