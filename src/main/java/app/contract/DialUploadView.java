/*
 * Callbacks for a dial upload: start, completion, cancel, failure, error text, URL and the final
 * response.
 */
package app.contract;

import com.cylalia.lib_core.bean.dial.DialXkyUploadResp;

public interface DialUploadView extends HealthDataView {
    void onUploadStart();
    void onUploadComplete();
    void onUploadCancel();
    void onUploadFailed();
    void showUploadError(String error);
    void showUploadUrl(String url);
    void onUploadSuccess(DialXkyUploadResp response);

    /**
     * This and the later callbacks have empty default bodies, so an implementer can leave them out
     * and still compile.
     */
    default void showDownloadSuccess(String path) {
    }

    default void showDownloadFailed() {
    }

    default void showDownloadError() {
    }

    default void showXkyError() {
    }

    default void showUploadFailure() {
    }
}
