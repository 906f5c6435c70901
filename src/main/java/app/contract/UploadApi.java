/*
 * Two dial upload calls: one from string and number arguments yielding BaseEntity<String>, one
 * sending a File yielding DialXkyUploadResp.
 */
package app.contract;

import com.cylalia.lib_core.bean.dial.DialXkyUploadResp;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.io.File;

public interface UploadApi extends HealthDataApi {
    /**
     * downloadtime is a boxed Long and accepts null; icon is a primitive int.
     */
    Flowable<BaseEntity<String>> uploadDialFile(String variant, String text, String queryType, Long downloadtime, int icon);
    Flowable<BaseEntity<DialXkyUploadResp>> uploadDialXky(String variant, File file, Long downloadtime);
}
