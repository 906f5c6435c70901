/*
 * Turns horizontal touch input into a stream of pixel deltas reported to a ScrollCallback. Drags
 * are forwarded directly from onTouchEvent, while flings and smoothScrollBy animate a Scroller. A
 * Handler polls that Scroller by re-posting a message to itself until the animation finishes. A
 * finished fling calls onFlingSettled and switches to the settle message, and when the settle
 * phase finishes, onScrollEnded fires. The scrolling flag makes onScrollStarted and onScrollEnded
 * each fire at most once per scroll.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * 惯性滚动控制器
 */
public class FlingScroller {

    private final ScrollCallback callback;
    private final int flingMessage = 0;
    private final int settleMessage = 1;
    private final Handler handler;
    private Scroller scroller;
    private int lastScrollX;
    private final GestureDetector gestureDetector;
    private boolean scrolling;
    private float lastTouchX;

    public FlingScroller(Context context, ScrollCallback callback) {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                scroller.computeScrollOffset();
                int curX = scroller.getCurrX();
                // The delta is previous minus current, so the reversed fling velocity comes out in
                // the finger's direction. For example, a rightward fling moves curX from 0 to -10
                // and reports +10.
                int diffX = lastScrollX - curX;
                lastScrollX = curX;
                if (diffX != 0) {
                    FlingScroller.this.callback.onScrolledBy(diffX);
                }
                // Snaps the last sub-pixel step to the final position and stops the animation, so
                // the loop ends.
                if (Math.abs(curX - scroller.getFinalX()) < 1) {
                    lastScrollX = scroller.getFinalX();
                    scroller.forceFinished(true);
                }
                if (!scroller.isFinished()) {
                    // Re-posts the same kind of message, so each animation frame is one message
                    // and msg.what carries the phase (fling or settle).
                    handler.sendEmptyMessage(msg.what);
                } else if (msg.what == flingMessage) {
                    // If onFlingSettled starts smoothScrollBy, settle then cancels that fling
                    // message and reschedules it as the settle message. That animation therefore
                    // ends with endScroll instead of a second settle.
                    settle();
                } else {
                    endScroll();
                }
                return true;
            }
        });

        this.callback = callback;
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollX = 0;
                scroller.fling(0, lastScrollX, (int) (-velocityX), 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
                scheduleMessage(flingMessage);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                //移动已在onTouchEvent中处理
                return true;
            }
        };
        gestureDetector = new GestureDetector(context, simpleOnGestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        scroller.setFriction(.05f);
    }

    private void cancelPendingMessages() {
        handler.removeMessages(flingMessage);
        handler.removeMessages(settleMessage);
    }

    private void settle() {
        callback.onFlingSettled();
        scheduleMessage(settleMessage);
    }

    private void scheduleMessage(int msg) {
        cancelPendingMessages();
        handler.sendEmptyMessage(msg);
    }

    private void beginScroll() {
        if (!scrolling) {
            scrolling = true;
            callback.onScrollStarted();
        }
    }

    void endScroll() {
        if (scrolling) {
            callback.onScrollEnded();
            scrolling = false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                scroller.forceFinished(true);
                cancelPendingMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncated to whole pixels. lastTouchX advances only when a pixel is emitted, so
                // moves of 0.4, 0.4 and 0.4 report nothing, nothing and then 1.
                int diff = (int) (event.getX() - lastTouchX);
                if (diff != 0) {
                    beginScroll();
                    callback.onScrolledBy(diff);
                    lastTouchX = event.getX();
                }
                break;
            default:
                break;
        }

        // An up event that the detector does not consume as a fling settles immediately.
        if (!gestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                settle();
            }
        }
        return true;
    }

    public void smoothScrollBy(int diff, int duration) {
        scroller.forceFinished(true);
        lastScrollX = 0;
        // A duration of zero means 400 ms. Because deltas are previous minus current,
        // smoothScrollBy(100) reports -100 in total.
        scroller.startScroll(0, 0, diff, 0, (duration != 0) ? duration : 20 * 20);
        scheduleMessage(flingMessage);
        beginScroll();
    }


    public interface ScrollCallback {

        void onScrolledBy(int deltaX);

        void onFlingSettled();

        void onScrollStarted();

        void onScrollEnded();
    }
}
