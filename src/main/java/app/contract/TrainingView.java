/*
 * Training session view: shows a count, sport detail, course, warm-up, sleep music and a GPS
 * track, and reports start, pause, resume, end, reset, loading, empty and error states.
 */
package app.contract;

import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.sport.TemporarilyGpsBean;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

public interface TrainingView extends HealthDataView {

	void showTrainingEmpty();

	void showTrainingCount(int count);

	/**
	 * Takes a single SportDetailData record, unlike HealthDataView's list-taking sport methods.
	 */
	void showTrainingSport(SportDetailData data);

	void showTrainingCourse(CourseData data);

	void onTrainingStart();

	void onTrainingEnd();

	void onTrainingPause();

	void onTrainingResume();

	void onTrainingReset();

	void showTrainingWarmUp(WarmUpDetail data);

	void showTrainingMusic(SleepMusicInfo data);

	void showGpsTrack(TemporarilyGpsBean data);

	void showTrainingError();

	void showTrainingLoading();
}
