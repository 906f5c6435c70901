/*
 * Presenter-side request entry for watch faces: lookups by code, id, name or range, plus save,
 * share, update, delete, count, and a local save of WatchFaceData. Every method returns void, so
 * any result reaches callers by a path other than a return value.
 */
package app.contract;

import app.base.Presenter;

import com.cylalia.lib_core.bean.dao.WatchFaceData;

/**
 * WatchFaceApi 手表表盘相关请求入口
 */
public interface WatchFaceApi extends Presenter {

	void requestWatchFaceCode(String code);

	void requestWatchFaceById(int id);

	void requestWatchFaceSave(long id, String path, int level, String type);

	void requestWatchFaceName(String path);

	void requestWatchFaceShare(long id, long price, String path);

	void requestWatchFaceRange(long min, long max);

	void requestWatchFaceUpdate(long id, long price, String path);

	void requestWatchFaceDelete(long id, long price);

	void requestWatchFaceCount(long min, long max);

	void saveWatchFaceLocal(WatchFaceData data);
}
