/*
 * Runs a timed breathing session: a three-second countdown, then looping breath media with a timer
 * that shows the remaining time and cycles in, hold and out prompts. initData2 reads the minute
 * count from the intent, prepares the MediaPlayer from the raw breath resource and starts the
 * countdown. When the countdown ends, the breath timer and playback start and the countdown
 * overlay is hidden. The activity finishes when the breath timer ends, and onDestroy cancels both
 * timers, drops pending handler messages and releases the player.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.widgets.CircleProgress;

import app.util.LogWriter;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.base.Presenter;

public class SleepBreathActivity extends BaseActivity {
    private String TAG = SleepBreathActivity.class.getSimpleName();

    private ImageButton ibBack;
    private MediaPlayer mediaPlayer;
    private SurfaceView breathSurface;
    private RelativeLayout timerLayout;
    private CircleProgress circleProgress;
    private TextView restTimeText;
    private TextView breathStateText;
    private TextView timeText;

    /**
     * Pre-session countdown; it is kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer countdownTimer;
    private CountDownTimer breathTimer;

    /**
     * Session length in minutes; it defaults to 1 and is replaced by the min extra in readIntent.
     */
    private int minutes = 1;

    /**
     * The duration is passed under the key min, which readIntent reads back.
     */
    public static void start(Context context, int minutes) {
        Intent intent = new Intent();
        intent.setClass(context, SleepBreathActivity.class);
        intent.putExtra("min", minutes);
        context.startActivity(intent);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_sleep_breath;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        readIntent();
        // Shows the full duration before the countdown starts; for example, 5 minutes is 300 s,
        // which shows 05:00.
        timeText.setText(formatTime(minutes * 60));
        initPlayer(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.breath));
        // A maximum of 3 matches the three-second countdown, so the ring shrinks as secondsLeft
        // falls toward 0.
        circleProgress.setMaxValue(3f);
        startCountdown();
    }

    @Override
    protected void setupViews() {
        ibBack = findViewById(ViewIds.ib_back);
        breathSurface = findViewById(ViewIds.sv_breath);
        timerLayout = findViewById(ViewIds.rl_timer);
        circleProgress = findViewById(ViewIds.cp_timer);
        restTimeText = findViewById(ViewIds.tv_rest_time);
        breathStateText = findViewById(ViewIds.tv_state);
        timeText = findViewById(ViewIds.tv_time);
        ibBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.ib_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (breathTimer != null) {
            breathTimer.cancel();
        }
        // Removes the delayed pause message so no pause runs after teardown.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        super.onDestroy();
    }

    private void startCountdown() {
        // Integer division floors the remaining time, so the label adds 1. For example, 2999 ms
        // left gives secondsLeft = 2 and shows "3".
        countdownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int secondsLeft = (int) (millisUntilFinished / 1000);
                circleProgress.setValue(secondsLeft);
                restTimeText.setText("" + (secondsLeft + 1));
            }

            @Override
            public void onFinish() {
                startBreathTimer();
                startPlayer();
                timerLayout.setVisibility(View.INVISIBLE);
            }
        };
        countdownTimer.start();
    }

    private void startBreathTimer() {
        // Total length is minutes * 60 * 1000 ms, with one tick per second.
        breathTimer = new CountDownTimer(minutes * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int total = (int) (millisUntilFinished / 1000);
                timeText.setText(formatTime(total));
                // one breathing cycle lasts 19 seconds: in at 0, hold at 5, out at 12
                int time = (minutes * 60 - total) % 19;
                // Elapsed seconds are minutes * 60 - total. For a 1-minute session, 48 s left
                // gives elapsed 12, and 12 % 19 = 12 shows the out prompt. 41 s left gives 19 % 19
                // = 0, which starts a new in prompt. Between these offsets the label keeps its
                // last text.
                if (time == 0) {
                    breathStateText.setText(ResourceIds.app_breath_in);
                } else if (time == 5) {
                    breathStateText.setText(ResourceIds.app_breath_hold);

                } else if (time == 12) {
                    breathStateText.setText(ResourceIds.app_breath_out);
                }

            }

            @Override
            public void onFinish() {
                // The player is released before finishing, so the release in onDestroy then finds
                // null and skips.
                releasePlayer();
                finish();
            }
        };
        breathTimer.start();
    }

    /**
     * Message 1 pauses the player; initPlayer posts it 200 ms after the prepared callback starts
     * playback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                pausePlayer();
            }
        }
    };

    private void pausePlayer() {
        LogWriter.logTaggedSimple(TAG, "play");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void startPlayer() {
        LogWriter.logTaggedSimple(TAG, "play");
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Looping is set and prepare runs synchronously; if it fails, the exception is only printed.
     * Once the surface exists it becomes the player's output, so video frames render in sv_breath.
     */
    private void initPlayer(Uri uri) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        breathSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                mediaPlayer.setSurface(holder.getSurface());
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        startPlayer();
                        handler.sendEmptyMessageDelayed(1, 200);
                    }
                });
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

            }
        });
    }

    /**
     * Stop, reset, release, in that order. The field is then set to null, so a second call does
     * nothing.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Zero-pads both fields to two digits. For example, 125 gives minute 2 and second 5, shown as
     * 02:05, and the longest wheel choice, 90 minutes or 5400 s, gives 90:00.
     */
    private String formatTime(int total) {
        int minute = total / 60;
        int second = total % 60;
        StringBuilder sb = new StringBuilder();
        sb.append(minute > 9 ? "" + minute : "0" + minute).append(":");
        sb.append(second > 9 ? "" + second : "0" + second);
        return sb.toString();
    }

    /**
     * Keeps 1 minute when the extra is missing.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            minutes = intent.getIntExtra("min", 1);
        }
    }
}
