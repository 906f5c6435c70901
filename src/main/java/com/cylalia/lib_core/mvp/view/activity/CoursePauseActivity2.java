/*
 * Runs the same timed rest break as CoursePauseActivity but without extend or skip buttons. start4
 * opens it for a result, and it finishes with result code 1000 when the countdown ends. In place
 * of the buttons, seven tappable areas each add a floating icon to a FloatLikeView; that view is
 * also given all seven icons and started looping when the screen opens. setupViews reads the
 * extras and finds the views before initData2 shows the next action, plays the start cue and
 * starts the countdown. A single MediaPlayer plays each cue once its asynchronous prepare
 * completes, and onDestroy cancels the timer and releases the player.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.Presenter;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;
import app.util.MathUtils;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.widgets.CircleProgress;
import com.cylalia.lib_core.widgets.FloatLikeView;

/**
 * 课程休息界面
 */
public class CoursePauseActivity2 extends BaseActivity {
    /**
     * Seconds left in the break. It is 10 if the extra is missing and is updated on every tick.
     */
    private int restTime; // 休息时间

    private CircleProgress progressView; // 圆形休息时间进度条
    private TextView restTimeText; // 剩余休息时间
    private TextView actionText; // 休息提示文字
    private ImageView actionAvatar; // 下一个动作的图片
    private TextView actionNameText; // 下一个动作的名称
    /**
     * Target of the floating icons: the looping set from initData2 plus one icon per tap on a gif
     * area.
     */
    private FloatLikeView likeView;
    /**
     * Seven tappable areas, one per celebrate icon, all routed to onClick.
     */
    private RelativeLayout gifLayout1;
    private RelativeLayout gifLayout2;
    private RelativeLayout gifLayout3;
    private RelativeLayout gifLayout4;
    private RelativeLayout gifLayout5;
    private RelativeLayout gifLayout6;
    private RelativeLayout gifLayout7;

    private String actionName; // 动作名称
    private String actionUrl; // 动作图片 URL

    private MediaPlayer mediaPlayer; // 提示音播放器
    boolean useChineseAudio; // 是否使用中文音频

    CountDownTimer countDownTimer; // 倒计时

    /**
     * No presenter is created for this screen.
     */
    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    /**
     * 初始化音频播放器
     */
    private void prepareMediaPlayer() {
        // Playback starts from the prepared listener, so this must run before any playAudio call,
        // which is skipped while mediaPlayer is null.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                startPlayback(); // 开始播放音频
            }
        });
    }

    /**
     * 启动休息界面
     */
    public static void start4(Activity activity, Integer pause, String name, String url) {
        // Uses request code 1 and the same extras as the other rest screens; the caller receives
        // result code 1000.
        Intent intent = new Intent();
        intent.setClass(activity, CoursePauseActivity2.class);
        intent.putExtra("restTime", pause);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, 1); // 启动 Activity 并期待结果
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_course_pause2; // 返回布局 ID
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        prepareMediaPlayer(); // 准备音频播放器
        useChineseAudio = MathUtils.isChinese(); // 检查是否使用中文音频
        actionText.setText(":" + actionName); // 设置休息提示文字
        actionNameText.setText(actionName); // 设置动作名称
        GlideImageLoader.getInstance(context).loadImage(actionUrl, actionAvatar); // 加载动作图片

        // A rest time of 0 or less plays no cue and starts no countdown. Because this screen has
        // no skip button, finishWithResult is then never reached from this code.
        if (restTime > 0) { // 如果休息时间大于 0
            if (useChineseAudio) {
                playAudio(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.breakstart_zh)); // 播放中文音频
            } else {
                playAudio(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.breakstart)); // 播放默认音频
            }
            startCountDown(); // 开始倒计时
        }

        // All seven icons are registered before the loop starts. The arguments to startLoop are
        // passed to FloatLikeView as given.
        likeView.setLikeDrawables(
                DrawableIds.celebrate_icon_1,
                DrawableIds.celebrate_icon_2,
                DrawableIds.celebrate_icon_3,
                DrawableIds.celebrate_icon_4,
                DrawableIds.celebrate_icon_5,
                DrawableIds.celebrate_icon_6,
                DrawableIds.celebrate_icon_7
        );
        // 启动飘动动画
        likeView.startLoop(10, false);
    }

    @Override
    protected void setupViews() {
        // 获取传递的数据
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra falls back to 10 seconds when the caller passed no rest time.
            restTime = intent.getIntExtra("restTime", 10); // 获取休息时间
            actionName = intent.getStringExtra("name"); // 获取动作名称
            actionUrl = intent.getStringExtra("url"); // 获取动作图片 URL
        }

        // 初始化视图
        progressView = (CircleProgress) findViewById(ViewIds.cp_rest);
        restTimeText = (TextView) findViewById(ViewIds.tv_rest_time);
        actionText = (TextView) findViewById(ViewIds.tv_action);
        actionAvatar = (ImageView) findViewById(ViewIds.iv_action_avatar);
        actionNameText = (TextView) findViewById(ViewIds.tv_action_name);
        likeView = (FloatLikeView) findViewById(ViewIds.fl_like);
        gifLayout1 = (RelativeLayout) findViewById(ViewIds.rl_gif1);
        gifLayout2 = (RelativeLayout) findViewById(ViewIds.rl_gif2);
        gifLayout3 = (RelativeLayout) findViewById(ViewIds.rl_gif3);
        gifLayout4 = (RelativeLayout) findViewById(ViewIds.rl_gif4);
        gifLayout5 = (RelativeLayout) findViewById(ViewIds.rl_gif5);
        gifLayout6 = (RelativeLayout) findViewById(ViewIds.rl_gif6);
        gifLayout7 = (RelativeLayout) findViewById(ViewIds.rl_gif7);

        // 设置按钮点击监听
        gifLayout1.setOnClickListener(this);
        gifLayout2.setOnClickListener(this);
        gifLayout3.setOnClickListener(this);
        gifLayout4.setOnClickListener(this);
        gifLayout5.setOnClickListener(this);
        gifLayout6.setOnClickListener(this);
        gifLayout7.setOnClickListener(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return false; // 隐藏工具栏
    }

    /**
     * 开始播放音频
     */
    void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * 播放指定的音频
     */
    void playAudio(Uri uri) {
        // Stop and reset put the player back to idle, so a new source can be set even while an
        // earlier cue is playing or preparing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(context, uri); // 设置数据源
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.prepareAsync(); // 异步准备播放
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Each area first switches the view to its own single icon and then adds one. The float
        // passed rises from 0.08 for the first area to 0.95 for the seventh.
        if (id == ViewIds.rl_gif1) {
            likeView.setLikeDrawables(DrawableIds.celebrate_icon_1);
            likeView.addLikeView(0.08f);
        } else if (id == ViewIds.rl_gif2) {
            likeView.setLikeDrawables(DrawableIds.celebrate_icon_2);
            likeView.addLikeView(0.20f);

        } else if (id == ViewIds.rl_gif3) {
            likeView.setLikeDrawables(DrawableIds.celebrate_icon_3);
            likeView.addLikeView(0.35f);

        } else if (id == ViewIds.rl_gif4) {
            likeView.setLikeDrawables(DrawableIds.celebrate_icon_4);
            likeView.addLikeView(0.5f);

        } else if (id == ViewIds.rl_gif5) {
            likeView.setLikeDrawables(DrawableIds.celebrate_icon_5);
            likeView.addLikeView(0.65f);

        } else if (id == ViewIds.rl_gif6) {
            likeView.setLikeDrawables(DrawableIds.celebrate_icon_6);
            likeView.addLikeView(0.8f);

        } else if (id == ViewIds.rl_gif7) {
            likeView.setLikeDrawables(DrawableIds.celebrate_icon_7);
            likeView.addLikeView(0.95f);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        restTimeText.setText("" + restTime); // 设置初始休息时间
        progressView.setMaxValue(restTime); // 设置进度条最大值
        progressView.setValue(restTime); // 设置进度条初始值

        // The countdown lasts restTime * 1000 ms and ticks every second; its onFinish is the only
        // path in this class to finishWithResult.
        countDownTimer = new CountDownTimer(restTime * 1000, 1000) { // 创建倒计时
            @Override
            public void onFinish() {
                // 倒计时结束
                finishWithResult(); // 结束界面并返回结果
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // 每秒更新
                int time = (int) (millisUntilFinished / 1000); // 计算剩余时间
                // The remaining time is truncated to whole seconds (for example, 4999 ms becomes
                // 4), and the end cue plays on the tick where this reaches 0.
                restTime = time; // 更新休息时间
                restTimeText.setText("" + time); // 更新剩余时间文本
                progressView.setValue(time); // 更新进度条值
                if (time == 0) {
                    if (useChineseAudio) {
                        playAudio(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.breakend_zh)); // 播放中文结束音频
                    } else {
                        playAudio(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.breakend)); // 播放默认结束音频
                    }
                }
            }
        }.start(); // 启动倒计时
    }

    /**
     * 结束当前界面并返回结果
     */
    private void finishWithResult() {
        // The caller receives result code 1000 with an intent naming CoursePlayActivity, then this
        // screen closes.
        setResult(1000, new Intent(CoursePauseActivity2.this, CoursePlayActivity.class)); // 设置返回结果
        finish(); // 结束当前界面
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps later ticks or onFinish from updating views or finishing an activity
        // that is already destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel(); // 取消倒计时
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
