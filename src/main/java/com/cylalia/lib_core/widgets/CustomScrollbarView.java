/*
 * Draws a horizontal scroll indicator for a RecyclerView as two rounded bars: a full-size track
 * and a thumb whose width and position follow the list's horizontal extent, offset and range.
 * setRecyclerView stores the list and registers a scroll listener. Each scroll and each size
 * change calls updateThumb, which recomputes thumbRect and the corner radius and invalidates.
 * onDraw then paints from those fields, and draws nothing until a list is set.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.R;

public class CustomScrollbarView extends View {
    private int backgroundColor;
    private RecyclerView recyclerView;
    private Context context;
    private int thumbColor;
    private Rect thumbRect;
    /**
     * Half the view height, rounded, so both bars get fully round ends; it stays 0 until the first
     * updateThumb.
     */
    private int cornerRadius;//圆角大小


    public CustomScrollbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        readAttributes(attrs);
    }

    private void attachScrollListener() {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled( RecyclerView recyclerView,  int dx, int dy) {
                    // dx and dy are ignored because the thumb is recomputed from the list's
                    // current scroll metrics.
                    updateThumb();
                }
            });
        }
    }

    /**
     * Only horizontal metrics are read, so the thumb tracks horizontal scrolling only.
     */
    private int getScrollExtent() {
        return recyclerView.computeHorizontalScrollExtent();
    }

    private int getScrollOffset() {
        return recyclerView.computeHorizontalScrollOffset();
    }

    private int getScrollRange() {
        return recyclerView.computeHorizontalScrollRange();
    }

    private void readAttributes(AttributeSet attrs) {
        thumbRect=new Rect();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomScrollbarView);
        // These defaults apply when the XML omits the attribute.
        backgroundColor = a.getColor(R.styleable.CustomScrollbarView_bgColor, Color.parseColor("#EBEBEB"));
        thumbColor = a.getColor(R.styleable.CustomScrollbarView_thumbColor, Color.parseColor("#F8D59C"));
        a.recycle();


    }
    private void updateThumb() {
        int range = getScrollRange();
        int offset = getScrollOffset();
        int extent = getScrollExtent();
        int width = getWidth();
        int height = getHeight();
        cornerRadius = (int) ((height+0.5) / 2);
        // The thumb gets the visible fraction of the content: width 300, range 1000 and extent 250
        // give 75 px.
        int thumbWidth = (int) (width * 1f / range * extent);
        // Maps offset in [0, range − extent] linearly onto [0, width − thumbWidth]. With the
        // numbers above and offset 375, thumbX = 225 × 375 / 750 = 112. When everything fits
        // (range == extent) the thumb stays at 0.
        int thumbX = range - extent == 0 ? 0 : (width - thumbWidth) * offset / (range - extent);
        thumbRect.set(thumbX, 0, thumbX + thumbWidth, height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (recyclerView == null || thumbRect == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(0,0,getWidth(),getHeight(),cornerRadius,cornerRadius,paint);
        paint.setColor(thumbColor);
        canvas.drawRoundRect(thumbRect.left,thumbRect.top,thumbRect.right,thumbRect.bottom,cornerRadius,cornerRadius,paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recompute only once a list exists, because the metric getters read it.
        if (recyclerView != null) {
            updateThumb();
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        attachScrollListener();
    }
}
