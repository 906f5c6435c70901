/*
 * An ImageView whose displayed matrix is built from two parts. base fits the drawable into the
 * view, and user holds the zoom and pan from gestures. apply() combines them, pulls the image back
 * so no gap shows on a side it overfills, and sets the result. Until enable() is called the view
 * acts like a plain AppCompatImageView and ignores these gestures.
 */
package com.cylalia.lib_core.widgets.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that, once enabled, lets the user zoom the image with two fingers (1x to 4x),
 * drag the zoomed image within its bounds and double-tap to switch between 1x and 2x. At 1x the
 * image is fitted to the view.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    /**
     * The shown matrix is always base followed by user; only user changes with gestures, and fit()
     * resets both.
     */
    private final Matrix base = new Matrix();
    private final Matrix user = new Matrix();
    private final Matrix shown = new Matrix();
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Touch and refitting on size or drawable changes depend on this flag, which only enable()
     * sets.
     */
    private boolean enabled;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // onScroll's distances are previous minus current position, so they are negated to
                // move the image with the finger.
                user.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap above 1x (1.01 allows for float error) multiplies by 1/scale to
                // return to 1x; otherwise it zooms to 2x at the tap point.
                zoomBy(scale() > 1.01f ? 1f / scale() : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** Turns zooming and dragging on. */
    public void enable() {
        enabled = true;
        setScaleType(ScaleType.MATRIX);
        fit();
    }

    private float scale() {
        float[] values = new float[9];
        user.getValues(values);
        // Only the x scale is read; gestures scale x and y by the same factor, so it stands for
        // both.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float x, float y) {
        // The target scale is clamped to 1..MAX_SCALE and then applied as a ratio. For example,
        // scale 3 with factor 2 gives target 4 and postScale by 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale() * factor));
        user.postScale(target / scale(), target / scale(), x, y);
        apply();
    }

    private void fit() {
        Drawable d = getDrawable();
        base.reset();
        user.reset();
        // Without a drawable or before layout (width 0), base stays the identity; onSizeChanged
        // calls fit() again once the view has a size.
        if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps the image over the view (no empty edge on a side it overfills) and shows it. */
    private void apply() {
        Drawable d = getDrawable();
        shown.set(base);
        shown.postConcat(user);
        if (d != null) {
            bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            shown.mapRect(bounds);
            // A side that fits is centred. A side that overfills is shifted only to close a gap.
            // For example, 1050 px of image in an 800 px view with left at 50 gives dx = −50 and
            // leaves the right edge at 1000.
            float dx = bounds.width() <= getWidth() ? (getWidth() - bounds.width()) / 2 - bounds.left
                    : Math.min(0, -bounds.left) + Math.max(0, getWidth() - bounds.right);
            float dy = bounds.height() <= getHeight() ? (getHeight() - bounds.height()) / 2 - bounds.top
                    : Math.min(0, -bounds.top) + Math.max(0, getHeight() - bounds.bottom);
            // The correction goes into user as well, so the next gesture starts from the bounded
            // position instead of jumping.
            user.postTranslate(dx, dy);
            shown.postTranslate(dx, dy);
        }
        setImageMatrix(shown);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (enabled) {
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (enabled) {
            fit();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Drags and double taps are ignored while a pinch is in progress.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // While zoomed in, the parent may not intercept, so drags pan the image; at 1x the parent
        // can take the gesture.
        getParent().requestDisallowInterceptTouchEvent(scale() > 1.01f);
        return true;
    }
}
