package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plain ring of {@link CircleProgress} without the number in the middle (the screens show
 * their own text beside it); it also hands back the value it shows.
 */
public class CircleProgress3 extends CircleProgress {

    public CircleProgress3(Context context) {
        this(context, null);
    }

    public CircleProgress3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showValue = false;
    }

    public float getValue() {
        return value;
    }
}
