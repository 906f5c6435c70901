/*
 * Stand-in for zxing-lite's ViewfinderView (the served zxing-lite needs CameraX, which is not
 * served): the scan window over the camera preview, a centred square with the outside dimmed,
 * corner marks and a scan line moving down it.
 */
package com.king.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan window.
 */
public class ViewfinderView extends View {

    /**
     * The ratio, colours and sizes are fixed here, and the attributes passed to the constructor
     * are never read. zxing-lite's view takes them from its XML attributes.
     */
    private static final float FRAME_RATIO = 0.7f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int lineOffset;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The scan window in this view's coordinates. */
    public Rect getFrame() {
        int side = (int) (Math.min(getWidth(), getHeight()) * FRAME_RATIO);
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        frame.set(left, top, left + side, top + side);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = getFrame();
        if (f.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, getWidth(), f.top, paint);
        canvas.drawRect(0, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, paint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), paint);
        float density = getResources().getDisplayMetrics().density;
        int corner = (int) (16 * density);
        int thick = (int) (3 * density);
        paint.setColor(Color.rgb(30, 160, 255));
        canvas.drawRect(f.left, f.top, f.left + corner, f.top + thick, paint);
        canvas.drawRect(f.left, f.top, f.left + thick, f.top + corner, paint);
        canvas.drawRect(f.right - corner, f.top, f.right, f.top + thick, paint);
        canvas.drawRect(f.right - thick, f.top, f.right, f.top + corner, paint);
        canvas.drawRect(f.left, f.bottom - thick, f.left + corner, f.bottom, paint);
        canvas.drawRect(f.left, f.bottom - corner, f.left + thick, f.bottom, paint);
        canvas.drawRect(f.right - corner, f.bottom - thick, f.right, f.bottom, paint);
        canvas.drawRect(f.right - thick, f.bottom - corner, f.right, f.bottom, paint);
        lineOffset = (lineOffset + (int) (2 * density)) % f.height();
        canvas.drawRect(f.left + thick, f.top + lineOffset, f.right - thick, f.top + lineOffset + density * 2, paint);
        postInvalidateDelayed(20, f.left, f.top, f.right, f.bottom);
    }
}
