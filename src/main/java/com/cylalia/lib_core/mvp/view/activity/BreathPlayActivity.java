/*
 * Runs a timed guided-breathing session. It reads the session length in minutes and a
 * DiscoverBreathInfo from the intent, plays a bundled sound and counts down three seconds. It then
 * starts two timers together: one updates the remaining-time clock every second, and one fires a
 * full breath cycle (inhale, hold, exhale) per tick. Each cycle chains nested CountDownTimers that
 * swap the stage label, play that stage's audio through one shared MediaPlayer, vibrate and
 * animate two images. The session timer's finish closes the screen, and onDestroy stops audio and
 * cancels every timer.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.http.bean.DiscoverBreathInfo;
import com.cylalia.lib_core.widgets.CircleProgress;

import app.base.Presenter;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.LogWriter;
import app.util.VibratorUtils;

public class BreathPlayActivity extends BaseActivity {

    private String tag = BreathPlayActivity.class.getSimpleName();
    // 返回箭头
    private ImageButton ibBack;
    // 标题
    private TextView titleView;
    // 呼吸的图片
    private RelativeLayout imageLayout;
    /**
     * Grows to 2.9 times its size over the inhale and shrinks back to scale 1 over the exhale.
     */
    private ImageView breathImage;
    /**
     * Pulsed during inhale and hold: it snaps to scale 1, then grows to 5.8 while fading out.
     * During exhale it shrinks from 5.8 back to 1 while fading in.
     */
    private ImageView breathImage2;

    // 准备计时 3秒
    private RelativeLayout timerLayout;
    /**
     * Starts full at 3 and is lowered on each lead-in tick.
     */
    private CircleProgress timerProgress;
    /**
     * Shows the lead-in seconds left, counted 3, 2, 1.
     */
    private TextView restTimeText;
    /**
     * Shows the current stage label (in, hold, out) during a cycle.
     */
    private TextView stateText;

    // 计时 计算总时长
    private TextView timeText;
    /**
     * Session length in minutes; keeps 1 unless the intent's "min" extra says otherwise.
     */
    private int durationMinutes = 1;

    /**
     * Stays null when the intent carries no "data" extra; the stage audio URIs are read from it on
     * every cycle.
     */
    private DiscoverBreathInfo breathInfo;

    // 吸气录音计时
    private CountDownTimer inhaleTimer;

    // 屏息录音计时
    private CountDownTimer holdTimer;

    // 呼气录音计时
    private CountDownTimer exhaleTimer;

    // 吸气
    private int inhaleDuration
            = 5000;

    // 屏息
    private int holdDuration
            = 1500;

    // 呼气
    private int exhaleDuration
            = 5000;

    // 总时长计时
    private CountDownTimer minuteTimer;

    // 准备3秒倒计时
    private CountDownTimer leadInTimer;

    // 总时长
    private CountDownTimer sessionTimer;

    // 播放音频
    private MediaPlayer mediaPlayer;


    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_breath_play;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Must come first, because the duration and info read here feed every step below.
        readIntentArguments();
        if( null != breathInfo ){
            titleView.setText(breathInfo.getTitle());
            // The info's stage times replace the defaults only when info came with the intent; the
            // inhale time is turned from seconds into milliseconds.
            inhaleDuration = breathInfo.getInhaleTime() * 1000;
            holdDuration = breathInfo.getHoldTime() * 1500;
            exhaleDuration = breathInfo.getExhaleTime() * 1000;
        }
        // Shows the full length before counting starts; for example, 5 minutes gives 300 seconds,
        // shown as "05:00".
        timeText.setText(formatTime(durationMinutes * 60));
        timerProgress.setMaxValue(3);
        timerProgress.setValue(3);
        // Must precede playAudio, which does nothing while mediaPlayer is null; it also installs
        // the listener that starts playback once a source is prepared.
        preparePlayer();
        startLeadInTimer();
        // An android.resource URI addresses the raw resource breath2 packaged with the app.
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.breath2;
        playAudio(Uri.parse(uri));
    }

    /**
     * 沉浸式处理
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).navigationBarColor(ColorRes.color_write).navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        ibBack = findViewById(ViewIds.ib_back);
        titleView = findViewById(ViewIds.tv_title);
        imageLayout = findViewById(ViewIds.rl_img);
        breathImage = findViewById(ViewIds.iv_breath);
        breathImage2 = findViewById(ViewIds.iv_breath2);
        timerLayout = findViewById(ViewIds.rl_timer);
        timerProgress = findViewById(ViewIds.cp_timer);
        restTimeText = findViewById(ViewIds.tv_rest_time);
        stateText = findViewById(ViewIds.tv_state);
        timeText = findViewById(ViewIds.tv_time);
        // Only the back button is wired here, so onClick handles just ib_back.
        ibBack.setOnClickListener(this);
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
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == ViewIds.ib_back) {
            // Finishing leads to onDestroy, which silences audio and cancels the timers.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayback();
        // Cancelling the lead-in matters because its onFinish would otherwise start the minute and
        // session timers after the screen is gone.
        if( null != leadInTimer ){
            leadInTimer.cancel();
        }
        cancelBreathTimers();
        cancelSessionTimer();
        cancelMinuteTimer();
    }


    /**
     * Creates the single player that playAudio reuses for every sound; its prepared callback
     * starts playback, so each prepared source plays right away.
     */
    private void preparePlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LogWriter.logTaggedSimple(tag,"onPrepared2");
                startPlayback();
            }
        });
    }

    /**
     * Stops and resets the shared player so it can take a new source, which cuts off whatever
     * sound was playing. Errors from setDataSource or prepare are printed and swallowed, so a bad
     * URI leaves that stage silent without ending the session. prepare() runs synchronously on the
     * calling thread.
     */
    void playAudio(Uri uri) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(context, uri); // 设置音频地址
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mediaPlayer.prepare(); // 准备播放音频
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * A single target value makes each ObjectAnimator start from the view's current scale. A
     * duration of 0 makes the view jump straight to scaleTo.
     */
    private void animateScale(ImageView targetView, float scaleTo, int scalDuration) {
        // Create ObjectAnimators to scale the view to scaleTo
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView,
                "scaleX", scaleTo);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView,
                "scaleY", scaleTo);

        scaleXAnimator.setDuration(scalDuration);
        scaleYAnimator.setDuration(scalDuration);


        // Create an AnimatorSet to play both animations together
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);

        // Start the animation
        animatorSet.start();

    }

    /**
     * The five alpha keyframes are evenly spaced, so alpha holds fadeFrom through the first three
     * of four segments of the animation's progress and moves to fadeTo only in the last segment,
     * while the scale runs over the whole duration.
     */
    private void animateScaleAndFadeHold(ImageView targetView, float scaleTo,
                                         float fadeFrom,float fadeTo,int scalDuration ) {
        // Create ObjectAnimators to scale the view to scaleTo
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView,
                "scaleX", scaleTo);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView,
                "scaleY", scaleTo);

        // Create ObjectAnimator that holds fadeFrom and fades to fadeTo at the end
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(targetView,
                "alpha", fadeFrom,fadeFrom,fadeFrom,fadeFrom,fadeTo);

        // Set duration for the scaling and fading animations
        scaleXAnimator.setDuration(scalDuration);
        scaleYAnimator.setDuration(scalDuration);
        fadeAnimator.setDuration(scalDuration);


        // Create an AnimatorSet to play the animations together
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(fadeAnimator);

        // Start the animation
        animatorSet.start();

    }

    /**
     * Mirror of animateScaleAndFadeHold: alpha moves from fadeFrom to fadeTo in the first of four
     * segments and then holds fadeTo while the scale keeps running.
     */
    private void animateScaleAndFadeIn(ImageView targetView, float scaleTo,
                                       float fadeFrom,float fadeTo,int scalDuration ) {
        // Create ObjectAnimators to scale the view to scaleTo
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView,
                "scaleX", scaleTo);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView,
                "scaleY", scaleTo);

        // Create ObjectAnimator that fades quickly from fadeFrom to fadeTo and holds it
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(targetView,
                "alpha", fadeFrom,fadeTo,fadeTo,fadeTo,fadeTo);

        // Set duration for the scaling and fading animations
        scaleXAnimator.setDuration(scalDuration);
        scaleYAnimator.setDuration(scalDuration);
        fadeAnimator.setDuration(scalDuration);


        // Create an AnimatorSet to play the animations together
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(fadeAnimator);

        // Start the animation
        animatorSet.start();

    }

    /**
     * The "min" and "data" keys must match what readIntentArguments reads.
     */
    public static void launch(Context context, int min, DiscoverBreathInfo data) {
        Intent intent = new Intent();
        intent.setClass(context, BreathPlayActivity.class);
        intent.putExtra("min", min);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Refreshes the clock once a second. Integer division truncates, so 59,400 ms left shows
     * "00:59". onFinish is empty because the session timer ends the screen.
     */
    private void startMinuteTimer() {
        minuteTimer = new CountDownTimer(durationMinutes * 60 * 1000, 1000) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onTick(long millisUntilFinished) {
                int timerUntilFinished = (int) (millisUntilFinished / 1000);
                String formatTime = formatTime(timerUntilFinished);
                timeText.setText(formatTime);
            }
        };
        minuteTimer.start();
    }

    private void startLeadInTimer() {
        // Three one-second ticks drive the countdown ring before the session starts.
        leadInTimer = new CountDownTimer(3 * 1000,  1000) {

            @Override
            public void onFinish() {
                // Swaps the countdown for the breathing images, then starts the clock and the
                // session together so both begin at the same moment.
                imageLayout.setVisibility(View.VISIBLE);
                timerLayout.setVisibility(View.INVISIBLE);
                startMinuteTimer();
                startSessionTimer();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Truncation turns about 2,999 ms into 2, and the +1 below makes the text read 3,
                // 2, 1 while the ring takes 2, 1, 0.
                int timerUntilFinished = (int) (millisUntilFinished / 1000);
                timerProgress.setValue(timerUntilFinished);
                restTimeText.setText("" + (timerUntilFinished + 1));
            }
        };
        leadInTimer.start();
    }

    private void startSessionTimer() {
        // The tick interval is one whole cycle; with the defaults, 5000 + 1500 + 5000 = 11,500 ms,
        // so cycles begin at 0 s, 11.5 s, 23 s and so on. CountDownTimer also ticks right at
        // start.
        sessionTimer = new CountDownTimer(durationMinutes * 60 * 1000, inhaleDuration + holdDuration + exhaleDuration) {
            @Override
            public void onFinish() {
                // The session can end mid-cycle; finishing triggers onDestroy, which cancels the
                // cycle's timers.
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                startBreathCycle();
            }
        };
        sessionTimer.start();
    }

    /**
     * Chains the stages by starting each stage's timer from the previous one's onFinish: inhale,
     * then hold, then exhale. Each call overwrites the three timer fields, so cancelBreathTimers
     * reaches only the latest cycle.
     */
    private void startBreathCycle() {
        stateText.setText(ResourceIds.app_breath_in);
        animateScale(breathImage,2.9f,inhaleDuration);
        String inhaleAudioUri = breathInfo.getInhaleAudio();
        playAudio(Uri.parse(inhaleAudioUri));
        VibratorUtils.vibrate2(this,500L);

        // The 1,500 ms interval pulses breathImage2 at start and then every 1.5 s; a 5,000 ms
        // inhale pulses near 0, 1.5, 3 and 4.5 s.
        inhaleTimer = new CountDownTimer(inhaleDuration, 1500) {
            @Override
            public void onFinish() {
                // 进入屏息装填 触发 吸气结束 -- 屏息
                String holdAudioUri = breathInfo.getHoldAudio();
                playAudio(Uri.parse(holdAudioUri));
                VibratorUtils.vibrate2(BreathPlayActivity.this,500L);

                // Pulses and relabels the same way as the inhale; the 1,500 ms default hold gives
                // a single pulse at its start.
                holdTimer = new CountDownTimer(holdDuration, 1500) {
                    @Override
                    public void onFinish() {
                        // 放大小
                        animateScale(breathImage2, 5.8f,0);

                        // 进入呼气装填 触发 屏息结束 -- 呼气
                        String exhaleAudioUri = breathInfo.getExhaleAudio();
                        playAudio(Uri.parse(exhaleAudioUri));
                        VibratorUtils.vibrate2(BreathPlayActivity.this,500L);
                        //呼气
                        exhaleTimer = new CountDownTimer(exhaleDuration, exhaleDuration) {
                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                stateText.setText(ResourceIds.app_breath_out);
                                // 呼气状态 持续整个呼气时长
                                animateScale(breathImage, 1f,exhaleDuration);

                                // Shrinks the ring from 5.8 to 1 while it fades in from
                                // transparent during the first quarter and then stays opaque.
                                animateScaleAndFadeIn(breathImage2, 1.0f,0.0f, 1.0f,exhaleDuration);
                            }
                        };
                        exhaleTimer.start();

                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Snapping back to scale 1 first makes each pulse start from base size,
                        // since the grow animator starts from the current scale.
                        animateScale(breathImage2,1.0f,0);
                        stateText.setText(ResourceIds.app_breath_hold);
                        animateScaleAndFadeHold(breathImage2,5.8f, 1.0f, 0.0f,1500);
                    }
                };
                holdTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                animateScale(breathImage2,1.0f,0);
                animateScaleAndFadeHold(breathImage2, 5.8f,1.0f, 0.0f,1500);
            }
        };
        inhaleTimer.start();
    }

    /**
     * Each field is null until its stage has started once, hence the checks.
     */
    private void cancelBreathTimers() {
        if( null != exhaleTimer ){
            exhaleTimer.cancel();
        }
        if( null != holdTimer ){
            holdTimer.cancel();
        }
        if( null != inhaleTimer ){
            inhaleTimer.cancel();
        }
    }

    private void cancelSessionTimer() {
        if( null != sessionTimer ){
            sessionTimer.cancel();
        }
    }

    private void cancelMinuteTimer() {
        if( null != minuteTimer ){
            minuteTimer.cancel();
        }
    }

    private void readIntentArguments() {
        Intent intent = getIntent();
        if( null != intent){
            // Falls back to 1 minute when "min" is absent.
            durationMinutes = intent.getIntExtra("min",1);
            Bundle extras = intent.getExtras();
            if( null != extras ){
                breathInfo = extras.getParcelable("data");
            }
        }
    }

    /**
     * 格式化 00:00 时间
     *
     * @param seconds 秒
     * @return String
     */
    private String formatTime(int seconds) {
        // For example, 125 seconds gives 2 minutes and 5 seconds, shown as "02:05"; the 90-minute
        // maximum gives "90:00".
        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;
        return (minutes > 9 ? "" : "0") + minutes + ":" + (remainingSeconds > 9 ? "" : "0") + remainingSeconds;
    }
}
