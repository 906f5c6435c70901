/*
 * WatchFaceView3 subtype with two callbacks: course loaded and course empty.
 */
package app.contract;

public interface CourseView extends WatchFaceView3 {

	void onCourseLoaded();

	void onCourseEmpty();

}
