/*
 * Training contract over HealthDataApi: upload a course to a path, save sport details, upload a
 * music record, and fetch sleep music, warm-up or course data by integer id. All return Flowable;
 * only the sport detail save emits its data without a BaseEntity wrapper.
 */
package app.contract;

import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.UploadCourse;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.MusicRecord;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import io.reactivex.Flowable;

/**
 * CourseApi 训练包计划需求统一入口（仅供模型使用）
 */
public interface CourseApi extends HealthDataApi {

	Flowable<BaseEntity> uploadCourse(String path, UploadCourse course);

	Flowable<SportDetailData> requestSportDetailSave(SportDetailData data);

	Flowable<BaseEntity> uploadMusicRecord(MusicRecord record);

	Flowable<BaseEntity<SleepMusicInfo>> requestSleepMusicInfo(int id);

	Flowable<BaseEntity<WarmUpDetail>> requestWarmUpDetail(int id);

	Flowable<BaseEntity<CourseData>> requestCourseData(int id);

}
