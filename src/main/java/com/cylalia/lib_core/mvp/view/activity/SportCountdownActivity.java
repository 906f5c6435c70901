/*
 * Shows a full-screen countdown before a workout starts. An RxJava range emits 0 to 4, one second
 * apart, on the main thread, and each tick animates the text. Ticks 0, 1 and 2 show 3, 2 and 1 and
 * pass that text to ConfigManager as a one-item list. Tick 3 shows "GO", passes the start words
 * for the sport type, vibrates, opens SportActivity with the sport and goal values from the
 * intent, and finishes. The back key bypasses the base handling, and onDestroy disposes the
 * subscription.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.atk.ota.SingletonNavigator;
import app.base.Presenter;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.ConfigManager;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SportCountdownActivity extends BaseActivity {

    private TextView countDownText;
    private AnimationSet animationSet;
    private Disposable countDownDisposable;
    /**
     * The default here is 1 but a missing intent extra gives 2; both pick the same running text.
     */
    private int sportType = 1;  //运动类型  1、2: 跑步 3：健走 4：爬山 5：骑行
    private int goalType = 1000;
    private String goalValue = "";

    private List<String> speakTexts = new ArrayList<>();

    public static void start(Context context, int sportType, int goalType, String goalValue) {
        SingletonNavigator.getInstance().openSportCountdown(context, sportType, goalType, goalValue);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_count_down;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Extras are read under the keys "type", "goalType" and "goalValue"; a missing int
            // extra falls back to the default shown.
            sportType = intent.getIntExtra("type", 2);
            goalType = intent.getIntExtra("goalType", 1000);
            // If the extra is absent, this replaces the empty default with null.
            goalValue = intent.getStringExtra("goalValue");
        }
        // Arguments are start 0, count 5, initial delay 0 and period 1 second, so ticks 0 to 4
        // arrive with the first one at once. observeOn moves them to the main thread, because the
        // ticks change views.
        countDownDisposable = Flowable.intervalRange(0L, 5L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((n) -> onCountdownTick(n))
                .doOnComplete(() -> onCountdownComplete())
                .subscribe();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .init();
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected void setupViews() {
        countDownText = findViewById(ViewIds.count_down);
        // The alpha fades from 0.1 to full. The scale goes from 1 to 1 on both axes, so the size
        // stays the same and its pivot at (100, 200) px has no visible effect.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 1.0f,
                1.0f, 1.0f,
                100.0f,  // 中心点x坐标
                200.0f   // 中心点y坐标
        );

        // setDuration on the set applies 500 ms to both children, so each tick animates for half
        // of its one-second period.
        animationSet = new AnimationSet(true); // true表示使用共享插值器
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    /**
     * 处理倒计时每一秒的逻辑
     *
     * @param second 当前计时的秒数（从0开始）
     */
    private void onCountdownTick(Long second) throws Exception {
        // 1. 计算剩余秒数
        long remainingSeconds = 4L - second;

        // 2. 触发倒计时文本的动画（缩放、渐变）
        countDownText.startAnimation(animationSet);

        // 3. 根据剩余秒数更新UI和执行对应操作
        if (remainingSeconds == 1) {
            // 倒计时最后一秒：准备开始运动
            speakTexts.clear();
            // The shared list is cleared first, so it holds only this tick's words: "开始" plus one
            // word for types 1 to 5, or just "开始" for any other type.
            speakTexts.add("开始");
            // 根据运动类型添加对应文本
            if (sportType == 1 || sportType == 2) {
                speakTexts.add("跑步");
            } else if (sportType == 3) {
                speakTexts.add("健走");
            } else if (sportType == 4) {
                speakTexts.add("爬山");
            } else if (sportType == 5) {
                speakTexts.add("骑行");
            }
            // 提交文本列表
            ConfigManager.getInstance().setItems(speakTexts);

            // 显示"GO"提示
            countDownText.setText("GO");
            // 触发设备震动（时长500ms）
            Vibrator vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
            // getSystemService can return null, so the vibration is skipped then.
            if (vibrator != null) {
                vibrator.vibrate(500);
            }

            // 启动运动Activity，传递运动类型和目标参数
            SportActivity.startActivity(context, sportType, goalType, goalValue);
            // 关闭当前倒计时Activity
            finish();
        } else {
            // 倒计时未结束：更新剩余秒数显示
            countDownText.setText(String.valueOf(3L - second));
            // 同样提交剩余秒数文本
            speakTexts.clear();
            // Matches the shown number: second 0 gives "3", 1 gives "2", 2 gives "1".
            speakTexts.add(String.valueOf(3L - second));
            ConfigManager.getInstance().setItems(speakTexts);
        }
    }

    /**
     * 倒计时完成时的回调
     */
    private static void onCountdownComplete() throws Exception {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消倒计时订阅
        if (countDownDisposable != null) {
            // Disposing stops any pending tick from touching the views of a destroyed activity,
            // and setting null prevents a second dispose.
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // For the back key this returns false without calling super, so the base back handling is
        // not started and the countdown cannot be left that way; other keys go to super.
        return i == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(i, keyEvent);
    }
}
