/*
 * Stand-in for the unserved haozhang SlantedTextView library: a corner label whose text
 * (android:text) is drawn on a band slanted at 45 degrees.
 */
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text label drawn rotated by 45 degrees about its centre, like a ribbon across a corner.
 */
public class SlantedTextView extends AppCompatTextView {

    public SlantedTextView(Context context) {
        super(context);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the text is turned here, and no coloured band or corner mode is drawn, unlike the
     * library's SlantedTextView, which paints a slanted background in a chosen corner.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(45f, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
