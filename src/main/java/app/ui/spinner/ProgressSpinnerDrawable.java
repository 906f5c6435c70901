/*
 * Draws twelve capsule-shaped spokes around the centre with rising alpha and turns the whole ring
 * in 30-degree steps, driven by a looping ValueAnimator. start registers this drawable as the
 * update listener, and each update snaps the angle and calls invalidateSelf. draw rebuilds the
 * spoke path only when the bounds size changes.
 */
package app.ui.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

/**
 * 进度条
 */
public class ProgressSpinnerDrawable extends BaseSpinnerDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    protected ValueAnimator animator;
    protected int cachedWidth = 0;
    protected int cachedHeight = 0;

    protected int rotationAngle = 0;
    protected Path path = new Path();

    public ProgressSpinnerDrawable() {
        super();

        // Runs from 30 to 3600 over ten seconds and restarts forever; a null interpolator means
        // linear timing, and onAnimationUpdate snaps the values to steps.
        animator = ValueAnimator.ofInt(30, 30 * 120);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();

        int width = bounds.width();
        int height = bounds.height();
        // Spoke half-thickness is a 22nd of the width, at least 1; e.g. width 44 gives r = 2, so
        // the spoke spans x = 32 to 44 at mid-height.
        float r = Math.max(1, width / 22f);

        if (this.cachedWidth != width || cachedHeight != height) {
            this.path.reset();

            this.path.addCircle(width - r, height / 2f, r, Path.Direction.CW);
            this.path.addRect(width - 5f * r, height / 2f - r, width - r, height / 2f + r, Path.Direction.CW);
            this.path.addCircle(width - 5f * r, height / 2f, r, Path.Direction.CW);

            this.cachedWidth = width;
            this.cachedHeight = height;
        }

        // save and restore undo the rotations below so they do not carry over to later drawing on
        // this canvas.
        canvas.save();

        float rotationAngle = this.rotationAngle;
        canvas.rotate(rotationAngle, width / 2f, height / 2f);

        for (int i = 0; i < 12; i++) {
            // Alpha starts at 85 for the first spoke and rises by 17 for each one after it.
            paint.setAlpha((int) ((i + 5) * (255 / 15f)));
            canvas.rotate(30f, width / 2f, height / 2f);
            canvas.drawPath(this.path, paint);
        }

        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    /**
     * 监听器
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps to multiples of 30, e.g. 47 becomes 30 and 3599 becomes 3570, so
        // the ring jumps one spoke spacing at a time.
        this.rotationAngle = (int) animation.getAnimatedValue() / 30 * 30;

        invalidateSelf();
    }

    /**
     * 开始
     */
    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    /**
     * 停止
     */
    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Listeners are removed before cancel, so a later start can add this drawable again
            // without registering it twice.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();

            animator.cancel();
        }
    }
}
