/*
 * Upload callbacks over WatchFaceView3; removeWatchFace is restated with @Override to pin its
 * signature.
 */
package app.contract;

import java.util.List;

public interface UploadView extends WatchFaceView3 {

	void uploadStatus(String code, long id);

	@Override
	void removeWatchFace(String id);

	void uploadFiles(String path, List<String> files, long id, int watermark);

	void onUploadEnd();

}
