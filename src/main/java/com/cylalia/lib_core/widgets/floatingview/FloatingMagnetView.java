/*
 * A draggable frame that follows the finger within vertical limits, treats short presses as
 * clicks, and on release glides to the nearer left or right edge. ACTION_DOWN records the start
 * positions, refreshes the parent bounds and stops any running glide. ACTION_MOVE offsets the view
 * by the finger's travel. ACTION_UP snaps to an edge and may notify the listener. An inner
 * Runnable on the main looper runs the glide, closing a growing share of the remaining gap on each
 * pass for about 400 ms. The chosen side and a bottom-relative y go into one static preferences
 * file that subclasses read.
 */
package com.cylalia.lib_core.widgets.floatingview;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import listener.FloatingViewCallback;
import app.util.UiUtils;
import app.util.DensityUtil;

public class FloatingMagnetView extends FrameLayout {
    /**
     * 贴边动画移动器
     */
    protected MoveAnimator animator;
    /**
     * View在父布局中V的宽度最大值，用于贴边，防止超出屏幕
     */
    protected int maxX;

    /**
     * View在父布局中V删的高度最大值，防止超出屏幕
     */
    private int maxY;

    /**
     * View在父布局中Y的高度最小值，可防止View顶出界
     */
    private int minY;

    //开始的X
    private float startX;
    //开始的Y
    private float startY;
    /**
     * 记录上一次手指Down下去的位置
     */
    private float downRawX;
    /**
     * Raw values are screen coordinates, so finger travel is measured independently of the view
     * moving beneath it.
     */
    private float downRawY;

    /**
     * 贴边动画是否在左侧*/
    private boolean isLeft=true;
    /**
     * 浮标移动事件监听类
     */
    private FloatingViewCallback magnetListener;

    /**
     * 触摸View时按下的时间，主要用来区分点击和移动事件
     */
    private long downTime;

    /**
     * 横竖屏切换为横屏时记录的Y
     */
    private float savedY;
    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * Initialised when the class loads, so UiUtils.app must already hold a
     * context at that point. All instances share the "floatView" file.
     */
    private static SharedPreferences prefs = UiUtils.app.getSharedPreferences("floatView", Context.MODE_PRIVATE);

    /**
     * The other two constructors end here, so initView runs once for every instance.
     */
    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called on ACTION_DOWN. downTime is later compared against a 150 ms click threshold.
     */
    private void recordTouchDown(MotionEvent event) {
        startX = getX();
        startY = getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downTime = System.currentTimeMillis();
    }

    /**
     * 每次手势抬起，处理完事件移动到贴边位置后，清除掉横竖屏切换时记录的Y
     */
    private void clearSavedY() {
        savedY = 0;
    }

    /**
     * Uses the system display metrics, not the metrics of this view's context.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Reads from the single static preferences file shared by every instance.
     */
    public static int getPrefInt(String name, int def) {
        return prefs.getInt(name, def);
    }

    public static boolean getPrefBoolean(String name, boolean def) {
        return prefs.getBoolean(name, def);
    }

    /**
     * View的初始化
     */
    private void initView() {
        // One animator per view, reused for every glide.
        animator = new MoveAnimator();

        //高度限制为 statusBar以下
        minY = DensityUtil.getStatusBarHeight(getContext());
        setClickable(true);

    }

    /**
     * 横竖屏切换的时候，如果切换为横屏则记录当前的Y
     * @param isLandscape 是否为横屏
     */
    private void rememberYIfLandscape(boolean isLandscape) {
        // In portrait savedY is left unchanged, so a landscape y survives until the next snap uses
        // it.
        if (isLandscape) {
            savedY = getY();
        }
    }

    /**
     * Relative move, applied step by step by MoveAnimator.
     */
    private void moveBy(float dx, float dy) {
        setX(getX() + dx);
        setY(getY() + dy);
    }

    /**
     * apply() writes asynchronously. The same applies to putPrefBoolean.
     */
    public static void putPrefInt(String name, int b) {
        prefs.edit().putInt(name, b).apply();
    }

    public static void putPrefBoolean(String name, boolean b) {
        prefs.edit().putBoolean(name, b).apply();
    }

    /**
     * 处理移动事件
     *
     * @param event 移动事件
     */
    private void onTouchMove(MotionEvent event) {
        // Example: the view is at x 100 and the finger goes down at raw x 300. When the finger
        // reaches 350, x becomes 150.
        float x = startX + event.getRawX() - downRawX;
        float y = startY + event.getRawY() - downRawY;
        //不划出边界判断,最小值应该为状态栏的下沿，最大值应为父布局高度减去View高度
        y = (y < minY) ? minY : y;
        // maxY is set by updateBounds on ACTION_DOWN. Example: maxY 1920, height 200 and y 1800
        // clamp to 1720.
        y = (y > maxY - getHeight()) ? maxY - getHeight() : y;
        setX(x);
        setY(y);
    }
    protected void notifyMagnetClicked() {
        if (magnetListener != null) {
            magnetListener.onMagnetClick(this);
        }
    }
    public void slideToEdge(AnimatorListenerAdapter listener){
    }
    /**
     * 手指抬起时，是否位于屏幕左侧或者右侧的中线左边
     *
     * @return 是否位于屏幕左侧
     */
    protected boolean isOnLeftHalf() {
        // Also stores the result in isLeft, which a later configuration change reuses. Example:
        // maxX 880 gives midX 440, and x 500 counts as the right half.
        int midX = maxX / 2;
        isLeft = getX() < midX;
        return isLeft;
    }

    /**
     * 根据手指触摸事件，判断是否能算进行Click
     *
     * @return 是否能算进行Click
     */
    protected boolean isClickGesture() {
        // Only the elapsed time is checked, not the distance moved, so any gesture shorter than
        // 150 ms counts as a click.
        return System.currentTimeMillis() - downTime < 150;
    }

    /**
     * 手指抬起后，将View移动到屏幕边界
     */
    public void snapToEdge() {
        moveToEdge(isOnLeftHalf(), false);
    }

    /**
     * 处理横竖屏切换，实时更新改变后的屏幕宽高
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A detached view has no bounds to recompute, so nothing is done.
        if(getParent()!=null) {
            final boolean isLandscape=newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE;
            rememberYIfLandscape(isLandscape);
            ((ViewGroup)getParent()).post(new Runnable() {
                @Override
                public void run() {
                    updateBounds();
                    moveToEdge(isLeft,isLandscape);
                }
            });
        }
    }

    /**
     * 对触摸事件的处理、移动的处理和点击事件的分发处理
     *
     * @param event 触摸事件
     * @return 是否处理事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A null event is reported as not handled.
        if (event == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                updateBounds();
                animator.cancelMove();
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            // There is no break here, so control continues into the CANCEL case, which only
            // breaks.
            case MotionEvent.ACTION_UP:
                clearSavedY();
                // The snap is started before the click callback runs.
                snapToEdge();
                if (isClickGesture()) {
                    notifyMagnetClicked();
                }
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        // The event is always consumed, so the later MOVE and UP events of the gesture keep
        // arriving here.
        return true;
    }

    /**
     * 将View移动到边界
     *
     * @param isOnLeft 是否停靠屏幕左边
     * @param isOnChange 是否出现在 配置变化 之后
     */
    public void moveToEdge(boolean isOnLeft,boolean isOnChange) {
        // Keeps a 13 px margin from each edge. Example: maxX 880 gives x 13 on the left and 867 on
        // the right.
        final float moveDistance = isOnLeft ? 13 : maxX - 13;
        float dy=getY();
        // An ordinary snap that finds a y saved in landscape glides back to that y and clears it.
        // A configuration change keeps the current y.
        if (!isOnChange&&savedY!=0){
            dy=savedY;
            clearSavedY();
        }
        FloatingMagnetView.putPrefBoolean("isLeft", isOnLeft);
        // Stores the gap between the view's bottom and the parent's bottom. Example: maxY 1920, dy
        // 600 and height 200 store 1120.
        FloatingMagnetView.putPrefInt("y", (int) (maxY - dy - getHeight()));

        // The target y is clamped between 0 and maxY minus the view's height.
        animator.startMove(moveDistance, Math.min(Math.max(0, dy), maxY - getHeight()));
    }

    public void startAnimation(){

    }
    /**
     * 处理点击事件
     *
     * @param l 点击事件接口回调
     */
    public void setMagnetViewListener(FloatingViewCallback l) {
        this.magnetListener = l;
    }

    /**
     * 更新View自身和贴边动画可移动的范围，
     */
    protected void updateBounds() {
        // Without a parent the previous bounds stay in place.
        View parentView=(ViewGroup)getParent();
        if(parentView!=null) {
            // maxX is the largest x that keeps the whole view inside the parent's width.
            maxX = parentView.getWidth() - getWidth();
            maxY = parentView.getHeight();
        }
    }

    /**
     * @describe 抬手后使用动画移动到贴边时的位移
     *
     */
    protected class MoveAnimator implements Runnable {
        /**
         * Bound to the main looper, so each step moves the view on the UI thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        private float targetX;
        private float targetY;
        private long startTime;

        private void cancelMove() {
            handler.removeCallbacks(this);
        }
        void startMove(float targetX, float targetY) {
            this.targetX = targetX;
            this.targetY = targetY;
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Stops the glide once the view is no longer attached.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // Each pass moves by the remaining gap times the elapsed fraction of 400 ms. Example:
            // at 100 ms the view covers a quarter of what is left. From 400 ms on the fraction is
            // 1, so it lands exactly on the target and stops reposting.
            float durationProgress = Math.min(1, (System.currentTimeMillis() - startTime) / 400f);
            float deltaX = (targetX - getX()) * durationProgress;
            float deltaY = (targetY - getY()) * durationProgress;
            moveBy(deltaX, deltaY);
            if (durationProgress < 1) {
                handler.post(this);
            }
        }
    }
}
