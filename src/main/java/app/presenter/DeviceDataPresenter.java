/*
 * Turns training-related requests into view callbacks. These cover course upload progress,
 * music-record saving, sleep music, warm-up and course details, sport-detail saving, saving a
 * local file and reading a GPS track file. Each public method starts one Flowable, either from the
 * model or built from a file, and applies RxSchedulers.applySchedulers(). It then maps success, a
 * failed flag or an error onto a view method, and registers the subscription with addDisposable.
 * The only shared state is tag, which is used in log lines, and every view call except in the
 * file-save handlers is null-checked.
 */
package app.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cylalia.lib_core.bean.course.UploadCourse;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.sport.TemporarilyGpsBean;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.MusicRecord;

import app.contract.CourseApi;
import app.contract.CourseEditView;
import app.contract.TrainingView;

import app.repository.CourseRepository;

import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.RxSchedulers;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class DeviceDataPresenter extends MainPresenter<CourseApi, TrainingView> implements CourseEditView {

    /**
     * Simple class name used as the log tag for the upload callbacks.
     */
    private String tag=DeviceDataPresenter.class.getSimpleName();

    public DeviceDataPresenter(TrainingView view) {
        super(view);
    }

    @Override
    protected CourseApi createModel() {
        return new CourseRepository(context);
    }


    /**
     * 上传课程
     */
    @Override
    public void uploadCourseFile(String token, UploadCourse uploadCourse) {
        // Each emission of the upload stream goes to handleProgressResult, so the view can receive
        // several progress values before the end.
        Disposable disposable = model.uploadCourse(token, uploadCourse)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity->handleProgressResult(baseEntity),
                        throwable -> {
                            handleProgressError(throwable);
                        });
        addDisposable(disposable);
    }

    private void handleProgressResult(BaseEntity baseEntity) throws Exception {
        if (view != null) {
            // A null entity or a failed flag is logged as "fail" and ends the training view. No
            // progress is shown in that case.
            if (baseEntity == null || !baseEntity.isSuccess()) {
                LogWriter.logTaggedSimple(tag, "fail");
                view.onTrainingEnd();
            } else {
                LogWriter.logTaggedSimple(tag, "success");
                // getData() is unboxed as a double and truncated toward zero for the view. For
                // example, 57.9 is shown as 57.
                double percent = (double) baseEntity.getData();
                view.showTrainingCount((int) percent);
            }
        }
    }

    private void handleProgressError(Throwable throwable) throws Exception {
        // The throwable's message is appended directly to "error", for example "errortimeout".
        LogWriter.logTaggedSimple(tag, "error"+throwable.getMessage());
        if (view != null) view.onTrainingEnd();
    }

    /**
     * 保存本地文件
     */
    @Override
    public void uploadFileWithName(File file, String name) {
        // fromCallable delays FileUtils2.saveFile until subscription, and any exception it throws
        // goes to onSaveError.
        Disposable disposable = Flowable.fromCallable(() -> FileUtils2.saveFile(file, name))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(DeviceDataPresenter::onSaveSuccess, DeviceDataPresenter::onSaveError);
        addDisposable(disposable);
    }

    /**
     * The boolean save result is received here but not passed on, so the view learns nothing about
     * the saved file.
     */
    private static void onSaveSuccess(Boolean aBoolean) throws Exception {

    }

    /**
     * Save errors stop here and do not reach the view.
     */
    private static void onSaveError(Throwable throwable) throws Exception {

    }

    /**
     * 保存乐音记录
     */
    @Override
    public void saveMusicRecord(MusicRecord musicRecord) {
        // Success calls onTrainingStart, while a null entity, a failed flag or an error calls
        // showTrainingEmpty.
        Disposable disposable = model.uploadMusicRecord(musicRecord)
                .compose(RxSchedulers.applySchedulers())
                        .subscribe(baseEntity->handleMusicRecordResult(baseEntity),
                                throwable -> handleMusicRecordError(throwable));
        addDisposable(disposable);
    }

    /**
     * 处理音乐记录保存成功失败
     */
    private  void  handleMusicRecordResult(BaseEntity baseEntity) throws Exception {
        if(view!=null){
            if (baseEntity == null || !baseEntity.isSuccess()) {
                view.showTrainingEmpty();
            } else {
                view.onTrainingStart();
            }
        }
    }

    /**
     * 处理音乐记录保存异常
     */
    private void handleMusicRecordError(Throwable throwable) throws Exception {
        if(view!=null){
            view.showTrainingEmpty();
        }
    }

    @Override
    public void showSleepMusicId(int id) {
        // 睡眠音乐
        Disposable disposable = model.requestSleepMusicInfo(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(sleepMusicInfoBaseEntity -> {
                            // The failure path and the error path both call onTrainingEnd. Only a
                            // successful entity's data reaches showTrainingMusic.
                            if (sleepMusicInfoBaseEntity == null || !sleepMusicInfoBaseEntity.isSuccess()) {
                                if (view != null) view.onTrainingEnd();
                            } else {
                                if (view != null)
                                    view.showTrainingMusic(sleepMusicInfoBaseEntity.getData());
                            }
                        },
                        throwable -> {
                            if (view != null) view.onTrainingEnd();
                        });
        addDisposable(disposable);
    }

    @Override
    public void showWarmUpId(int id) {
        // 热身记录
        Disposable disposable = model.requestWarmUpDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                            // Failure here maps to onTrainingResume, unlike the sleep-music
                            // request, which maps to onTrainingEnd.
                            if (baseEntity == null || !baseEntity.isSuccess()) {
                                if (view != null) view.onTrainingResume();
                            } else {
                                if (view != null)
                                    view.showTrainingWarmUp(baseEntity.getData());
                            }
                        },
                        throwable -> {
                            if (view != null) view.onTrainingResume();
                        });
        addDisposable(disposable);
    }

    @Override
    public void showCourseId(int id) {
        // 某节课程详情
        Disposable disposable = model.requestCourseData(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(course -> {
                    // A null or failed course reply and an error both map to onTrainingPause.
                    if (course == null || !course.isSuccess()) {
                        if (view != null) view.onTrainingPause();
                    } else {
                        if (view != null)
                            view.showTrainingCourse(course.getData());
                    }
                }, throwable -> {
                    if (view != null) view.onTrainingPause();
                });
        addDisposable(disposable);
    }

    @Override
    public void saveSportDetail(SportDetailData sportDetail) {
        // 保存运动详情
        Disposable disposable = model.requestSportDetailSave(sportDetail)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(sportDetail1 -> {
                    // The emitted SportDetailData is passed straight to the view without a success
                    // check. Only an error switches to showTrainingLoading.
                    if (view != null)
                        view.showTrainingSport(sportDetail1);
                }, throwable -> {
                    if (view != null) view.showTrainingLoading();
                });
        addDisposable(disposable);
    }

    /**
     * 解析gps的位置
     */
    @Override
    public void showFileAttachment(File file) {
        // The file is read inside map, so an exception from FileUtils2.readText reaches
        // handleGpsError instead of handleGpsJson.
        Disposable disposable = Flowable.just(file)
                .map(file1 -> FileUtils2.readText(file1))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleGpsJson, this::handleGpsError);
        addDisposable(disposable);
    }

    /**
     * 解析Gps文件异常
     */
    private void handleGpsError(Throwable throwable) throws Exception {
        if (view != null) {
            this.view.showTrainingError();
        }
    }

    /**
     * 处理Gps返回之后的字符串
     */
    private void handleGpsJson(String json) throws Exception {
        // Empty text counts as an unreadable track and is reported through showTrainingError.
        if (TextUtils.isEmpty(json)) {
            if (view != null)
                view.showTrainingError();
        } else {
            // Gson returns null for the JSON text null, which is handled below. A parse exception
            // thrown in this callback is routed by RxJava to handleGpsError.
            TemporarilyGpsBean gpsBean = new Gson().fromJson(json, TemporarilyGpsBean.class);
            if (gpsBean == null) {
                if (view != null) view.showTrainingError();
            } else if (view != null) {
                this.view.showGpsTrack(gpsBean);
            }
        }
    }

}
