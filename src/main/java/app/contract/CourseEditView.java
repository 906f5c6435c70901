/*
 * Course editing view: receives course, warm-up and sleep-music ids, then asks to upload a course
 * file, save a music record or sport detail, upload a named file, and show an attachment.
 */
package app.contract;

import com.cylalia.lib_core.bean.course.UploadCourse;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.http.bean.MusicRecord;

import java.io.File;

public interface CourseEditView extends HealthDataView2 {

	void showCourseId(int id);

	void showWarmUpId(int id);

	void showSleepMusicId(int id);

	void uploadCourseFile(String path, UploadCourse course);

	void saveMusicRecord(MusicRecord record);

	void saveSportDetail(SportDetailData data);

	void uploadFileWithName(File file, String name);

	void showFileAttachment(File file);

}
