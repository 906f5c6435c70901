/*
 * Plays one sleep-music track passed in the launch intent, shows its progress on a circular view
 * with a rotating cover, and limits paid tracks to a 30-second trial when the user is not a
 * member. setupViews and initData2 bind the views, fill the sleep-timer wheel and start
 * asynchronous preparation. onPrepared then requests audio focus, starts playback and starts a
 * one-second Timer whose PlaybackTickTask updates shared counters and posts numbered messages to
 * uiHandler for every view change. Pause, resume and restart go through showPausedState,
 * resumePlaying and restartPlaying, which keep isPaused, the button icon and the cover rotation in
 * step.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.atk.ota.AppSession;
import app.atk.ota.SingletonNavigator;

import app.base.Presenter;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.util.BitmapUtils;
import app.util.DateUtils;
import app.util.GlideImageLoader;
import app.util.LogWriter;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.widgets.CircleImageView;
import com.cylalia.lib_core.widgets.CircleProgress3;
import com.cylalia.lib_core.widgets.VipDialogBuilder;
import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import adapter.NumberWheelAdapter;

public class SleepMusicPlayActivity extends BaseActivity {

    private ImageButton backButton;
    private ImageView bgImage;
    private RelativeLayout reminderLayout;
    private ImageView closeImage;
    private ImageView playPauseButton;
    private CircleImageView musicCover;
    private CircleProgress3 progressView;
    private RelativeLayout timerLayout;
    private TextView titleText;
    private TextView vipTag;
    private TextView timeText;
    private Button nextButton;
    private Button vipButton;

    private TextView toolbarTitle;
    private VipDialogBuilder vipDialog;
    private MediaPlayer mediaPlayer;
    /**
     * Membership flag, read at start and again in onResume. Together with isFree it decides
     * whether the trial limit, the trial text and the VIP controls apply.
     */
    private boolean isVip = false;
    private Animation coverRotation;
    /**
     * Read from the "flag" extra. Only when true does track completion or the end of the sleep
     * timer open MusicFinishActivity.
     */
    private boolean showFinishPage;
    private SleepMusicInfo musicInfo;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener pauseFocusListener;
    private AudioManager.OnAudioFocusChangeListener playFocusListener;
    /**
     * Wall-clock start of this screen in milliseconds, passed to the finish screen divided down to
     * seconds.
     */
    private long startTimeMillis;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Written on the main thread and read by the tick task; while it is true the tick task counts
     * nothing.
     */
    private boolean isPaused = false;
    /**
     * Track length in milliseconds from the prepared player; it stays 0 until onPrepared runs.
     */
    private int totalDuration = 0;
    /**
     * Playback position in milliseconds, sampled by the tick task and drawn by message 1.
     */
    private int currentPosition = 0;
    /**
     * Receives tick messages from the Timer thread so that views are only touched on the thread
     * that created this handler. Codes: 1 progress, 2 trial over, 3 sleep timer ended, 4 sleep
     * countdown.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    progressView.setValue(currentPosition);
                    // Remaining track time replaces the label only for free tracks or members, and
                    // only while no sleep countdown owns the label; non-members on paid tracks
                    // keep the trial text. For example, totalDuration 180000 and currentPosition
                    // 60000 give 120 seconds, shown as 00:02:00.
                    if (musicInfo.isFree()) {
                        if (!isSleepTimerOn) {
                            int leftTime = (totalDuration - currentPosition) / 1000;
                            timeText.setText(formatTime(leftTime));
                        }
                    } else {
                        if (isVip) {
                            if (!isSleepTimerOn) {
                                int leftTime = (totalDuration - currentPosition) / 1000;

                                timeText.setText(formatTime(leftTime));
                            }
                        }
                    }
                    break;
                case 2:
                    // The trial has used its 30 seconds, so playback is paused and the user is
                    // asked to join.
                    requestFocusForPause();
                    showMessage(getString(ResourceIds.app_get_vip));
                    break;
                case 3:
                    // The sleep timer has run out, so the label is pinned to zero and playback
                    // paused. The finish screen receives sleepTotal as the listened seconds rather
                    // than the track length.
                    timeText.setText(formatTime(0));
                    requestFocusForPause();
                    if (showFinishPage) {
                        MusicFinishActivity.start(context, musicInfo, startTimeMillis / 1000, sleepTotal);
                    }
                    break;
                case 4:
                    // Both values are seconds; for example, sleepTotal 1800 after 10 ticks shows
                    // 1790 as 00:29:50.
                    int leftTime = sleepTotal - sleepElapsed;

                    timeText.setText(formatTime(leftTime));
                    break;
            }
        }
    };
    private String logTag = SleepMusicPlayActivity.class.getSimpleName();
    private Bitmap coverBitmap;
    /**
     * True from the moment the chosen timer starts until the tick task sees it expire. While it is
     * true, the countdown rather than the track time fills the label.
     */
    private boolean isSleepTimerOn = false;
    /**
     * Seconds counted by ticks since the sleep timer started, compared against sleepTotal, which
     * is selectedMinutes times 60.
     */
    private int sleepElapsed;
    private int sleepTotal;
    /**
     * Seconds of unpaused playback. Once it reaches 30 on a paid track without membership, message
     * 2 stops playback. Only rewindPlayer resets it to 0.
     */
    private int trialElapsed;
    private List<Integer> timerOptions;
    private WheelView timerWheel;
    /**
     * Switches the btn_next button between opening the wheel panel and starting the timer chosen
     * on it.
     */
    private boolean isTimerSet = false;
    private int selectedMinutes;

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_sleep_music_play;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        readIntentExtras();
        startTimeMillis = DateUtils.currentMillisShanghai();
        isVip = AppSession.getInstance().isAppMember();

        timerWheel.setDividerColor(getResources().getColor(ColorRes.cl_sleep_music_driver));
        timerWheel.setTextColorOut(getResources().getColor(ColorRes.white));
        timerWheel.setTextColorCenter(getResources().getColor(ColorRes.white));
        timerWheel.setCyclic(false);

        // Wheel entries are minutes, and the wheel's current index is used directly as an index
        // into this list, so index 1 selects 30 minutes.
        timerOptions = new ArrayList<>();
        timerOptions.add(15);
        timerOptions.add(30);
        timerOptions.add(45);
        timerOptions.add(60);
        timerOptions.add(90);
        timerOptions.add(120);
        NumberWheelAdapter adapter = new NumberWheelAdapter(timerOptions);
        timerWheel.setAdapter(adapter);

        // Without a track extra nothing is loaded and no player is created.
        if (musicInfo != null) {
            toolbarTitle.setText(musicInfo.getGroup());
            titleText.setText(musicInfo.getTitle());
            String img = musicInfo.getImg();
            // The cover arrives asynchronously, so coverBitmap stays null until then; the same
            // bitmap also feeds the dimmed background.
            GlideImageLoader.getInstance(context).loadBitmap(img, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    coverBitmap = resource;

                    bgImage.setImageBitmap(BitmapUtils.dim(coverBitmap));
                    musicCover.setImageBitmap(coverBitmap);
                }
            });
            // Preparation is asynchronous; playback and the tick timer start only from onPrepared.
            preparePlayer(Uri.parse(musicInfo.getAudioFile()));
            // The VIP tag, the trial text and the VIP button are shown only when a non-member
            // opens a paid track.
            if (musicInfo.isFree()) {
                vipTag.setVisibility(View.GONE);
                timeText.setText("");
                vipButton.setVisibility(View.GONE);
            } else {
                if (isVip) {
                    vipTag.setVisibility(View.GONE);
                    timeText.setText("");
                    vipButton.setVisibility(View.GONE);
                } else {
                    vipTag.setVisibility(View.VISIBLE);
                    timeText.setText(ResourceIds.app_sleep_music_audition);
                    vipButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Lazily creates the audio manager and a listener that only logs, then requests focus. The
     * player is paused and the paused state shown only when the request is granted.
     */
    private void requestFocusForPause() {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (pauseFocusListener == null)
            pauseFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                LogWriter.logTaggedSimple(logTag, "focusChange2 = " + focusChange);
            }
        };
        int result = audioManager.requestAudioFocus(pauseFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            showPausedState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either listener may have been registered, so focus is released for each one that exists.
        if (audioManager != null) {
            if (playFocusListener != null) audioManager.abandonAudioFocus(playFocusListener);
            if (pauseFocusListener != null) audioManager.abandonAudioFocus(pauseFocusListener);
        }
        releaseResources();
        // Ticks are stopped before the player is released, since each tick reads the player's
        // position.
        cancelTimers();
        releasePlayer();
    }

    void releaseResources() {
    }

    void cancelTimers() {
        if (timerTask != null) { timerTask.cancel(); }
        if (timer != null) { timer.cancel(); }
    }

    private void releasePlayer() {
        // After release the field is set to null, so later pause and start calls skip the player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false, so a screen opened through start never shows the finish screen.
            showFinishPage = intent.getBooleanExtra("flag", false);
            musicInfo = intent.getExtras().getParcelable("music");
        }
    }

    /**
     * Splits the seconds into hours, minutes and seconds, each zero-padded to at least two digits.
     * For 3725: hh is 1, the remainder is 125, mm is 2 and ss is 5, giving 01:02:05. Hours above
     * 99 print more digits.
     */
    private String formatTime(int totalSeconds) {
        StringBuilder sb = new StringBuilder();
        int hh = totalSeconds / 3600;
        int ss = totalSeconds % 3600;
        int mm = ss / 60;
        ss = ss % 60;
        return sb.append(hh > 9 ? "" : "0").append(hh).append(":")
                .append(mm > 9 ? "" : "0").append(mm).append(":")
                .append(ss > 9 ? "" : "0").append(ss).toString();
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true)
        ;
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        backButton = (ImageButton) findViewById(ViewIds.ib_back);
        toolbarTitle = (TextView) findViewById(ViewIds.tv_toolbar);
        bgImage = (ImageView) findViewById(ViewIds.iv_bg);
        reminderLayout = (RelativeLayout) findViewById(ViewIds.rl_reminder);
        closeImage = (ImageView) findViewById(ViewIds.iv_close);
        playPauseButton = (ImageView) findViewById(ViewIds.iv_play_pause);
        musicCover = (CircleImageView) findViewById(ViewIds.iv_music);
        progressView = (CircleProgress3) findViewById(ViewIds.cp_pro);
        timerWheel = (WheelView) findViewById(ViewIds.options1);
        timerLayout = (RelativeLayout) findViewById(ViewIds.rl_timer);
        titleText = (TextView) findViewById(ViewIds.tv_title);
        vipTag = (TextView) findViewById(ViewIds.tv_vip);
        timeText = (TextView) findViewById(ViewIds.tv_time);
        nextButton = (Button) findViewById(ViewIds.btn_next);
        vipButton = (Button) findViewById(ViewIds.btn_vip);

        backButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        vipButton.setOnClickListener(this);
    }

    /**
     * The dialog is built once and reused. Its listener reacts only to a view with id btn_vip,
     * which dismisses the dialog and opens the membership page.
     */
    public void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipDialogBuilder(this).build();
            vipDialog.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == ViewIds.btn_vip) {
                        vipDialog.dismiss();
                        SingletonNavigator.getInstance().openVip(context);
                    }
                }
            });
        }
        vipDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed so that membership bought on another screen lifts the trial limit when the
        // user returns here.
        isVip = AppSession.getInstance().isAppMember();
    }

    void startCoverRotation() {
        // Built once: a full turn every 30 seconds around the cover's centre, linear, repeating
        // without end (repeat count -1).
        if (coverRotation == null) {
            coverRotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lir = new LinearInterpolator();
            coverRotation.setInterpolator(lir);
            coverRotation.setDuration(30000);
            coverRotation.setRepeatCount(-1);
        }
        musicCover.startAnimation(coverRotation);
    }

    void stopCoverRotation() {
        if (coverRotation != null) {
            coverRotation.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.ib_back) {
            finish();
        } else if (id == ViewIds.iv_close) {
            reminderLayout.setVisibility(View.GONE);
        } else if (id == ViewIds.btn_vip) {
            SingletonNavigator.getInstance().openVip(context);
        } else if (id == ViewIds.btn_next) {
            // Free tracks and members toggle the wheel panel. The first press dims the cover and
            // shows the wheel; the second hides it, reads the chosen minutes and starts the
            // countdown. A non-member on a paid track only gets the VIP dialog.
            if (musicInfo.isFree()) {
                if (!isTimerSet) {
                    musicCover.setImageBitmap(BitmapUtils.dim(coverBitmap));
                    timerLayout.setVisibility(View.VISIBLE);
                    playPauseButton.setVisibility(View.INVISIBLE);
                    nextButton.setText(ResourceIds.start);
                } else {
                    musicCover.setImageBitmap(coverBitmap);
                    timerLayout.setVisibility(View.GONE);
                    playPauseButton.setVisibility(View.VISIBLE);
                    nextButton.setText(ResourceIds.app_set_time);

                    // Looping keeps the track going for the whole timer, and dropping the
                    // completion listener leaves the finish screen to message 3 alone.
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setOnCompletionListener(null);
                    selectedMinutes = timerOptions.get(timerWheel.getCurrentItem());
                    setupSleepTimer();
                    resumePlaying();
                }
                isTimerSet = !isTimerSet;
            } else {
                if (isVip) {
                    if (!isTimerSet) {
                        musicCover.setImageBitmap(BitmapUtils.dim(coverBitmap));
                        timerLayout.setVisibility(View.VISIBLE);
                        playPauseButton.setVisibility(View.INVISIBLE);
                        nextButton.setText(ResourceIds.start);
                    } else {
                        musicCover.setImageBitmap(coverBitmap);
                        timerLayout.setVisibility(View.GONE);
                        playPauseButton.setVisibility(View.VISIBLE);
                        nextButton.setText(ResourceIds.app_set_time);

                        mediaPlayer.setLooping(true);
                        mediaPlayer.setOnCompletionListener(null);
                        selectedMinutes = timerOptions.get(timerWheel.getCurrentItem());
                        setupSleepTimer();
                        resumePlaying();
                    }
                    isTimerSet = !isTimerSet;
                } else {
                    showVipDialog();
                }
            }
        } else if (id == ViewIds.iv_play_pause) {
            // When not paused, this tap pauses.
            if (!isPaused) {
                requestFocusForPause();
            } else {
                // 播放暂停状态，点击播放按钮
                if (musicInfo.isFree()) {
                    requestFocusForPlay();
                } else {
                    // The threshold matches the one in PlaybackTickTask. Past it, the track
                    // restarts from zero with a fresh trial instead of continuing.
                    if (isVip || trialElapsed < 30) {  // 开通VIP 或者 累计播放时长30以内
                        requestFocusForPlay();
                    } else {
                        restartPlaying();
                    }
                }
            }
        }
    }

    /**
     * Any exception from setDataSource or prepareAsync is only printed. The listeners are then
     * never attached, so onPrepared never starts playback or the tick timer.
     */
    private void preparePlayer(Uri audioUri) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, audioUri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    requestFocusForPlay();
                    startProgressTimer();
                    // Duration is read here because it is known only once the player is prepared.
                    // It sets the progress maximum in milliseconds, the same unit as
                    // currentPosition.
                    totalDuration = mp.getDuration();
                    progressView.setMaxValue(totalDuration);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    requestFocusForPause();
                    // At the natural end the finish screen receives the track length in seconds;
                    // for example, 180000 ms becomes 180.
                    if (showFinishPage) {
                        MusicFinishActivity.start(context, musicInfo, startTimeMillis / 1000, totalDuration/ 1000);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pausePlayer() {
        LogWriter.logTaggedSimple(logTag, "pause");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Counterpart of resumePlaying and restartPlaying; all three keep the player, the icon,
     * isPaused and the rotation in agreement.
     */
    private void showPausedState() {
        pausePlayer();
        playPauseButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.audio_play_button));
        isPaused = true;
        stopCoverRotation();
    }

    private void startPlayer() {
        LogWriter.logTaggedSimple(logTag, "play");
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    private void resumePlaying() {
        startPlayer();
        playPauseButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.audio_pause_button));
        isPaused = false;
        startCoverRotation();
    }

    private void restartPlaying() {
        rewindPlayer();
        playPauseButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.audio_pause_button));
        isPaused = false;
        startCoverRotation();
    }

    /**
     * Seeks to the start and plays without asking for audio focus. It also clears trialElapsed, so
     * a paid track gets another 30-second trial.
     */
    private void rewindPlayer() {
        LogWriter.logTaggedSimple(logTag, "reStart");
        trialElapsed = 0;
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    /**
     * The listener pauses only on a permanent focus loss; gains and transient losses are just
     * logged. Playback resumes only if the request is granted.
     */
    private void requestFocusForPlay() {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 请求获得音频焦点
        if (playFocusListener == null)
            playFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                LogWriter.logTaggedSimple(logTag, "focusChange = " + focusChange);
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS:
                        // 永久失去焦点，暂停播放
                        showPausedState();
                        break;
                }
            }
        };
        int result = audioManager.requestAudioFocus(playFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            resumePlaying();
        }
    }

    public static void start(Context context, SleepMusicInfo musicInfo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("music", musicInfo);
        intent.putExtras(bundle);
        intent.setClass(context, SleepMusicPlayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as start, but also sets the "flag" extra that is read as showFinishPage.
     */
    public static void startWithFlag(Context context, SleepMusicInfo musicInfo, boolean showFinishPage) {
        Intent intent = new Intent();
        intent.putExtra("flag", showFinishPage);
        Bundle bundle = new Bundle();
        bundle.putParcelable("music", musicInfo);
        intent.putExtras(bundle);
        intent.setClass(context, SleepMusicPlayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Converts the wheel's minutes to seconds (45 becomes 2700) and restarts the elapsed count;
     * the tick task does the counting.
     */
    private void setupSleepTimer() {
        isSleepTimerOn = true;
        sleepElapsed = 0;
        sleepTotal = selectedMinutes * 60;
    }

    /**
     * One tick per second from startProgressTimer. It runs on the Timer thread and touches views
     * only through uiHandler messages.
     */
    class PlaybackTickTask extends TimerTask {
        @Override
        public void run() {
            if (!isPaused) {
                trialElapsed++;
                // 非免费曲目试听30秒后提示开通VIP
                if (!musicInfo.isFree() && trialElapsed >= 30 && !isVip) {
                    uiHandler.sendEmptyMessage(2);
                    return;
                }

                currentPosition = mediaPlayer.getCurrentPosition();
                uiHandler.sendEmptyMessage(1);

                // sleepElapsed counts ticks, so sleepTotal seconds later message 3 ends the
                // countdown. Clearing the flag makes that message fire once.
                if (isSleepTimerOn) {
                    sleepElapsed++;
                    if (sleepElapsed >= sleepTotal) {
                        isSleepTimerOn = false;
                        uiHandler.sendEmptyMessage(3);
                    } else {
                        uiHandler.sendEmptyMessage(4);
                    }
                }
            }
        }
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are replaced whenever they
     * already exist. The one-second period is what makes the tick counters count seconds.
     */
    void startProgressTimer() {
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new PlaybackTickTask();
        } else {
            timerTask.cancel();
            timerTask = new PlaybackTickTask();
        }

        timer.schedule(timerTask, 0, 1000);
        // 上面的代码表示,从现在开始立刻执行,然后每隔一秒执行一次
    }
}
