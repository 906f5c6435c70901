/*
 * A pre-draw listener on the root runs capture before each frame. capture renders the root into a
 * small bitmap shifted so this view's corner is its origin, blurs the bitmap and invalidates this
 * view. draw then paints that bitmap, scaled back up, before the children. The capturing flag
 * keeps this view out of its own picture, and ownFrame skips the pre-draw caused by its own
 * invalidate so captures do not loop. setupWith must be called before a capture can happen, and
 * the listener is removed on detach or when rebinding.
 */
package com.cylalia.lib_core.widgets.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import blur.RenderBlurAlgorithm;

/**
 * Shows, blurred, whatever of the root view lies behind it. Before each frame the root is drawn
 * at an eighth of its size into a bitmap (over the frame clear drawable, so transparent parts do
 * not smear), blurred, and drawn back scaled up behind this view's children with the algorithm's
 * paint.
 */
public class BlurView extends FrameLayout {

    private static final float SCALE = 8f;

    private ViewGroup root;
    private RenderBlurAlgorithm algorithm;
    private Drawable frameClear;
    private float radius = 16;
    private Bitmap bitmap;
    private boolean capturing;
    /** Set when the last frame was asked for by this view's own capture, which need not repeat. */
    private boolean ownFrame;
    private final int[] rootLocation = new int[2];
    private final int[] location = new int[2];
    /**
     * Returning true lets the frame proceed after the capture.
     */
    private final ViewTreeObserver.OnPreDrawListener preDraw = () -> {
        capture();
        return true;
    };

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView setupWith(ViewGroup root, RenderBlurAlgorithm algorithm) {
        if (this.root != null) {
            // Rebinding removes the listener from the previous root, so only one root drives
            // captures.
            this.root.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        }
        this.root = root;
        this.algorithm = algorithm;
        root.getViewTreeObserver().addOnPreDrawListener(preDraw);
        return this;
    }

    public BlurView setFrameClearDrawable(Drawable drawable) {
        this.frameClear = drawable;
        return this;
    }

    /** Blur radius in pixels of the full-size picture. */
    public BlurView setBlurRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public RenderBlurAlgorithm getLocalBlurAlgorithm() {
        return algorithm;
    }

    private void capture() {
        if (ownFrame) {
            ownFrame = false;
            return;
        }
        if (root == null || capturing || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The bitmap is an eighth of this view's size and at least 1x1: a 1080x400 view gives
        // 135x50.
        int w = Math.max(1, (int) (getWidth() / SCALE));
        int h = Math.max(1, (int) (getHeight() / SCALE));
        // The bitmap is reused while its size stays the same and replaced when the size changes.
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        root.getLocationOnScreen(rootLocation);
        getLocationOnScreen(location);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1 / SCALE, 1 / SCALE);
        // The scale was applied first, so this translation is in full-size pixels. It moves the
        // root so this view's top-left corner lands at the bitmap origin: a root at screen y 0 and
        // this view at 600 shifts the root up by 600 px.
        canvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        if (frameClear != null) {
            // The drawable is sized to the whole root in the same shifted coordinates, so it
            // covers exactly the area the root draws over.
            frameClear.setBounds(0, 0, root.getWidth(), root.getHeight());
            frameClear.draw(canvas);
        }
        capturing = true;
        // The finally block clears the flag even if drawing throws, so the view is not left
        // skipping its own draw on later frames.
        try {
            root.draw(canvas);
        } finally {
            capturing = false;
        }
        // The radius is scaled down with the picture: the default 16 becomes 2 pixels of the small
        // bitmap, and never less than 1.
        algorithm.blur(bitmap, Math.max(1, Math.round(radius / SCALE)));
        // invalidate triggers another pre-draw, and ownFrame makes that one return at once.
        ownFrame = true;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // while the root is drawn into the bitmap, this view leaves itself out of the picture
        if (capturing) {
            return;
        }
        if (bitmap != null && algorithm != null) {
            canvas.save();
            // Drawing at scale 8 stretches the small bitmap back over the whole view.
            canvas.scale(SCALE, SCALE);
            canvas.drawBitmap(bitmap, 0, 0, algorithm.getPaint());
            canvas.restore();
        }
        super.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (root != null) {
            root.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        }
    }
}
