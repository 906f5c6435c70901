/*
 * onXkyUploaded takes the File and Long that uploadDialXky also takes; onUploadResult gets one
 * string.
 */
package app.contract;

import java.io.File;

public interface UploadView2 extends HealthDataView2 {
    void onDialUploaded(String local, String variant, Long file);
    void onUploadResult(String local);
    void onXkyUploaded(File local, Long file);
}
