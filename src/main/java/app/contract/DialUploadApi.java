/*
 * Dial upload contract extending WatchFaceDownloadService: single upload, batch upload with extra
 * files and a category, and a paged custom-dial query by key.
 */
package app.contract;

import com.cylalia.lib_core.bean.dial.DialCustomUploadResp;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.WatchFaceCustomBean;

import io.reactivex.Flowable;

import java.io.File;
import java.util.List;

/**
 * DialUploadApi 表盘上传需求统一入口（仅供模型使用）
 */
public interface DialUploadApi extends WatchFaceDownloadService {

	Flowable<BaseEntity<DialCustomUploadResp>> uploadDial(String file, File image, Long size, int width, int height, int userId);

	/**
	 * Same fields as uploadDial plus a list of extra files and a category code.
	 */
	Flowable<BaseEntity<DialCustomUploadResp>> uploadDialBatch(String file, File image, List<File> list, Long size, int width, int height, int userId, int category);

	Flowable<BaseEntity<List<WatchFaceCustomBean>>> queryDialfaceCustomData(String key, int page, int size);
}
