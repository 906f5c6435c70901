/*
 * Stand-in for the unserved gifview library: a view that plays an animated GIF resource
 * (decoded with android.graphics.Movie), centred and scaled to fit. Play and pause keep the
 * short names the app calls.
 */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays a GIF; it starts playing when set, {@link #c()} pauses and {@link #d()} plays again.
 */
public class GifView extends View {

    private Movie movie;
    private boolean paused;
    private long start;
    private int pausedAt;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the GIF in the raw or drawable resource {@code id} and plays it. */
    public void setGifResource(int id) {
        try (InputStream in = getResources().openRawResource(id)) {
            movie = Movie.decodeStream(in);
        } catch (java.io.IOException | RuntimeException e) {
            movie = null;
        }
        pausedAt = 0;
        start = SystemClock.uptimeMillis();
        paused = false;
        requestLayout();
        invalidate();
    }

    /** Pauses on the frame shown. */
    public void c() {
        if (!paused) {
            pausedAt = frameTime();
            paused = true;
        }
    }

    /** Plays on from where it was paused. */
    public void d() {
        if (paused) {
            start = SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    private int frameTime() {
        int duration = movie == null || movie.duration() <= 0 ? 1000 : movie.duration();
        return (int) ((SystemClock.uptimeMillis() - start) % duration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = movie == null ? 0 : movie.width();
        int h = movie == null ? 0 : movie.height();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        movie.setTime(paused ? pausedAt : frameTime());
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!paused && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
