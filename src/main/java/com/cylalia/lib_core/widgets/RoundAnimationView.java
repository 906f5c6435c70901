/*
 * Draws a press-and-hold button: a centred bitmap and, while held, a clockwise progress arc that
 * fills from the top over a configurable time. A touch-down queues message 1 on the handler, which
 * notifies onRecordStart and runs progressAnimator from 0 to 360 degrees, storing each value in
 * sweepAngle and redrawing. Reaching 360 reports status 1 and keeps the full ring until release.
 * Releasing earlier reports status 0 and queues message 2, which winds the arc back or clears it.
 * onDraw picks the bitmap and the arc from sweepAngle alone.
 */
package com.cylalia.lib_core.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;

import app.resources2.DrawableIds;
import com.cylalia.lib_core.R;

public class RoundAnimationView extends AppCompatImageView {

    // 底部进度条的颜色
    private int ringColor;
    // 未按下时圆弧的半径
    private float ringRadius;
    // 当前进度
    private float sweepAngle;
    private int tickCount = 7;
    // 动画对象
    private ValueAnimator progressAnimator;
    /**
     * Created anew by each handled message 2 when the arc is under half a turn; it animates
     * sweepAngle down to 0 over 500 ms.
     */
    private ValueAnimator resetAnimator;

    // 画图的属性
    private Paint progressPaint;
    // 底部背景色
    private Paint ringPaint;
    private Paint bitmapPaint;
    /** 开始录制、结束录制的图片  **/
    Bitmap normalBitmap = null, selectBitmap = null;
    /** 开始录制、结束录制的图片资源id **/
    private int normalResId, selectResId;
    /** 按钮宽高  **/
    int bitmapWidth = 0, bitmapHeight = 0;
    /** 文字高度  **/
    private float textHeight;

    // 底部背景圆的半径
    private int radius;
    private Paint fillPaint;
    // 底部背景的宽度
    private float strokeWidth;
    private int insetPx;
    // 按钮直径
    private int diameter;
    // 背景色
    private int fillColor;
    // 当前是否按下
    private boolean pressed;

    // 获取按键的控件坐标
    private int centerX, centerY, centerXPos, centerYPos;


    // 控制点击开始动画 点击停止的按钮
    private AnimationHandler handler;
    private RecordListener recordListener;
    private boolean showProgress = true;

    /**
     * Only this two-argument constructor exists, so the view can be inflated from XML but not
     * built from a Context alone.
     */
    public RoundAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new AnimationHandler(this);
        pressed = false;
        initAttributes(context, attrs);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Both bitmaps are decoded once here, and the button size is taken from the normal image
        // only, so onDraw also centres the selected image using the normal image's width and
        // height.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.RoundAnimationView,0, 0);

        // 从xml文件当中获取到控件的属性值
        normalResId = a.getResourceId(R.styleable.RoundAnimationView_normal, DrawableIds.ic_sport_pause);
        selectResId = a.getResourceId(R.styleable.RoundAnimationView_select, DrawableIds.ic_sport_pause);
        // 根据按钮的资源ID取加载资源
        normalBitmap = BitmapFactory.decodeResource(context.getResources(), normalResId);
        selectBitmap = BitmapFactory.decodeResource(context.getResources(), selectResId);
        // 获取按钮的宽度和高度
        bitmapWidth = normalBitmap.getWidth();
        bitmapHeight = normalBitmap.getHeight();

        strokeWidth = a.getDimension(R.styleable.RoundAnimationView_strokeWidth, 1);
        // 设置背景色为透明
        fillColor = Color.TRANSPARENT;
        // 底部背景的颜色
        ringColor = a.getColor(R.styleable.RoundAnimationView_ringColor, Color.WHITE);
        float scale = context.getResources().getDisplayMetrics().density;
        // Sizes are dp scaled to pixels: with density 2, insetPx is 28, diameter 60 and radius 30.
        insetPx = (int) (14 * scale);
        diameter = (int) (30 * scale);

        // Replaces the strokeWidth attribute read above, so onDraw's arc inset uses 10 dp.
        strokeWidth = (int)(10 * scale);
        // 按键的中心点位置
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // 底部圆的半径
        radius =  diameter / 2;
        ringRadius = radius;

        // click_duration, 2000 ms by default, is how long a hold must last for the arc to complete
        // a full turn and report status 1.
        int clickDuration = a.getInteger(R.styleable.RoundAnimationView_click_duration, 2000);
        showProgress = a.getBoolean(R.styleable.RoundAnimationView_show_progress, true);
        progressAnimator = ValueAnimator.ofFloat(0, 360);
        progressAnimator.setDuration(clickDuration);
    }

    private void initPaints() {
        // 画背景图
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        // 前景色
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ringColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Both stroke paints use a fixed 8 px width that is not scaled by density; strokeWidth
        // only positions the arc.
        progressPaint.setStrokeWidth(8);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setARGB(255, 255, 255, 255);
        // radius / 2 is integer division; textHeight is the font's ascent-to-descent span rounded
        // up.
        bitmapPaint.setTextSize(radius/2);
        Paint.FontMetrics fm = bitmapPaint.getFontMetrics();
        textHeight = (int)Math.ceil(fm.descent - fm.ascent);
    }

    private void startProgressAnimation() {
        if (progressAnimator == null) return;
        // Listeners are cleared before each start and attached again afterwards, so repeated
        // presses never stack duplicate update or end callbacks.
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.removeAllListeners();
        progressAnimator.start();
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // 点击动画执行
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 进度走满一圈时自动停止
                if (sweepAngle >= 360) {
                    if (recordListener != null) {
                        recordListener.onRecordStatus(1);
                    }
                    // 保持满圈，松开时再重置进度条
                    invalidate();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerXPos = getWidth() / 2;
        centerYPos = getHeight() / 2;
        canvas.drawCircle(centerXPos, centerYPos, radius, fillPaint);
        // A positive sweep means a hold is in progress or winding back, so the selected bitmap is
        // shown; at 0 the normal bitmap is shown.
        if (sweepAngle > 0) {
            // 画进度
            RectF arcRect = new RectF();
            // The arc box is inset from the view edges by half the stroke width plus 7 px: a 200
            // px view with strokeWidth 20 spans 17 to 183. The arc starts at -90, the top, and
            // sweeps clockwise.
            arcRect.left = 0 + strokeWidth / 2 + 7;
            arcRect.top = 0 + strokeWidth / 2 + 7;
            arcRect.right = getWidth() - strokeWidth / 2 - 7;
            arcRect.bottom = getHeight() - strokeWidth / 2 - 7;

            canvas.drawBitmap(selectBitmap, centerXPos - bitmapWidth/2, centerYPos - bitmapHeight/2, bitmapPaint);
            if (showProgress)
                canvas.drawArc(arcRect, -90, sweepAngle, false, progressPaint);
        } else  {
            // 画进度
            RectF arcRect = new RectF();
            arcRect.left = centerXPos - ringRadius;
            arcRect.top = centerYPos - ringRadius ;
            arcRect.right = ringRadius * 2 + (centerXPos - ringRadius);
            arcRect.bottom = ringRadius * 2 + (centerYPos - ringRadius);
            if (showProgress)
                canvas.drawArc(arcRect, 0, 0, false, ringPaint);

            canvas.drawBitmap(normalBitmap, centerXPos - bitmapWidth/2, centerYPos - bitmapHeight/2, bitmapPaint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerXPos = getWidth() / 2;
        centerYPos = getHeight() / 2;
    }

    /**
     * Runs on the looper of the thread that built the view and holds the view weakly; message 1
     * starts a hold and message 2 winds the progress back.
     */
    class AnimationHandler extends Handler {
        private WeakReference<RoundAnimationView> viewRef;
        public AnimationHandler(RoundAnimationView view) {
            viewRef = new WeakReference<RoundAnimationView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the view has been collected are dropped.
            if (viewRef == null || viewRef.get() == null) return;
            RoundAnimationView view = viewRef.get();
            switch (msg.what) {
                // 开始动画
                case 1:
                    if (view.recordListener != null) {
                        view.recordListener.onRecordStart();
                    }
                    startProgressAnimation();
                    break;
                // 进度回退动画
                case 2:
                    // A sweep under half a turn animates back over 500 ms, for example 120 degrees
                    // shrinking to 0; at 180 or more the arc is cleared at once.
                    if(sweepAngle < 180){
                        resetAnimator = ValueAnimator.ofFloat(sweepAngle,0);
                        resetAnimator.setDuration(500);
                        resetAnimator.start();
                        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                sweepAngle = (float) animation.getAnimatedValue();
                                invalidate();
                            }
                        });

                    }else{
                        sweepAngle = 0;
                        invalidate();
                    }

                    break;
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event returns true, so this view receives the whole gesture; only down, up and
        // cancel change any state.
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            pressed = true;
            sweepAngle = 0;
            tickCount = 10;
            // Queued rather than run inline, so a release handled before the message is processed
            // can remove it and no animation starts.
            handler.sendEmptyMessage(1);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            pressed = false;
            // Below 360 the hold ended early. Status 0 is reported and message 2 is queued, so the
            // cancel below stops the animator before the wind-back reads sweepAngle.
            if (sweepAngle < 360) {
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
                if (recordListener != null){
                    recordListener.onRecordStatus(0);
                }
                handler.sendEmptyMessage(2);
            } else {
                // A completed turn has already reported status 1, so the release only clears the
                // ring.
                sweepAngle = 0;
                invalidate();
            }
            progressAnimator.cancel();
            break;
        }
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void setOnRecordListener(final RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * onRecordStatus receives 1 when the arc completes a full turn and 0 when the hold ends before
     * that.
     */
    public static abstract class RecordListener{
        public abstract void onRecordStatus(int status);
        public abstract void onRecordStart();
    }
}
