/*
 * Presenter subtype that shows a boxed schedule time or an empty state.
 */
package app.contract;

import app.base.Presenter;

public interface ScheduleView extends Presenter {

	void showScheduleTime(Long time);

	void showScheduleEmpty();
}
