/*
 * Vertical wheel picker of strings. The item at selectedIndex is drawn large at the centre,
 * shifted by scrollOffset, and its neighbours are stacked above and below one row apart, fading
 * with distance. During a drag, each time the offset passes half a row the list itself is rotated
 * by one and the offset pulled back a row, so selectedIndex never moves while the content slides
 * past it. On release a Timer task posts every 10 ms to a main-thread Handler, which steps the
 * offset back to 0 and then reports the centred text.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.resources2.ColorRes;
import app.util.DensityUtil;

public class CustomerNumberPicker extends View {

    private Paint paint;

    private List< String> items;
    private int viewWidth;
    private int viewHeight;
    private float smallTextSize;
    private float largeTextSize;
    /**
     * Text alpha runs between these bounds; alphaFor's 0..1 factor is mapped into [120, 255], so
     * far rows stay faintly visible.
     */
    private float minAlpha = 120;
    private float maxAlpha = 255;
    private int defaultTextColor = 0x333333;
    private int selectedColor;
    private int normalColor;
    /**
     * Vertical shift in pixels of every row, positive meaning down; drags keep it within about
     * half a row, and the settle drives it back to 0.
     */
    private float scrollOffset = 0;
    private float touchStartY;
    private OnSelectListener onSelectListener;
    /**
     * Index of the centred row in items; rotation of the list, not this index, is what moves
     * content during a drag.
     */
    private int selectedIndex;
    private Timer timer;
    private ScrollTask scrollTask;
    /**
     * Drawing waits for the first measure, because row positions depend on viewHeight and
     * viewWidth.
     */
    private boolean measured = false;

    public CustomerNumberPicker(Context context) {
        super(context);
        init(context);
    }

    public CustomerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a detach sets timer to null; init already made one for a new view.
        if (timer == null) {
            timer = new Timer();
            // A settle cut off by the detach goes on from the offset where it stopped.
            if (scrollTask != null) {
                scrollTask = new ScrollTask(handler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the timer also stops a running settle; scrollTask stays set until it is
        // scheduled again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        measured = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured && items != null && items.size() > 0) {
            drawItems(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handleUp(event);
                break;
        }
        // Always consumes the event, so the view keeps receiving MOVE and UP for the gesture.
        return true;
    }

    private void handleDown(MotionEvent event) {
        // A new touch stops any running settle so it does not pull against the finger.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        touchStartY = event.getY();
    }

    private void handleMove(MotionEvent event) {
        if (items.isEmpty()) {
            return;
        }
        float touchY = event.getY();
        float offsetY = touchY - touchStartY;
        scrollOffset += offsetY;

        // One row is 2.8 × smallTextSize and the threshold is half of that. With smallTextSize 66
        // px a row is 184.8 and an offset of 100 rotates the last item to the front, leaving
        // −84.8. That row moves into the centre slot at the screen position where it was already
        // drawn (−184.8 + 100).
        if (scrollOffset > 2.8f * smallTextSize / 2f) {
            //向下偏移超过半个单位
            moveLastToFront();
            scrollOffset -= 2.8f * smallTextSize;
        } else if (scrollOffset < 2.8f * -smallTextSize / 2f) {
            //向上偏移超过半个单位
            moveFirstToEnd();
            scrollOffset += 2.8f * smallTextSize;
        }
        // Resetting the start point makes each MOVE add only the movement since the previous
        // event.
        touchStartY = event.getY();
        invalidate();
    }

    private void handleUp(MotionEvent event) {
        // A release with no offset returns early, so no settle runs and the listener is not
        // called.
        if (Math.abs(scrollOffset) < 0.0001) {
            //偏移量几乎为0，直接回基准线
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        // 4 px steps every 10 ms; the settle uses the current timer.
        timer.schedule(scrollTask, 0, 10);
    }

    private void drawItems(Canvas canvas) {
        //先画基准线上的
        //中间选中的
        float centerAlpha = alphaFor(viewHeight / 4f, scrollOffset);
        paint.setTextSize(largeTextSize);
        paint.setColor(selectedColor);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * centerAlpha));
        float centerX = (float) (viewWidth / 2.0);
        float centerY = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // drawText places text by its baseline, so shifting by the middle of the font's top and
        // bottom centres the glyphs on centerY.
        float centerBaseline = (float) (centerY - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(items.get(selectedIndex), centerX, centerBaseline, paint);
        //画选中的上面的
        if (selectedIndex != 0) {
            int topItemCount = 1;
            while (selectedIndex - topItemCount >= 0) {
                drawItem(canvas, topItemCount, -1, items.get(selectedIndex - topItemCount), smallTextSize, normalColor);
                topItemCount++;
            }
        } else {
            drawItem(canvas, 1, -1, items.get(items.size() - 1), smallTextSize, normalColor);
        }
        //再画选中的下面的，注意系数及方向
        int downItemCount = 1;
        while (selectedIndex + downItemCount < items.size()) {
            drawItem(canvas, downItemCount, 1, items.get(selectedIndex + downItemCount), smallTextSize, normalColor);
            downItemCount++;
        }
    }

    /**
     * @param canvas         canvas
     * @param itemCount      与选中项相隔的元素个数
     * @param multiplication 系数，基准线上方为-1或基准线下方为1
     * @param text           对应的文本
     * @param textSize       字体大小
     * @param color          字体颜色
     */
    private void drawItem(Canvas canvas, int itemCount, int multiplication, String text,
                          float textSize, int color) {
        // Distance from the centre line: rows away, minus the offset above (−1) or plus it below
        // (+1). With a row of 184.8 and offset 30, the row above sits at distance 154.8 and the
        // row below at 214.8, so both move down 30 px.
        float singleDistance = textSize * 2.8f * itemCount + multiplication * scrollOffset;
        float singleAlpha = alphaFor(viewHeight / 4f, singleDistance);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * singleAlpha));
        float singleY = (float) (viewHeight / 2.0 + multiplication * singleDistance);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (singleY - (fmi.bottom / 2.0 + fmi.top / 2.0));
        //正值表示元素下移
        canvas.drawText(text, (float) (viewWidth / 2.0), baseline, paint);
    }

    private void init(Context context) {
        largeTextSize = DensityUtil.dpToPx(context,30f);
        smallTextSize = DensityUtil.dpToPx(context,22f);
        selectedColor = ContextCompat.getColor(context, ColorRes.color_22B14A);
        normalColor =  ContextCompat.getColor(context, ColorRes.color_0D1B2E);
        // Created here so that handleUp has a timer before the view is first attached.
        timer = new Timer();
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(defaultTextColor);
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(typeface);
    }

    /**
     * Both rotations keep the cyclic order; each moves one element across the whole list.
     */
    private void moveFirstToEnd() {
        String firstItem = items.get(0);
        items.remove(0);
        items.add(firstItem);
    }

    private void moveLastToFront() {
        String lastItem = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, lastItem);
    }

    /**
     * Alpha factor for an item at the given distance from the reference line:
     * 1 on the line, falling to 0 at maxDistance and beyond.
     *
     * @param maxDistance Distance at which the alpha reaches 0.
     * @param absDistance Distance from reference line.
     * @return Alpha, [0,1].
     */
    private float alphaFor(float maxDistance, float absDistance) {
        // Quadratic fall-off, clamped at 0; squaring makes the sign of the distance irrelevant.
        float alpha = (float) (1 - Math.pow((absDistance / maxDistance), 2));
        return alpha < 0 ? 0 : alpha;
    }
    public void setData(List< String> items) {
        // The caller's list object is kept and rotated in place by drags. The default centre is
        // the middle index, so five items give index 2.
        this.items = items;
        //默认选中中间的元素
        this.selectedIndex = items.size() / 2;
        invalidate();
    }
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setSelected(int index) {
        // Sets the index only, without a redraw; it must be within items' bounds by the next draw.
        this.selectedIndex = index;
    }

    private void notifySelected() {
        if (onSelectListener != null)
            onSelectListener.onSelected(items.get(selectedIndex));
    }

    public interface OnSelectListener {
       public  void onSelected(String text);
    }

    /**
     * Bound to the main looper, so messages posted from the Timer thread change scrollOffset and
     * invalidate on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Within one step of 0 the offset snaps. Only the message that still finds scrollTask
            // set notifies, so later queued messages cannot report again.
            if (Math.abs(scrollOffset) < 4) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                float currentY = scrollOffset;
                // Here |offset| ≥ 4, so sign is ±1 without dividing by zero; for example, −30
                // becomes −26.
                int sign = (int) (currentY / Math.abs(scrollOffset));
                currentY -= 4 * sign;

                scrollOffset = currentY;
            }
            invalidate();
        }
    };

    /**
     * Runs on the Timer's thread and only posts an empty message; all work happens in the Handler.
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        private ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
