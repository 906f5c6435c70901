/*
 * Plays a course whose actions come from three ordered lists in the CourseData passed through the
 * launching intent. It first downloads every action's video and audio file on worker threads
 * joined by a CountDownLatch. Then it runs a short spoken countdown and plays the actions one by
 * one, with the video MediaPlayer drawing onto a SurfaceView and a second MediaPlayer for audio. A
 * background Timer counts total and per-action seconds and posts integer-coded messages to the
 * main-thread handler, which updates the clock, progress and calorie text and, when an action's
 * time is used up, opens a rest screen or moves to the next item. The fields elapsedSeconds,
 * progressSeconds, paused and videoPrepared are shared by the timer thread and the main thread.
 * Leaving after at least 20 counted seconds plays a cue and opens the finish screen; leaving
 * earlier just closes the activity.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.atk.ota.SingletonNavigator;
import app.atk.ota.AppSession;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.CourseListAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.CourseItem;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.widgets.CircleProgress;
import com.cylalia.lib_core.widgets.CourseListDialog;
import com.cylalia.lib_core.widgets.MessageDialogBuilder;

import app.base.BasePresenter;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import util.AppConfig2;
import app.util.DateUtils;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.MathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * All playback state lives in fields that are written from the main thread, the Timer thread and
 * the download threads; handler messages are the bridge that brings timer and download results
 * back to the main thread before any view is touched.
 */
public class CoursePlayActivity extends BaseActivity {

    private String TAG = "CoursePlayActivity";
    private SurfaceView surfaceView;
    private MediaPlayer videoPlayer;
    private MediaPlayer audioPlayer;
    private ImageView ivBack;
    private TextView timeText;
    private TextView titleText;
    private TextView indexText;
    private TextView curIndexText;
    private TextView maxIndexText;
    private RelativeLayout popLayout;
    private ProgressBar progressBar;
    private TextView caloricText;
    private RelativeLayout bottomLayout;
    private RelativeLayout bottomLayout2;
    private ImageView restartButton;
    private ImageView ivList;
    private ImageView playStatusButton;
    private ImageView playStatusButton2;
    private ImageView preButton;
    private ImageView nextButton;
    /**
     * The Timer and its task are both rebuilt by startTimer and cancelled by cancelTimers; a
     * cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Counted seconds since startTimer, across all items. Only ticks with paused false count. It
     * drives the clock text, the calorie total and the 20-second exit rule.
     */
    private int elapsedSeconds = 0;
    /**
     * Seconds into the current action, counted only on ticks where videoPrepared is true. It is
     * reset to 0 whenever an item is loaded, restarted or left for a rest screen, and compared
     * against actionTotalSeconds by the timer.
     */
    private int progressSeconds;
    /**
     * Set true by onPause, by the play toggles and by the timer once an action runs out; cleared
     * by the toggles, by showItem and by the countdown's onFinish.
     */
    private boolean paused = false;
    private CourseData courseData;
    /**
     * Last URL path segment of each action video, added in URL order by the download coordinator;
     * entry i is the local file loaded for item i. Only actions with a non-empty URL add an entry.
     */
    private List<String> videoNames;
    private List<String> audioNames;
    /**
     * Gates progressSeconds. onPrepared sets it, and so does a missing file or a failed prepare,
     * so an action still times out even when its video cannot play.
     */
    private boolean videoPrepared = false;
    /**
     * Left at 1 only when the intent has no extras; if extras exist but lack "source",
     * Bundle.getInt returns 0. Values 5 and 3 change the countdown length and layout, and 5
     * selects a different rest screen.
     */
    private int source = 1;
    /**
     * Shared index into items, videoNames, audioNames and restTimes.
     */
    private int currentIndex = 0;
    private List<CourseItem> items;
    /**
     * Course calories divided by course duration, set in buildItems.
     */
    private float caloriesPerSecond;
    private float calories = 0.0f;
    /**
     * Seconds the current action should last, set from its CourseItem before its media is loaded.
     */
    private int actionTotalSeconds;
    private CourseListDialog listDialog;
    private RelativeLayout pauseLayout;
    private RelativeLayout countdownLayout;
    private CircleProgress restProgress;
    private TextView restTimeText;
    /**
     * Taps on the video surface do nothing until the opening countdown has finished.
     */
    private boolean countdownFinished = false;
    /**
     * Replaced in buildItems: 10 seconds for source 5, 4 seconds otherwise.
     */
    private int countdownSeconds = 10;
    CountDownTimer countDownTimer;
    /**
     * One rest time per action in all three lists, added whether or not the action has any media
     * URL.
     */
    private List<Integer> restTimes;
    /**
     * Milliseconds as returned by DateUtils.currentMillisShanghai; handed to the finish screen
     * divided by 1000.
     */
    private long startTime;//开始时间
    boolean isChinese = false;
    /**
     * Written by any download thread and read by the coordinator thread after the latch opens;
     * volatile makes those writes visible across threads.
     */
    private volatile boolean downloadFailed = false;

    @Override
    protected BasePresenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_course_play;
    }

    /**
     * initMedia runs first because prepareDownloads can finish quickly; initVideoPlayer reads
     * surfaceView, so the views must already have been found.
     */
    @Override
    protected void initData2(Bundle bundle) {
        initMedia();//初始化MediaPlayer
        isChinese = MathUtils.isChinese();
        // Taken before any download starts, so the start time handed to the finish screen includes
        // download and countdown time.
        startTime = DateUtils.currentMillisShanghai();
        // Reads courseData, which setupViews fills from the intent extras.
        prepareDownloads();//下载视频、音频、文件
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).navigationBarColor(ColorRes.color_write).navigationBarDarkIcon(true);

        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        // Both extras are optional; with no extras courseData stays null and prepareDownloads
        // reports a failure instead of downloading.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle args = intent.getExtras();
            if (args != null) {
                source = args.getInt("source");
                courseData = args.getParcelable("courseData");
            }
        }
        ivBack = findViewById(ViewIds.iv_back);
        timeText = findViewById(ViewIds.tv_time);
        surfaceView = findViewById(ViewIds.jz_video);
        titleText = findViewById(ViewIds.tv_course_title);
        indexText = findViewById(ViewIds.tv_course_index);
        curIndexText = findViewById(ViewIds.tv_cur_index);
        maxIndexText = findViewById(ViewIds.tv_max_index);
        popLayout = findViewById(ViewIds.rl_pop);
        progressBar = findViewById(ViewIds.pb_course);
        caloricText = findViewById(ViewIds.tv_caloric);
        bottomLayout = findViewById(ViewIds.rl_bottom);
        bottomLayout2 = findViewById(ViewIds.rl_bottom2);
        restartButton = findViewById(ViewIds.iv_re_start);
        ivList = findViewById(ViewIds.iv_list);
        playStatusButton = findViewById(ViewIds.iv_play_status);
        playStatusButton2 = findViewById(ViewIds.iv_play_status2);
        preButton = findViewById(ViewIds.iv_pre);
        nextButton = findViewById(ViewIds.iv_next);
        countdownLayout = findViewById(ViewIds.rl_countdown);
        restProgress = findViewById(ViewIds.cp_rest);
        restTimeText = findViewById(ViewIds.tv_rest_time);
        pauseLayout = findViewById(ViewIds.rl_pause);

        // Every listed view reports to the same onClick, which tells them apart by view id.
        surfaceView.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        ivList.setOnClickListener(this);
        playStatusButton.setOnClickListener(this);
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    /**
     * Each player is created only if its field is null, so repeated calls keep the existing
     * instances and their listeners.
     */
    void initMedia() {
        LogWriter.logTaggedSimple(TAG, "initMedia");
        if (videoPlayer == null) {
            initVideoPlayer();
        }

        if (audioPlayer == null) {
            initAudioPlayer();
        }
    }

    void rewindVideo() {
        if (videoPlayer != null) {
            videoPlayer.seekTo(0);
        }
    }

    void rewindAudio() {
        if (audioPlayer != null) {
            audioPlayer.seekTo(0);
        }
    }

    void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    void pauseAudio() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    void playVideo() {
        LogWriter.logTaggedSimple(TAG, "play");
        if (videoPlayer != null) {
            videoPlayer.start();
        }
    }

    void playAudio() {
        if (audioPlayer != null) {
            audioPlayer.start();
        }
    }

    /**
     * stop and reset return the player to its idle state so a new data source can be set.
     * prepare() loads synchronously, after which the OnPreparedListener from initAudioPlayer
     * starts playback. A missing file leaves the player reset and silent.
     */
    void setAudioSource(String fileUrl) {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.reset();
            File file = new File(fileUrl);
            if (file.exists()) {
                try {
                    audioPlayer.setDataSource(fileUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    audioPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * prepare() loads synchronously; the OnPreparedListener registered in surfaceCreated is what
     * sets videoPrepared and starts the video. If setDataSource throws, the following prepare also
     * throws, so both failure paths end with videoPrepared true.
     */
    void setFirstVideoSource(String fileUrl) {
        LogWriter.logTaggedSimple(TAG, "play first");
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.reset();
            // Cleared before loading so the timer does not count this item until onPrepared, or a
            // failed load, sets it again.
            videoPrepared = false;
            File file = new File(fileUrl);
            if (file.exists()) {
                try {
                    videoPlayer.setDataSource(fileUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    videoPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    videoPrepared = true;
                }
            } else {
                videoPrepared = true;
            }
        }
    }

    /**
     * Same steps as setAudioSource: stop, reset, then load and prepare the file only if it exists
     * on disk.
     */
    void setFirstAudioSource(String fileUrl) {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.reset();
            File file = new File(fileUrl);
            if (file.exists()) {
                try {
                    audioPlayer.setDataSource(fileUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    audioPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Plays a bundled cue through the same audioPlayer, so the current action's audio stops and is
     * only reloaded when the next item is shown. Errors are printed and otherwise ignored.
     */
    void playResource(Uri uri) {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.reset();
            try {
                audioPlayer.setDataSource(context, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                audioPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as setFirstVideoSource except that videoPrepared is cleared before stopping the player.
     */
    void setVideoSource(String fileUrl) {
        if (videoPlayer != null) {
            videoPrepared = false;
            videoPlayer.stop();

            videoPlayer.reset();
            File file = new File(fileUrl);
            if (file.exists()) {
                try {
                    videoPlayer.setDataSource(fileUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    videoPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    videoPrepared = true;
                }
            } else {
                videoPrepared = true;
            }
        }
    }

    /**
     * Only request code 1 with result code 1000 is handled; it posts message 5 after 200 ms, which
     * plays the video briefly and then moves on to the next item through message 10.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1000) {
            handler.sendEmptyMessageDelayed(5, 200);
        }
    }

    /**
     * Each branch first checks courseData and a non-empty videoNames, because before the downloads
     * finish there is nothing to play, rewind or list.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Three outcomes: with media and at least 20 counted seconds a dialog offers the finish
        // screen; with media and fewer seconds it offers to close; without media it closes at
        // once.
        if (id == ViewIds.iv_back) {
            //退出
            if (courseData != null) {
                if (videoNames != null && videoNames.size() > 0) {
                    // The same 20-second threshold decides between the finish screen and a plain
                    // close in message 4 and in advanceItem.
                    if (elapsedSeconds >= 20) {
                        //超过20秒退出，标记为已完成
                        MessageDialogBuilder dialog = new MessageDialogBuilder(CoursePlayActivity.this).build();
                        dialog.setMessage(getString(ResourceIds.app_course_finish_tip2));
                        // The positive button in either dialog restarts both players, hides the
                        // controls and clears paused, so the timer resumes counting.
                        dialog.setPositiveButton(getString(ResourceIds.app_course_go), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                playVideo();
                                playAudio();
                                hideControls();
                                paused = false;
                            }
                        });
                        // Posts message 6 first and then plays the finish cue, so the cue has
                        // about 2 seconds to play before the finish screen opens and this activity
                        // closes.
                        dialog.setNegativeButton(getString(ResourceIds.app_course_finish), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                handler.sendEmptyMessageDelayed(6, 2000);
                                String src = "";
                                if (isChinese) {
                                    src = "android.resource://" + getPackageName() + "/" + R.raw.finish_zh;
                                } else {
                                    src = "android.resource://" + getPackageName() + "/" + R.raw.finish;
                                }
                                playResource(Uri.parse(src));
                            }
                        });
                        dialog.show();
                    } else {
                        //不足20秒，直接关闭页面
                        MessageDialogBuilder dialog = new MessageDialogBuilder(CoursePlayActivity.this).build();
                        dialog.setMessage(getString(ResourceIds.app_course_finish_tip1));
                        dialog.setPositiveButton(getString(ResourceIds.app_course_go), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                playVideo();
                                playAudio();
                                hideControls();
                                paused = false;
                            }
                        });
                        dialog.setNegativeButton(getString(ResourceIds.app_course_finish), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Clears the session's auto-play value before closing, as the
                                // other exits from the back button do.
                                AppSession.getInstance().setAutoPlay(null);
                                CoursePlayActivity.this.finish();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    //退出
                    AppSession.getInstance().setAutoPlay(null);
                    CoursePlayActivity.this.finish();
                }
            } else {
                //退出
                AppSession.getInstance().setAutoPlay(null);
                CoursePlayActivity.this.finish();
            }
        } else if (id == ViewIds.jz_video) {
            //触屏
            if (countdownFinished) {
                if (courseData != null) {
                    if (videoNames != null && videoNames.size() > 0) {
                        if (paused) {
                            playVideo();
                            playAudio();
                            hideControls();
                        } else {
                            pauseVideo();
                            pauseAudio();
                            showControls();
                        }
                        // paused is flipped after acting on its old value, so it now matches what
                        // the players are doing; the return skips the showControls below.
                        paused = !paused;
                        return;
                    }
                }
                showControls();
            }

        } else if (id == ViewIds.iv_re_start) {
            //重新
            if (courseData != null) {
                if (videoNames != null && videoNames.size() > 0) {
                    // Restart rewinds both players and resets only progressSeconds;
                    // elapsedSeconds, and so the clock and calories, keep running.
                    progressSeconds = 0;
                    rewindVideo();
                    rewindAudio();
                    paused = false;
                    hideControls();
                    playVideo();
                    playAudio();
                }
            }
        } else if (id == ViewIds.iv_list) {
            //课程列表
            if (courseData != null) {
                if (videoNames != null && videoNames.size() > 0) {
                    // The dialog is built once with the items as they were then; later opens only
                    // move its selected position. Picking an entry sets currentIndex and loads
                    // that item at once, with no spoken cue.
                    if (listDialog == null) {
                        listDialog = new CourseListDialog(context).build(items, currentIndex);
                        listDialog.setOnItemClickListener(new CourseListAdapter.CourseListItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                currentIndex = pos;
                                listDialog.dismiss();
                                showItem();
                            }
                        });
                        listDialog.setCancelable(true);
                    }
                    listDialog.setSelectedPosition(currentIndex);
                    listDialog.show();
                }
            }
        } else if (id == ViewIds.iv_play_status) {
            //播放、暂停
            if (courseData != null) {
                if (videoNames != null && videoNames.size() > 0) {
                    // Same toggle as tapping the video, but it works before the countdown has
                    // finished too.
                    if (paused) {
                        playVideo();
                        playAudio();
                        hideControls();
                    } else {
                        pauseVideo();
                        pauseAudio();
                        showControls();
                    }
                    paused = !paused;
                    return;
                }
            }
            showControls();
        } else if (id == ViewIds.iv_pre) {
            //上一个
            if (courseData != null) {
                if (videoNames != null && videoNames.size() > 0) {
                    // currentIndex changes at once, but the item is loaded only when message 7
                    // arrives 2 seconds later, after the cue has played.
                    if (currentIndex >= 1) {
                        currentIndex--;
                        String src = "";
                        if (isChinese) {
                            src = "android.resource://" + getPackageName() + "/" + R.raw.pre_zh;
                        } else {
                            src = "android.resource://" + getPackageName() + "/" + R.raw.pre;
                        }
                        playResource(Uri.parse(src));
                        handler.sendEmptyMessageDelayed(7, 2000);
                    } else {
                        showMessage(getString(ResourceIds.app_has_first));
                    }
                }
            }
        } else if (id == ViewIds.iv_next) {
            //下一个
            if (courseData != null) {
                if (videoNames != null && videoNames.size() > 0) {
                    // The upper bound comes from videoNames, not from items; message 8 loads the
                    // new item after the cue.
                    if (currentIndex < videoNames.size() - 1) {
                        currentIndex++;
                        String src = "";
                        if (isChinese) {
                            src = "android.resource://" + getPackageName() + "/" + R.raw.next_zh;
                        } else {
                            src = "android.resource://" + getPackageName() + "/" + R.raw.next;
                        }
                        playResource(Uri.parse(src));
                        handler.sendEmptyMessageDelayed(8, 2000);
                    } else {
                        showMessage(getString(ResourceIds.app_has_last));
                    }
                }
            }

        }
    }

    /**
     * Players are stopped and timers cancelled before release; nulling the fields turns later
     * calls to the play and pause helpers into no-ops.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopVideo();
        stopAudio();
        cancelTimers();
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Pausing here stops the timer counting while the activity is hidden; onResume does not
     * resume, so the user has to press play.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
        pauseAudio();
        paused = true;
        showControls();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs once a second on the Timer's own thread, so it never touches views. It posts message 1
     * or 4 to handler, which handles them on the thread that created the activity. Nothing counts
     * while paused is true.
     */
    class PlayTimerTask extends TimerTask {
        @Override
        public void run() {
            // elapsedSeconds counts every unpaused tick, but progressSeconds only once the video
            // is prepared, so load time counts toward the clock and not toward the action.
            if (!paused) {
                elapsedSeconds++;
                if (videoPrepared) {
                    progressSeconds++;
                }

                // Example with actionTotalSeconds 30: counted ticks 1 to 30 post message 1, and on
                // the 31st progressSeconds is 31 and message 4 is posted instead. Setting paused
                // stops further ticks until showItem or a play toggle clears it.
                if (progressSeconds > actionTotalSeconds) {
                    handler.sendEmptyMessage(4);
                    paused = true;

                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

    /**
     * A cancelled Timer or TimerTask cannot be reused, so both are always replaced. With a delay
     * of 0 the first tick runs at once, making elapsedSeconds 1 almost immediately after it was
     * reset.
     */
    void startTimer() {
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new PlayTimerTask();
        } else {
            timerTask.cancel();
            timerTask = new PlayTimerTask();
        }
        elapsedSeconds = 0;
        timer.schedule(timerTask, 0, 1 * 1000);
    }

    void stopVideo() {
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Cancels the start countdown and the repeating timer; either one may still be null if
     * playback never began.
     */
    void cancelTimers() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Built without a Looper argument, so it handles messages on the thread that created the
     * activity. Codes: 1 tick display, 2 downloads done, 3 download failed, 4 action time used up,
     * 5 back from a rest screen, 6 open the finish screen, 7 to 9 load currentIndex, 10 pause and
     * advance.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // Clock text uses total counted seconds, while the small counter and progress bar
                // use seconds into the current action.
                timeText.setText(formatTime(elapsedSeconds));
                curIndexText.setText("" + progressSeconds);
                progressBar.setProgress(progressSeconds);

                // Calories follow total elapsed time. Example: cal 300 over a duration of 600
                // gives 0.5 per second; after 120 seconds calories is 60, and the value passed to
                // MathUtils.round is 60 / 1000 = 0.06.
                calories = caloriesPerSecond * elapsedSeconds;
                caloricText.setText(String.valueOf(MathUtils.round(calories / 1000.0F, 2)));
            } else if (msg.what == 2) {
                hideLoading();
                // buildItems touches views, so it runs here on the handler's thread rather than on
                // the download thread.
                buildItems();

            } else if (msg.what == 3) {
                hideLoading();
                showMessage(getString(ResourceIds.app_download_fail));

            } else if (msg.what == 4) {
                // If the finished action has a rest time above 0 and another item follows, both
                // players pause and a rest screen opens for the next item; otherwise playback
                // moves straight on. An index past restTimes ends the course.
                if (currentIndex < restTimes.size()) {
                    int restTime = restTimes.get(currentIndex);
                    if (restTime > 0) {
                        if (items != null) {
                            if (currentIndex < items.size() - 1) {
                                CourseItem nextItem = items.get(currentIndex + 1);
                                pauseVideo();
                                pauseAudio();
                                // Reset before leaving so the finished action's count cannot
                                // trigger another message 4 for the next one.
                                progressSeconds = 0;
                                // Source 5 always uses CoursePauseActivity2. For other sources
                                // CoursePauseActivity3 is chosen only when ads are enabled, the
                                // help config exists and its flag equals "Y"; every other case
                                // uses CoursePauseActivity.
                                if (source == 5) {
                                    CoursePauseActivity2.start4(CoursePlayActivity.this, restTime, nextItem.getName(), nextItem.getImgUrl());
                                } else {
                                    if (AppConfig2.adEnabled) {
                                        HelpConfig helpConfig = AppConfig2.helpConfig;
                                        if (helpConfig != null) {
                                            String adNextCourseBanner = helpConfig.getAdCoursePlayPauseBanner();
                                            if (adNextCourseBanner != null) {
                                                if ("Y".equals(adNextCourseBanner)) {
                                                    CoursePauseActivity3.start5(CoursePlayActivity.this, restTime, nextItem.getName(), nextItem.getImgUrl());
                                                } else {
                                                    CoursePauseActivity.start3(CoursePlayActivity.this, restTime, nextItem.getName(), nextItem.getImgUrl());
                                                }
                                            } else {
                                                CoursePauseActivity.start3(CoursePlayActivity.this, restTime, nextItem.getName(), nextItem.getImgUrl());
                                            }
                                        } else {
                                            CoursePauseActivity.start3(CoursePlayActivity.this, restTime, nextItem.getName(), nextItem.getImgUrl());
                                        }
                                    } else {
                                        CoursePauseActivity.start3(CoursePlayActivity.this, restTime, nextItem.getName(), nextItem.getImgUrl());
                                    }
                                }
                            } else {
                                advanceItem();
                            }
                        } else {
                            advanceItem();
                        }

                    } else {
                        advanceItem();
                    }
                } else {
                    // Reached only when currentIndex is at or past the end of restTimes; follows
                    // the same 20-second rule as advanceItem.
                    if (elapsedSeconds >= 20) {
                        String src = "";
                        if (isChinese) {
                            src = "android.resource://" + getPackageName() + "/" + R.raw.finish_zh;
                        } else {
                            src = "android.resource://" + getPackageName() + "/" + R.raw.finish;
                        }
                        playResource(Uri.parse(src));
                        handler.sendEmptyMessageDelayed(6, 2000);
                    } else {
                        showMessage(getString(ResourceIds.app_course_finish_tip3));
                        CoursePlayActivity.this.finish();
                    }

                }


            } else if (msg.what == 5) {
                // Restarts the video, then 200 ms later message 10 pauses it and advances to the
                // next item.
                playVideo();
                handler.sendEmptyMessageDelayed(10, 200);

            } else if (msg.what == 6) {
                // startTime is divided by 1000 to give seconds; elapsedSeconds and calories are
                // read as they stand when this message runs, about 2 seconds after it was posted.
                SingletonNavigator.getInstance().openCourseFinish(CoursePlayActivity.this, source, courseData, startTime / 1000, elapsedSeconds, calories);
                CoursePlayActivity.this.finish();

            } else if (msg.what == 7) {
                //上一个
                showItem();
            } else if (msg.what == 8) {
                //下一个
                showItem();
            } else if (msg.what == 9) {
                //下一个
                showItem();
            } else if (msg.what == 10) {
                //下一个
                pauseVideo();
                advanceItem();
            }
        }
    };

    /**
     * Walks the three detail lists in a fixed order and collects non-empty video and audio URLs
     * plus one rest time per action. If all lists are empty the latch count is 0, message 2
     * follows at once, and buildItems reports that the course cannot play.
     */
    private void prepareDownloads() {
        if (courseData != null) {
            // Paired with hideLoading in the handler's messages 2 and 3; the null-course branch
            // below never shows loading.
            showLoading();
            List<WarmUpDetail> warmup = courseData.getWarmUpDetail();//热身
            List<WarmUpDetail> main = courseData.getMainBodyDetail();//主体
            List<WarmUpDetail> extrude = courseData.getExtrudeDetail();//拉伸
            List<String> videoUrls = new ArrayList<>();
            List<String> audioUrls = new ArrayList<>();
            // The name lists are created here but filled later on the download coordinator thread.
            videoNames = new ArrayList<>();
            audioNames = new ArrayList<>();
            restTimes = new ArrayList<>();

            if (warmup != null && warmup.size() > 0) {
                for (WarmUpDetail item : warmup) {
                    String url = item.getActionVideoURL();
                    if (url != null && !url.isEmpty()) {
                        videoUrls.add(url);
                    }

                    url = item.getActionAudioURL();
                    if (url != null && !url.isEmpty()) {
                        audioUrls.add(url);
                    }

                    restTimes.add(item.getRestTime());

                }
            }
            if (main != null && main.size() > 0) {
                for (WarmUpDetail item : main) {
                    String url = item.getActionVideoURL();
                    if (url != null && !url.isEmpty()) {
                        videoUrls.add(url);
                    }
                    url = item.getActionAudioURL();
                    if (url != null && !url.isEmpty()) {
                        audioUrls.add(url);
                    }
                    restTimes.add(item.getRestTime());

                }
            }

            if (extrude != null && extrude.size() > 0) {
                for (WarmUpDetail item : extrude) {
                    String url = item.getActionVideoURL();
                    if (url != null && !url.isEmpty()) {
                        videoUrls.add(url);
                    }
                    url = item.getActionAudioURL();
                    if (url != null && !url.isEmpty()) {
                        audioUrls.add(url);
                    }
                    restTimes.add(item.getRestTime());
                }
            }
            downloadAll(videoUrls, audioUrls);

        } else {
            LogWriter.logTaggedSimple(TAG, "course is null");
            showMessage(getString(ResourceIds.app_download_fail));
        }
    }

    /**
     * A coordinator thread starts one download thread per file and blocks on the latch until each
     * has counted down, then posts 2 or 3 to the handler.
     */
    private void downloadAll(List<String> videoUrls, List<String> audioUrls) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int videoSize = videoUrls.size();
                int audioSize = audioUrls.size();
                try {
                    // 创建 CountDownLatch，总数为视频数量 + 音频数量
                    CountDownLatch latch = new CountDownLatch(videoSize + audioSize);

                    // 下载视频
                    for (String url : videoUrls) {
                        // The local name is the text after the last slash, so ".../a/b/clip.mp4"
                        // becomes "clip.mp4"; two URLs ending in the same name share one local
                        // file.
                        String[] parts = url.split("/");
                        String name = parts[parts.length - 1];
                        // Names are added in URL order on this thread before each download starts,
                        // so list order matches URL order however the downloads finish.
                        videoNames.add(name);
                        downloadAsync(url, latch); // 异步下载
                    }

                    // 下载音频
                    for (String url : audioUrls) {
                        String[] parts = url.split("/");
                        String name = parts[parts.length - 1];
                        audioNames.add(name);
                        downloadAsync(url, latch); // 异步下载
                    }

                    // 等待所有任务完成
                    latch.await();
                    // Checked only after every file has reported, so a single failed file turns
                    // the whole result into message 3.
                    if (downloadFailed) {
                        LogWriter.logTaggedSimple(TAG, "3");
                        handler.sendEmptyMessage(3);
                        return;
                    }
                    LogWriter.logTaggedSimple(TAG, "2");
                    handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogWriter.logTaggedSimple(TAG, "3");
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * Each file gets its own new thread; nothing limits how many run at once.
     */
    private void downloadAsync(final String url, final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadFile(url, latch);
            }
        }).start();
    }

    /**
     * Downloads one URL with a GET and 10-second connect and read timeouts into the "video" folder
     * under the app's Downloads storage path, which both videos and audio files share.
     */
    private void downloadFile(String path, CountDownLatch latch) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            LogWriter.logTaggedSimple(TAG, "file path = " + path);
            URL url = new URL(path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Connection", "Keep-Alive");
            // Asking for an uncompressed body keeps the reported content length equal to the bytes
            // written, which the existing-file check below relies on.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setChunkedStreamingMode(0);
            connection.connect();

            int responseCode = connection.getResponseCode();
            // Any status other than exactly 200 marks the batch failed and still counts down, so
            // the coordinator is not left waiting.
            if (responseCode != 200) {
                LogWriter.logTaggedSimple(TAG, "下载失败");
                downloadFailed = true;
                latch.countDown();
                return;
            }

            // getContentLength returns -1 when the server gives no length; an existing file then
            // never matches and is downloaded again.
            int fileLength = connection.getContentLength();
            LogWriter.logTaggedSource(this.getClass().getSimpleName(), "fileLength = " + fileLength);

            inputStream = connection.getInputStream();
            String savePath = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "video");
            File saveDir = new File(savePath);
            FileUtils2.ensureDirectory(saveDir);
            String[] parts = path.split("/");
            String videoName = parts[parts.length - 1];
            File savedFile = new File(saveDir, videoName);
            // An existing file is kept when its byte length equals the reported length; its
            // contents are not compared.
            if (savedFile.exists() && savedFile.length() == fileLength) {
                LogWriter.logTagged(this.getClass().getSimpleName(), "file exists");
            } else {
                String filePath = savedFile.getAbsolutePath();
                // Opening the stream truncates any earlier partial file of the same name before
                // the copy.
                fileOutputStream = new FileOutputStream(filePath);

                // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[2048];
                int len;

                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
            }

            LogWriter.logTaggedSimple(TAG, "下载成功" + videoName);
            latch.countDown();
        } catch (IOException e) {
            e.printStackTrace();
            LogWriter.logTaggedSimple(TAG, "下载失败");
            downloadFailed = true;
            latch.countDown();
        } finally {
            // Both streams are closed on every path; either may be null if the request failed
            // early or the file was skipped.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds one CourseItem per action in the same list order as prepareDownloads, whether or not
     * an action had media. It requires at least one downloaded video name, sets the calorie rate
     * and the layout for the source, then starts the countdown.
     */
    private void buildItems() {
        if (courseData != null && videoNames != null && videoNames.size() > 0) {
            List<WarmUpDetail> warmup = courseData.getWarmUpDetail();//热身
            List<WarmUpDetail> main = courseData.getMainBodyDetail();//主体
            List<WarmUpDetail> extrude = courseData.getExtrudeDetail();//拉伸

            items = new ArrayList<>();
            if (warmup != null && warmup.size() > 0) {
                for (WarmUpDetail item : warmup) {
                    CourseItem temp = new CourseItem();
                    temp.setName(item.getActionTitle());
                    temp.setImgUrl(item.getActionThumbnail());
                    temp.setActionType(item.getActionType());
                    temp.setActionCounts(item.getActionCounts());
                    temp.setActionDuration(item.getActionDuration());
                    temp.setActionTotalDuration(item.getTotalPlayingTime());
                    temp.setTotalActionCounts(item.getTotalActionCounts());
                    items.add(temp);
                }
            }
            if (main != null && main.size() > 0) {
                for (WarmUpDetail item : main) {
                    CourseItem temp = new CourseItem();
                    temp.setName(item.getActionTitle());
                    temp.setImgUrl(item.getActionThumbnail());
                    temp.setActionType(item.getActionType());
                    temp.setActionCounts(item.getActionCounts());
                    temp.setActionDuration(item.getActionDuration());
                    temp.setActionTotalDuration(item.getTotalPlayingTime());
                    temp.setTotalActionCounts(item.getTotalActionCounts());
                    items.add(temp);
                }
            }
            if (extrude != null && extrude.size() > 0) {
                for (WarmUpDetail item : extrude) {
                    CourseItem temp = new CourseItem();
                    temp.setName(item.getActionTitle());
                    temp.setImgUrl(item.getActionThumbnail());
                    temp.setActionType(item.getActionType());
                    temp.setActionCounts(item.getActionCounts());
                    temp.setActionDuration(item.getActionDuration());
                    temp.setActionTotalDuration(item.getTotalPlayingTime());
                    temp.setTotalActionCounts(item.getTotalActionCounts());
                    items.add(temp);
                }
            }
            // The float cast makes this real division: cal 300 and duration 600 give 0.5. A zero
            // duration gives an infinite or NaN rate instead of an exception.
            caloriesPerSecond = (float) courseData.getCal() / courseData.getCourseDuration();

            // Source 5 gets a 10-second countdown and the pop layout; other sources get 4 seconds,
            // and source 3 shows the second play button instead of the second bottom bar.
            if (source == 5) {
                countdownSeconds = 10;
                popLayout.setVisibility(View.VISIBLE);
                playStatusButton2.setVisibility(View.VISIBLE);
                bottomLayout2.setVisibility(View.GONE);
            } else {
                countdownSeconds = 4;
                popLayout.setVisibility(View.INVISIBLE);
                if (source == 3) {
                    playStatusButton2.setVisibility(View.VISIBLE);
                    bottomLayout2.setVisibility(View.INVISIBLE);
                } else {
                    playStatusButton2.setVisibility(View.INVISIBLE);
                    bottomLayout2.setVisibility(View.VISIBLE);
                }
            }
            // The pause layout doubles as the countdown backdrop; startCountdown gives it the
            // countdown colour and onFinish restores the pause colour.
            pauseLayout.setVisibility(View.VISIBLE);
            countdownLayout.setVisibility(View.VISIBLE);
            startCountdown();
        } else {
            showMessage(getString(ResourceIds.app_play_course_fail));
        }
    }

    /**
     * Counts countdownSeconds down in one-second ticks. Whole-second values 3, 2, 1 and 0 play a
     * spoken cue through audioPlayer, and 0 shows "GO"; other values only update the text and
     * ring.
     */
    private void startCountdown() {
        restTimeText.setText("" + countdownSeconds);
        restProgress.setMaxValue(countdownSeconds);
        restProgress.setValue(countdownSeconds);

        pauseLayout.setBackgroundColor(getResources().getColor(ColorRes.cl_course_bg));
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2999 ms left reads as 2.
                int totalSeconds = (int) (millisUntilFinished / 1000);
                //播放声音

                if (totalSeconds == 3) {
                    restTimeText.setText("" + totalSeconds);
                    String src = "";
                    if (isChinese) {
                        src = "android.resource://" + getPackageName() + "/" + R.raw.three_zh;
                    } else {
                        src = "android.resource://" + getPackageName() + "/" + R.raw.three;
                    }
                    playResource(Uri.parse(src));
                } else if (totalSeconds == 2) {
                    restTimeText.setText("" + totalSeconds);
                    String src = "";
                    if (isChinese) {
                        src = "android.resource://" + getPackageName() + "/" + R.raw.two_zh;
                    } else {
                        src = "android.resource://" + getPackageName() + "/" + R.raw.two;
                    }
                    playResource(Uri.parse(src));
                } else if (totalSeconds == 1) {
                    restTimeText.setText("" + totalSeconds);
                    String src = "";
                    if (isChinese) {
                        src = "android.resource://" + getPackageName() + "/" + R.raw.one_zh;
                    } else {
                        src = "android.resource://" + getPackageName() + "/" + R.raw.one;
                    }
                    playResource(Uri.parse(src));
                } else if (totalSeconds == 0) {
                    restTimeText.setText("GO");
                    String src = "";
                    if (isChinese) {
                        src = "android.resource://" + getPackageName() + "/" + R.raw.go_zh;
                    } else {
                        src = "android.resource://" + getPackageName() + "/" + R.raw.go;
                    }
                    playResource(Uri.parse(src));
                } else {
                    restTimeText.setText("" + totalSeconds);
                }

                restProgress.setValue(totalSeconds);

            }

            // Restores the pause background, hides both overlays, enables taps on the video
            // through countdownFinished and unpauses before the first item starts.
            @Override
            public void onFinish() {
                pauseLayout.setBackgroundColor(getResources().getColor(ColorRes.cl_pause_bg));
                pauseLayout.setVisibility(View.INVISIBLE);
                countdownLayout.setVisibility(View.INVISIBLE);
                countdownFinished = true;
                paused = false;
                startFirstItem();
            }
        }.start();
    }

    /**
     * The only caller of startTimer, so elapsedSeconds restarts from 0 here and is never reset
     * when later items load. Action length is worked out before the media is loaded, because
     * onPrepared reads actionTotalSeconds.
     */
    private void startFirstItem() {
        if (items != null && items.size() > 0) {
            currentIndex = 0;
            CourseItem currentItem = items.get(currentIndex);
            String name = currentItem.getName();
            String actionType = currentItem.getActionType();
            if (actionType != null && actionType.equalsIgnoreCase("count")) {
                LogWriter.logTaggedSimple(TAG, "total = " + currentItem.getActionTotalDuration() + " duration = " + currentItem.getActionDuration() + " total = " + currentItem.getTotalActionCounts()
                        + " counts = " + currentItem.getActionCounts());
                if (currentItem.getActionTotalDuration() > 0) {
                    actionTotalSeconds = currentItem.getActionTotalDuration();
                } else {
                    // The float cast keeps fractions: total counts 15, counts 10 and duration 4
                    // give 1.5 × 4 = 6 seconds, where integer division would give 1 × 4 = 4.
                    actionTotalSeconds = (int) ((float) currentItem.getTotalActionCounts() / currentItem.getActionCounts() * currentItem.getActionDuration());
                }
            } else {
                actionTotalSeconds = currentItem.getActionTotalDuration();
            }
            progressSeconds = 0;

            titleText.setText(name);
            indexText.setText((currentIndex + 1) + "/" + items.size());

            // Same directory and the same last-segment names that downloadFile wrote, for both
            // video and audio.
            String videoDirUrl = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "video");
            if (videoNames != null && currentIndex < videoNames.size()) {
                setFirstVideoSource(videoDirUrl + "/" + videoNames.get(currentIndex));
            }

            if (audioNames != null && currentIndex < audioNames.size()) {
                setFirstAudioSource(videoDirUrl + "/" + audioNames.get(currentIndex));
            }
            startTimer();
        } else {
            showMessage(getString(ResourceIds.app_play_course_fail));
        }
    }

    /**
     * Loads the item at currentIndex without restarting the timer, so total time keeps running.
     * Used by the list dialog and by messages 7, 8 and 9; items must be built and currentIndex in
     * range, or items.get throws.
     */
    private void showItem() {
        CourseItem currentItem = items.get(currentIndex);
        String name = currentItem.getName();
        String actionType = currentItem.getActionType();
        if (actionType != null && actionType.equalsIgnoreCase("count")) {
            if (currentItem.getActionTotalDuration() > 0) {
                actionTotalSeconds = currentItem.getActionTotalDuration();
            } else {
                actionTotalSeconds = (int) ((float) currentItem.getTotalActionCounts() / currentItem.getActionCounts() * currentItem.getActionDuration());
            }
        } else {
            actionTotalSeconds = currentItem.getActionTotalDuration();
        }
        progressSeconds = 0;

        titleText.setText(name);
        indexText.setText((currentIndex + 1) + "/" + items.size());
        // Cleared before loading so the timer resumes counting; progressSeconds still waits for
        // videoPrepared, which setVideoSource has just cleared.
        paused = false;
        hideControls();

        String videoDirUrl = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "video");
        if (videoNames != null && currentIndex < videoNames.size()) {
            setVideoSource(videoDirUrl + "/" + videoNames.get(currentIndex));
        }

        if (audioNames != null && currentIndex < audioNames.size()) {
            setAudioSource(videoDirUrl + "/" + audioNames.get(currentIndex));
        }
    }

    /**
     * Moves to the next item. If one exists, the next cue plays and message 9 loads it 2 seconds
     * later; past the end, at least 20 counted seconds lead to the finish screen through message
     * 6, and fewer close the activity with a message.
     */
    private void advanceItem() {
        currentIndex++;
        LogWriter.logTaggedSimple(TAG, "index = " + currentIndex);
        if (items != null && currentIndex < items.size()) {
            String src = "";
            if (isChinese) {
                src = "android.resource://" + getPackageName() + "/" + R.raw.next_zh;
            } else {
                src = "android.resource://" + getPackageName() + "/" + R.raw.next;
            }
            playResource(Uri.parse(src));
            handler.sendEmptyMessageDelayed(9, 2000);
        } else if (elapsedSeconds >= 20) {
            String src = "";
            if (isChinese) {
                src = "android.resource://" + getPackageName() + "/" + R.raw.finish_zh;
            } else {
                src = "android.resource://" + getPackageName() + "/" + R.raw.finish;
            }
            playResource(Uri.parse(src));
            handler.sendEmptyMessageDelayed(6, 2000);
        } else {
            showMessage(getString(ResourceIds.app_course_finish_tip3));
            CoursePlayActivity.this.finish();
        }
    }

    /**
     * The pause overlay and the bottom controls are always shown or hidden together.
     */
    private void showControls() {
        pauseLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    private void hideControls() {
        pauseLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Pads minutes and seconds to two digits: 65 gives "01:05" and 605 gives "10:05"; from 100
     * minutes on, the minute part grows, so 6000 gives "100:00".
     */
    private String formatTime(int elapsedSeconds) {
        int minute = elapsedSeconds / 60;
        int second = elapsedSeconds % 60;

        StringBuilder result = new StringBuilder()
                .append(minute > 9 ? "" : "0")
                .append(minute).append(":")
                .append(second > 9 ? "" : "0")
                .append(second);
        return result.toString();
    }

    /**
     * The surface and the video listeners are attached only once the SurfaceView's surface exists,
     * so a source prepared earlier has no prepared listener yet. If the surface is created again,
     * the same player gets them again.
     */
    private void initVideoPlayer() {
        videoPlayer = new MediaPlayer();
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                LogWriter.logTaggedSimple(TAG, "surfaceCreated");
                videoPlayer.setSurface(surfaceHolder.getSurface());

                videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        LogWriter.logTaggedSimple(TAG, "onPrepared");
                        // actionTotalSeconds was set by startFirstItem or showItem before the
                        // source was loaded, so the label and progress bar match the item just
                        // prepared.
                        maxIndexText.setText(actionTotalSeconds + "''");
                        progressBar.setMax(actionTotalSeconds);
                        videoPrepared = true;
                        playVideo();
                    }
                });

                videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        LogWriter.logTaggedSimple(TAG, "onCompletion");
                        if (courseData != null && videoNames != null && videoNames.size() > 0) {
                            // The clip loops until the action's counted time is reached; after
                            // that a completed clip stays stopped until message 4 moves on.
                            if (progressSeconds < actionTotalSeconds) {
                                rewindVideo();
                                playVideo();
                            }
                        }
                    }
                });


            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {

            }
        });


    }

    /**
     * Audio starts as soon as it is prepared and has no completion listener, so each clip or cue
     * plays once.
     */
    private void initAudioPlayer() {
        audioPlayer = new MediaPlayer();
        audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LogWriter.logTaggedSimple(TAG, "onPrepared2");
                playAudio();
            }
        });
    }

    /**
     * Packs the course and source into extras under the keys setupViews reads.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it.
     */
    public static void start6(Context context, CourseData courseData, int source) {
        Intent intent = new Intent(context, CoursePlayActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("courseData", courseData);
        args.putInt("source", source);
        intent.putExtras(args);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
