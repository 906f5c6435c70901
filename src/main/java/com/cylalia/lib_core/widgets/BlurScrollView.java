/*
 * Scroll view with a snapping top band of topHeight pixels. When the scroll position ends inside
 * the band, it animates either back to 0 or to exactly topHeight, and touches on the band while it
 * is visible are left to the children. Touch interception, touch handling, fling and computeScroll
 * all lead to snapToEdge, while a gesture listener handles fast vertical flings inside the band.
 * Both paths share lastSnapTime, so a second snap within snapIntervalMs is dropped.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.Scroller;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public class BlurScrollView extends androidx.core.widget.NestedScrollView {

    private boolean autoScrolling;
    private boolean snapping;
    private OverScroller overScroller;
    private long lastSnapTime;  // 记录上次吸附时间
    private GestureDetector gestureDetector; // 嵌套滑动手势监测
    private int topHeight = 400;  // 吸附触发的距离
    private float downY;
    private int currentScrollY;
    private int lastScrollY;
    private int halfTopHeight = topHeight/2; // 吸附方向的距离界限
    private long snapIntervalMs = 200;
    /**
     * Picks the target from the current position: with topHeight 400, a scrollY of 150 animates to
     * 0, 300 animates to 400, and 500 is left alone. The animations are posted, so snapping is
     * already false again when they run.
     */
    private void snapToEdge() {
        currentScrollY = getScrollY();
        if (snapping) {
            return;
        }
        long now = System.currentTimeMillis();
        // The now>lastSnapTime test lets a snap through when the clock reads earlier than the last
        // snap, where the difference would be negative and would otherwise pass the interval
        // check.
        if (now>lastSnapTime&& now-lastSnapTime<=snapIntervalMs) {
            return;
        }
        lastSnapTime = now;
        snapping = true;
        if (currentScrollY < halfTopHeight) {  // 接近0时
            animateScrollToTop(); // 动画吸附效果
        } else if (currentScrollY >= halfTopHeight && currentScrollY <= topHeight) {  // 中间区域吸附
            animateScrollTo(topHeight);
        }
        snapping = false;
    }

    public BlurScrollView(Context context) {
        this(context, null);
    }

    public BlurScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    private void initScroller() {
        try {
            // Reads the parent class's private mScroller by reflection so that running flings can
            // be stopped; if the lookup fails overScroller stays null, which is why each use
            // checks it.
            Field scrollerField = androidx.core.widget.NestedScrollView.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            overScroller = (OverScroller) scrollerField.get(this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void onSnapFinished() {
        // 在吸附结束后的操作
        snapToEdge();
    }

    // 动画吸附到某个位置
    private void animateScrollTo(int targetY) {
        int startY = getScrollY();
        Scroller scroller = new Scroller(getContext());
        // Each call uses a fresh Scroller; the posted Runnable re-posts itself and scrolls to the
        // interpolated Y until computeScrollOffset reports that the 300ms animation is done.
        scroller.startScroll(0, startY, 0, targetY - startY, 300); // 动画时间为300ms
        post(new Runnable() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    scrollTo(0, scroller.getCurrY());
                    new StringBuilder().append("scroller.getCurrY():").append(scroller.getCurrY());
                    post(this); // 继续更新
                }
            }
        });
    }

    // 动画吸附到顶部 (0)
    private void animateScrollToTop() {
        int startY = getScrollY();
        Scroller scroller = new Scroller(getContext());
        scroller.startScroll(0, startY, 0, -startY, 300); // 动画时间为300ms
        post(new Runnable() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    scrollTo(0, scroller.getCurrY());
                    post(this); // 继续更新
                }
            }
        });
    }

    @Override
    public void computeScroll() {
        // Catches an upward scroll that crosses into the band: with topHeight 400, moving from 410
        // to 395 stops the running fling and snaps, here to 400. lastScrollY must be refreshed on
        // every call for this comparison to work.
        int yNow = getScrollY();
        if (lastScrollY > yNow){
            if (lastScrollY > topHeight+2
                    &&yNow<=topHeight && !autoScrolling){
                if (overScroller != null) overScroller.abortAnimation();
                snapToEdge();
            }
        }
        lastScrollY = getScrollY();
        super.computeScroll();
    }

    @Override
    public void fling(int velocityY) {
        new StringBuilder().append("velocityY:").append(velocityY)
                .append(",getScrollY():").append(getScrollY());
        // currentScrollY is the value cached by the last interception or snap, not a fresh read.
        // Inside the band the fling gets zero velocity; otherwise it runs normally and a snap
        // check follows 220ms later (snapIntervalMs plus 20).
        if (currentScrollY<=topHeight){
            super.fling(0);
        }else {
            super.fling(velocityY);
            postDelayed(this::onSnapFinished,snapIntervalMs+20);
        }

    }
    public OverScroller getOverScroller(){
        return this.overScroller;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        currentScrollY = getScrollY();
        // A new touch stops any fling in progress and records downY in view coordinates for
        // onTouchEvent.
        if (ev.getAction()==MotionEvent.ACTION_DOWN){
            downY = ev.getY();
            if (overScroller != null) overScroller.abortAnimation();
            new StringBuilder().append("ACTION_DOWN,downY:").append(downY);
        }
        if (currentScrollY<topHeight){
            int[] location = new int[2];
            getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];

            int width = this.getWidth();
            int height = topHeight;

            // Rectangle from the view's top left on screen, view width by topHeight, tested
            // against raw screen coordinates; touches inside are not intercepted.
            Rect hitRect = new Rect(left,top,left+width,top+height);
            int x = (int)ev.getRawX();
            int y = (int)ev.getRawY();
            if (hitRect.contains(x,y)){
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (autoScrolling || snapping) {
            return super.onTouchEvent(ev); // 锁定期间直接交给父类处理
        }
        // The detector is created on first use and sees each event first; if it does not consume
        // the event, ACTION_UP triggers a snap.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new FlingListener());
        }
        if ( gestureDetector.onTouchEvent(ev)) {
            return true;
        } else {
            if (ev.getAction()==MotionEvent.ACTION_UP ){
                if ( !autoScrolling) {
                    snapToEdge();
                }
            }
            // While the band is showing, a gesture that began above topHeight (in view y) is not
            // handled here.
            if (currentScrollY<topHeight && !(downY>=topHeight)){
                return false;
            }
            return super.onTouchEvent(ev);
        }
    }
    /**
     * Truncates to int and derives halfTopHeight again, so 401.6 gives 401 and 200.
     */
    public void setTopHeight(float height){
        this.topHeight = (int) height;
        this.halfTopHeight = (int)(height/2.0f);
    }

    private class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            currentScrollY = getScrollY();
            new StringBuilder().append("Fling\uff1a").append(velocityY).append(",velocityX:").append(velocityX);
            // Acts only on mostly vertical flings faster than 1000 px/s while the band is showing;
            // a velocityY below 0 (finger moving up) scrolls to topHeight, and any other value
            // scrolls to 0.
            if ( currentScrollY<topHeight && Math.abs(velocityY)>1000 && !snapping
                    && Math.abs(velocityY)>Math.abs(velocityX)){
                // 防止多次吸附冲突
                long now = System.currentTimeMillis();
                if (now>lastSnapTime&& now-lastSnapTime<=snapIntervalMs) {
                    return true;
                }
                lastSnapTime = now;
                autoScrolling = true;
                // 快速滑动时直接吸附到顶部或底部
                if (velocityY < 0) {
                    animateScrollTo(topHeight);
                } else {
                    animateScrollToTop();
                }
                autoScrolling = false;
                return true;
            }
            return false;
        }
    }
}
