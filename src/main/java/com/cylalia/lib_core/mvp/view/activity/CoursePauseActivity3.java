/*
 * Runs a timed rest break between exercises with extend and skip buttons, opened for a result by
 * start5. setupViews takes the rest length, next action name and image URL from the intent and
 * finds the views. initData2 then shows the next action, plays a language-dependent start cue and
 * starts a countdown that updates the number and the circular progress every second. Extending
 * adds 20 seconds to what remains and can be done once; skipping or reaching the end finishes with
 * result code 1000. onDestroy cancels the timer and releases the MediaPlayer.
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
import android.widget.TextView;

import app.base.Presenter;
import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;
import app.util.MathUtils;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.widgets.CircleProgress;

/**
 * 课程休息界面
 */
public class CoursePauseActivity3 extends BaseActivity {
    /**
     * Seconds remaining. It defaults to 10 and is rewritten by every tick, so the extend button
     * adds to the current remainder.
     */
    private int restTime; // 休息时间

    private CircleProgress progressView; // 圆形休息时间进度条
    private TextView restTimeText; // 剩余休息时间
    private TextView addButton; // 加时间按钮
    private TextView jumpButton; // 跳过按钮
    private TextView actionText; // 休息提示文字
    private ImageView actionAvatar; // 下一个动作的图片
    private TextView actionNameText; // 下一个动作的名称

    private String actionName; // 动作名称
    private String actionUrl; // 动作图片 URL

    private MediaPlayer mediaPlayer; // 提示音播放器
    boolean useChineseAudio; // 是否使用中文音频

    CountDownTimer countDownTimer; // 倒计时

    private String tag = CoursePauseActivity3.class.getSimpleName();

    /**
     * This screen creates no presenter.
     */
    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    /**
     * 初始化音频播放器
     */
    private void prepareMediaPlayer() {
        // Each playAudio call ends in prepareAsync, and this listener starts the sound when
        // preparation is done. mediaPlayer must be created here before playAudio, which skips a
        // null player.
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
    public static void start5(Activity activity, Integer pause, String name, String url) {
        // Opens the screen with request code 1; the caller later gets result code 1000 in
        // onActivityResult.
        Intent intent = new Intent();
        intent.setClass(activity, CoursePauseActivity3.class);
        intent.putExtra("restTime", pause);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, 1); // 启动 Activity 并期待结果
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_course_pause3; // 返回布局 ID
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        prepareMediaPlayer(); // 准备音频播放器
        useChineseAudio = MathUtils.isChinese(); // 检查是否使用中文音频
        actionText.setText(":" + actionName); // 设置休息提示文字
        actionNameText.setText(actionName); // 设置动作名称
        GlideImageLoader.getInstance(context).loadImage(actionUrl, actionAvatar); // 加载动作图片

        // Only a positive rest time plays the start cue and starts the countdown. Otherwise the
        // screen waits for the skip button.
        if (restTime > 0) { // 如果休息时间大于 0
            if (useChineseAudio) {
                playAudio(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.breakstart_zh)); // 播放中文音频
            } else {
                playAudio(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.breakstart)); // 播放默认音频
            }
            startCountDown(); // 开始倒计时
        }
    }

    @Override
    protected void setupViews() {
        // 获取传递的数据
        Intent intent = getIntent();
        if (intent != null) {
            // 10 seconds is used when the caller supplied no rest time.
            restTime = intent.getIntExtra("restTime", 10); // 获取休息时间
            actionName = intent.getStringExtra("name"); // 获取动作名称
            actionUrl = intent.getStringExtra("url"); // 获取动作图片 URL
        }

        // 初始化视图
        progressView = (CircleProgress) findViewById(ViewIds.cp_rest);
        restTimeText = (TextView) findViewById(ViewIds.tv_rest_time);
        addButton = (TextView) findViewById(ViewIds.btn_add);
        jumpButton = (TextView) findViewById(ViewIds.btn_jump);
        actionText = (TextView) findViewById(ViewIds.tv_action);
        actionAvatar = (ImageView) findViewById(ViewIds.iv_action_avatar);
        actionNameText = (TextView) findViewById(ViewIds.tv_action_name);

        // 设置按钮点击监听
        addButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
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
        // Stop then reset returns the player to idle so setDataSource is allowed again while a
        // previous cue is still active.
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
        // The running timer is cancelled before restTime grows, so only one countdown is active.
        // With 12 seconds left the new countdown and progress maximum are 32, and disabling the
        // button limits this to one extension.
        if (id == ViewIds.btn_add) {
            // 增加休息时间
            if (countDownTimer != null) {
                countDownTimer.cancel(); // 取消当前计时器
            }
            restTime += 20; // 每次增加 20 秒
            startCountDown(); // 重新开始倒计时
            addButton.setEnabled(false); // 禁用按钮

        } else if (id == ViewIds.btn_jump) {
            finishWithResult(); // 结束当前界面并返回结果
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        restTimeText.setText("" + restTime); // 设置初始休息时间
        progressView.setMaxValue(restTime); // 设置进度条最大值
        progressView.setValue(restTime); // 设置进度条初始值

        // The countdown lasts restTime * 1000 ms with one tick per second.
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
                // Whole seconds left, truncated: 2500 ms shows 2. The break-end cue plays on the
                // tick where this is 0.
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
        // Result code 1000 plus an intent naming CoursePlayActivity is returned to the activity
        // that called start5.
        setResult(1000, new Intent(CoursePauseActivity3.this, CoursePlayActivity.class)); // 设置返回结果
        finish(); // 结束当前界面
    }

    @Override
    protected void onDestroy() {
        // Cancelling prevents ticks and onFinish after destruction, and releasing frees the
        // player.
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
