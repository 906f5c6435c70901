/*
 * Animates expanding, fading rings from the view's centre. The circles list holds each ring's
 * start time. onDraw adds a ring once a third of the duration has passed since the last one, sizes
 * and fades each ring by its age, and drops finished rings. It keeps requesting frames while
 * running or while rings remain.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Circles that grow from the centre to the edge of the view and fade while they grow, a new one
 * every third of the duration, while the wave runs (a scanning radar).
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> circles = new ArrayList<>();
    private long duration = 2000;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    private long lastSpawn;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            // Zero makes the first frame's time check pass at once, so a ring appears immediately.
            lastSpawn = 0;
            postInvalidateOnAnimation();
        }
    }

    /** Stops making new circles; those on screen finish growing. */
    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // With the default 2000 ms a ring starts every 666 ms (integer division), so about three
        // rings are alive at once.
        if (running && now - lastSpawn >= duration / 3) {
            circles.add(now);
            lastSpawn = now;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // The alpha from setColor is the starting opacity. It is restored after the loop so each
        // frame scales from the same value.
        int baseAlpha = paint.getAlpha();
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            // A ring's fraction is its age over the duration. A ring 500 ms old with duration 2000
            // is at 0.25, which with linear interpolation gives a quarter of the max radius and
            // 75% of the base alpha.
            float fraction = (now - it.next()) / (float) duration;
            if (fraction >= 1f) {
                it.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            paint.setAlpha((int) (baseAlpha * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * value, paint);
        }
        paint.setAlpha(baseAlpha);
        // After stop, frames keep coming until the last ring reaches its full age.
        if (running || !circles.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
