/*
 * Settings view callbacks: a single value, a tagged detail, a save result, and an array of toggle
 * states.
 */
package app.contract;

/**
 * SettingsView 设置相关联视图
 */
public interface SettingsView extends HealthDataView2 {

	void showSettingValue(int value);

	void showSettingDetail(String tag, String subTag, int value);

	void showSaveResult();

	void showToggleStates(int[] states);

}
