/*
 * Decides, for each touch gesture, whether this list or its parents handle it. On touch-down it
 * records the start point and asks the parent chain not to intercept. On each move it intercepts
 * when horizontal travel from that start point exceeds vertical travel, and otherwise defers to
 * RecyclerView's own interception. Up and cancel let the parents intercept again.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按下时请求父控件不要拦截事件，横向滑动时由自身拦截事件
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set only on ACTION_DOWN, so each move is compared with where the finger first landed rather
     * than with the previous move; going from (100,100) to (130,120) gives 30 against 20 and
     * intercepts.
     */
    private int lastX = 0;
    private int lastY = 0;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // getAction() is not masked here, so multi-touch pointer actions match none of these cases
        // and fall to default.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                intercepted = false;
                lastX = x;
                lastY = y;
                // 请求所有父控件及祖宗控件不要拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                //横向滑动时拦截事件
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                getParent().requestDisallowInterceptTouchEvent(false);
                intercepted = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                getParent().requestDisallowInterceptTouchEvent(false);
                intercepted = false;
                break;
            }
            default:
                break;
        }

        // A true result from either this check or the superclass takes the gesture away from the
        // children.
        if (intercepted || super.onInterceptTouchEvent(ev)) {
            return true;
        }
        return false;
    }
}
