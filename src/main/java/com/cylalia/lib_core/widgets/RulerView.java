/*
 * A horizontal ruler that drags and flings to select a value between minValue and maxValue. The
 * selected value is stored as a tick index (currentValue) plus a sub-tick pixel offset
 * (scrollOffset). FlingScroller turns touch events into scroll deltas, and gestureCallback passes
 * them to applyScroll. applyScroll moves whole ticks into currentValue, notifies the listener and
 * redraws. When a fling settles, the callback either animates back into range or snaps to the
 * nearest tick. Drawing fans out from the view's centre in both directions, one tick per
 * scaleSpace pixels, and fades ticks with distance when the gradient is on.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cylalia.lib_core.R;
import app.util.UiUtils;

/**
 * 项目使用的一个横向标尺 注意和刻度尺区分开。刻度尺就是标尺一部分
 */
public class RulerView extends View {

	/**
	 * applyScroll is the only caller of onValueChanged, and it passes the old and new scaled
	 * values as decimal Strings.
	 */
	public interface ScrollingListener<T>{
		/**
		 * 滚动开始时调用
		 */
		void onScrollStart(RulerView v);

		/**
		 * 值发生改变时调用
		 *
		 * @param oldValue 改变前的值
		 * @param newValue 改变后的值
		 */
		void onValueChanged(RulerView v, T oldValue, T newValue);

		/**
		 * 滚动结束时调用
		 */
		void onScrollStop(RulerView v);
	}

	private final Paint linePaint;
	private final TextPaint textPaint;

	/**
	 * Raw type; null means scroll and value changes are not reported.
	 */
	private ScrollingListener scrollListener;

	private boolean scrolling;
	private boolean integerValues=false;

	private final FlingScroller gestureHelper;

	private int maxValue;
	private int minValue;

	/**
	 * Multiplier between a tick index and the value shown or reported; a scaleBase of 10 with
	 * currentValue 7 reports 70.
	 */
	private int scaleBase = 1;///计量乘数
	/**
	 * Pixel offset left over after whole ticks are taken out in applyScroll, so it stays strictly
	 * between -scaleSpace and scaleSpace.
	 */
	private int scrollOffset;

	/**
	 * Pixel distance between neighbouring ticks; applyScroll, snapBack and the snapping all divide
	 * or multiply by it.
	 */
	private int scaleSpace = 20;
	/**
	 * Tick index under the centre of the view, in units of scaleBase, not the displayed value.
	 */
	private int currentValue;

	/********** from xml **********/
	private final float maxScaleRatio;
	private int maxScaleColor;
	private final float maxScaleWidth;
	private int maxScaleHeight;

	private final float midScaleRatio;
	private final int midScaleColor;
	private final float midScaleWidth;
	private int midScaleHeight;

	private final float minScaleRatio;
	private final int minScaleColor;
	private final float minScaleWidth;
	private int minScaleHeight;

	private final float bottomLineWidth;
	private final int bottomLineColor;

	// 是否渐变显示
	private final boolean scaleGradient;
	// 是否显示标尺值
	private final boolean showScaleValue;

	/**
	 * Touch-down position
	 */
	private float downX;
	private float downY;

	/**
	 * True once this gesture has asked the parent to stop intercepting; it is cleared on up or
	 * cancel.
	 */
	private boolean intercepting;

	public RulerView(Context context){
		this(context, null);
	}

	public RulerView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public RulerView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView);

		maxScaleColor = a.getColor(R.styleable.RulerView_mMaxScaleColor, Color.BLACK);
		midScaleColor = a.getColor(R.styleable.RulerView_mMidScaleColor, Color.BLACK);
		minScaleColor = a.getColor(R.styleable.RulerView_mMinScaleColor, Color.BLACK);
		maxScaleColor = a.getColor(R.styleable.RulerView_mMaxScaleColor, Color.BLACK);
		int scaleValueColor = a.getColor(R.styleable.RulerView_mScaleValueColor, Color.BLACK);
		bottomLineColor = a.getColor(R.styleable.RulerView_mBottomLineColor, Color.BLACK);
		maxScaleWidth = a.getDimensionPixelSize(R.styleable.RulerView_mMaxScaleWidth, 15);
		midScaleWidth = a.getDimensionPixelSize(R.styleable.RulerView_mMidScaleWidth, 12);
		minScaleWidth = a.getDimensionPixelSize(R.styleable.RulerView_mMinScaleWidth, 10);
		bottomLineWidth = a.getDimensionPixelSize(R.styleable.RulerView_mBottomLineWidth, 15);
		float scaleValueSpSize = a.getDimensionPixelSize(R.styleable.RulerView_mScaleValueSize, 12);
		scaleSpace = a.getDimensionPixelSize(R.styleable.RulerView_mScaleSpace, 20);

		maxScaleRatio = a.getFloat(R.styleable.RulerView_mMaxScaleHeightRatio, 0.3f);
		midScaleRatio = a.getFloat(R.styleable.RulerView_mMidScaleHeightRatio, 0.2f);
		minScaleRatio = a.getFloat(R.styleable.RulerView_mMinScaleHeightRatio, 0.1f);

		showScaleValue = a.getBoolean(R.styleable.RulerView_isShowScaleValue, true);
		scaleGradient = a.getBoolean(R.styleable.RulerView_isScaleGradient, true);
		integerValues = a.getBoolean(R.styleable.RulerView_isInteger, false);
		maxValue = a.getInteger(R.styleable.RulerView_mMaxValue, 100);
		minValue = a.getInteger(R.styleable.RulerView_mMinValue, 0);
		scaleBase = a.getInteger(R.styleable.RulerView_mScaleBase, 1);
		currentValue = a.getInteger(R.styleable.RulerView_mCurrentValue, 0);
		// The range and scaleBase are read just above, so the XML value is clamped and divided
		// against them here.
		setCurrentValue(currentValue);

		a.recycle();

		UiUtils.dpToPx(10f);
		UiUtils.dpToPx(10f);

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);

		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(scaleValueColor);
		textPaint.setTextSize(scaleValueSpSize);
		textPaint.setTextAlign(Paint.Align.CENTER);

		// Width of a "0" glyph, used in drawScaleRange as extra room between the bottom line and
		// the labels.
		zeroWidth = Layout.getDesiredWidth("0", textPaint);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);

		// gestureCallback is a field initializer, so it is already assigned when the constructor
		// body reaches this line.
		gestureHelper = new FlingScroller(context, gestureCallback);
	}

	final FlingScroller.ScrollCallback gestureCallback = new FlingScroller.ScrollCallback() {
		// First brings an out-of-range value back. Otherwise it snaps: with scaleSpace 20, an
		// offset of -15 passes 5, an offset of 15 passes -5, and an offset within ±10 passes the
		// offset itself.
		@Override
		public void onFlingSettled() {
			// Snap back into the valid range first
			if (snapBack()) {
				return;
			}
			// Snap to the nearest scale
			if (Math.abs(scrollOffset) > 1) {
				// Offsets within ±1 pixel are left as they are and not animated.
				if (scrollOffset < -scaleSpace /2) {
					gestureHelper.smoothScrollBy(scrollOffset +scaleSpace, 0);
				}else if (scrollOffset>scaleSpace /2){
					gestureHelper.smoothScrollBy(scrollOffset -scaleSpace, 0);
				}else{
					gestureHelper.smoothScrollBy(scrollOffset, 0);
				}
			}
		}

		@Override
		public void onScrollStarted() {
			scrolling = true;

			if (scrollListener != null) {
				scrollListener.onScrollStart(RulerView.this);
			}
		}

		@Override
		public void onScrollEnded() {
			// When a snap-back animation starts, this call skips the stop notification and the
			// offset reset.
			if (snapBack()) {
				return;
			}
			if (scrolling) {
				if (scrollListener != null) {
					scrollListener.onScrollStop(RulerView.this);
				}
				scrolling = false;
			}

			scrollOffset = 0;
			invalidate();
		}

		@Override
		public void onScrolledBy(int delta) {
			applyScroll(delta);
		}
	};

	/**
	 * 触发滚动后调用
	 */
	private void applyScroll(int delta) {
		// The delta is added to the leftover offset first, so small moves build up until they
		// cross a full tick.
		scrollOffset += delta;

		// Integer division truncates toward zero: with scaleSpace 20 and offset 45 this gives 2,
		// currentValue drops by 2 and the offset becomes 5. A positive delta lowers the value.
		int scaleIncrement = scrollOffset / scaleSpace;
		if (scaleIncrement != 0) {

			// Both reported values are clamped to [minValue, maxValue] after scaling, even though
			// currentValue itself may sit past either end until snapBack runs.
			int oldScaleValue = Math.min(Math.max(minValue, currentValue* scaleBase), maxValue);
			currentValue -= scaleIncrement;
			scrollOffset -= scaleIncrement* scaleSpace;

			if (scrollListener != null) {
				// 新值为滚动后的值
				int newScaleValue = Math.min(Math.max(minValue, currentValue* scaleBase), maxValue);
				scrollListener.onValueChanged(RulerView.this, oldScaleValue+"", newScaleValue+"");
			}

		}
		invalidate();
	}

	private void drawScaleLine(Canvas canvas,
							   float lineWidth, int lineColor, int lineAlpha, float startX, float startY, float stopX, float stopY) {
		linePaint.setStrokeWidth(lineWidth);
		linePaint.setColor(lineColor);
		linePaint.setAlpha(lineAlpha);
		canvas.drawLine(startX, startY, stopX, stopY, linePaint);
	}

	/**
	 * 绘制标尺
	 */
	private void drawScales(Canvas canvas, int contentWidth, int contentHeight) {
		// Ticks needed to cover half the width. A 400 px content width with 20 px spacing gives
		// 10; the extra 2 cover ticks sliding in at the edges.
		int count = (int) Math.ceil((contentWidth / 2f) / scaleSpace);
		drawScaleRange(canvas, count+2, scrollOffset, currentValue, contentWidth, contentHeight);
	}

	/**
	 * 绘制范围内的标尺
	 */
	private void drawScaleRange(Canvas canvas, int count, int offset, int centerValue, int contentWidth, int contentHeight) {
		// Ticks stand on this line. Below it the label text size and a glyph-width gap are
		// reserved, minus the bottom padding.
		int bottomLineY = (int) (contentHeight - zeroWidth - textPaint.getTextSize()) - getPaddingBottom();
		float halfWidth = contentWidth / 2f;
		// Each i draws the tick i steps right and i steps left of centre, both shifted by offset.
		// Ticks off the content area or outside the range are skipped, so the ruler visibly ends
		// at minValue and maxValue.
		for (int i = 0; i < count; i++) {

			// 向右滑动的边界
			if(halfWidth + (i* scaleSpace) + offset<=contentWidth
					&& centerValue + i>=minValue/ scaleBase
					&&centerValue + i<=maxValue/ scaleBase) {
				drawScale(canvas, centerValue + i, halfWidth + (i* scaleSpace) + offset, bottomLineY,  count, i, contentHeight);
			}

			// 向左
			if(halfWidth - (i* scaleSpace) + offset > getPaddingStart()
					&&(centerValue - i >= minValue/scaleBase)
					&&(centerValue - i <=maxValue/scaleBase)) {
				drawScale(canvas, centerValue - i, halfWidth - (i* scaleSpace) + offset, bottomLineY, count, i, contentHeight);
			}

		}
	}

	/**
	 * Opacity falls with distance from the centre: with count 12, index 0 gives 21×12=252 and
	 * index 11 gives 21.
	 */
	private int computeAlpha(int count, int index) {
		return scaleGradient ? (255 / count) * (count - index) : 255;
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result;
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Without an exact height, the view asks for both paddings plus twice the label text
			// size, capped by an AT_MOST limit.
			result = (int) (getPaddingTop()
					+ getPaddingBottom() + textPaint.getTextSize() * 2);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result;
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Arbitrary default width.
			result = 400;
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Returns true and starts a 100 ms animation when currentValue is past either end. From
	 * minValue 0, scaleBase 1, currentValue -3 and scaleSpace 20, snapBackOffset is -60 and 60 is
	 * passed.
	 */
	private boolean snapBack() {
		int snapBackOffset;
		if (currentValue < minValue/ scaleBase) {
			snapBackOffset = (currentValue -minValue/scaleBase) * scaleSpace;
		} else if (currentValue > maxValue /scaleBase) {
			snapBackOffset = (currentValue - (maxValue /scaleBase)) * scaleSpace;
		} else {
			snapBackOffset = 0;
		}

		if (snapBackOffset != 0) {
			// The offset is cleared so the animation starts from an exact tick position.
			scrollOffset = 0;
			gestureHelper.smoothScrollBy(-snapBackOffset, 100);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Scaled value clamped to [0, maxValue]; currentValue 7 with scaleBase 10 gives 70.
	 */
	public int getCurrentValue(){
		return Math.min(Math.max(0, currentValue*scaleBase), maxValue);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Content size excludes padding; drawScales centres the ruler on half of this width.
		int contentWidth = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
		int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		drawScales(canvas, contentWidth, contentHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero size is skipped, so the tick heights stay 0 until the first non-empty size
		// arrives.
		if (w == 0 || h == 0) {
			return;
		}
		// Each tick height is a fraction of the content height: 100 px at ratio 0.3 gives 30 px.
		int contentHeight = h - getPaddingTop() - getPaddingBottom();
		maxScaleHeight = (int) (contentHeight * maxScaleRatio);
		midScaleHeight = (int) (contentHeight * midScaleRatio);
		minScaleHeight = (int) (contentHeight * minScaleRatio);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view still consumes every event, so nothing passes through to views
		// underneath.
		if (!isEnabled()) {
			return true;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Once horizontal travel beats vertical travel, the parent is told not to
				// intercept, so a scrolling parent does not steal the drag.
				if (!intercepting && Math.abs(event.getY() - downY) < Math.abs(event.getX() - downX)) {
					intercepting = true;
					if(getParent()!=null)getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if(getParent()!=null)getParent().requestDisallowInterceptTouchEvent(false);
				intercepting = false;
				break;
		}
		// Every event, down included, also goes to gestureHelper, which produces the scroll
		// callbacks.
		return gestureHelper.onTouchEvent(event);
	}
	private final float zeroWidth;

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * 设置当前值
	 */
	public void setCurrentValue(int value) {
		// Clamps to 0, then minValue, then maxValue, in that order, so a negative minValue still
		// floors at 0.
		value=value<0?0:value;
		value=value<minValue?minValue:value;
		value=value>maxValue?maxValue:value;
		// Integer division drops the remainder: 57 with scaleBase 10 stores 5, which shows as 50.
		currentValue = value/scaleBase;
		invalidate();
	}

	/**
	 * Non-positive values are ignored; a new maximum re-clamps the current value through
	 * setCurrentValue.
	 */
	public void setMaxValue(int value) {
		if(value>0){
			maxValue=value;
			setCurrentValue(currentValue*scaleBase);
		}
		invalidate();
	}

	public void setMinValue(int value) {
		// Any value below one scaleBase step becomes 0: 5 with scaleBase 10 stores minValue 0.
		minValue=value/scaleBase<1?0:value;
		setCurrentValue(currentValue*scaleBase);
		invalidate();
	}

	public void setScrollingListener(ScrollingListener l) {
		this.scrollListener = l;
	}

	public void drawScale(Canvas canvas,int value, float centerX, int bottomLineY, int count, int index, int contentHeight) {
		// Every tenth value is a labelled major scale, every fifth a middle scale, the rest minor.
		// Each line rises from bottomLineY by its height h.
		if (value % 5 == 0) {
			if (value % 10 == 0) {
				// draw maximal scale
				drawScaleLine(canvas, maxScaleWidth, maxScaleColor, computeAlpha(count, index), centerX, bottomLineY - maxScaleHeight, centerX, bottomLineY);
				if (showScaleValue) {
					int drawAlpha = computeAlpha(count, index);
					textPaint.setAlpha(drawAlpha);
					if(integerValues){
						// Labels sit on the view's bottom edge. In integer mode the label is
						// divided by 10, so value 20 with scaleBase 1 prints "2".
						canvas.drawText(value* scaleBase/10 + "", centerX, getHeight(), textPaint);
					}else{
						canvas.drawText(value* scaleBase + "", centerX, getHeight(), textPaint);
					}
				}
			} else {
				// draw middle scale
				drawScaleLine(canvas, midScaleWidth, midScaleColor, computeAlpha(count, index), centerX, bottomLineY - midScaleHeight, centerX, bottomLineY);
			}
		} else {
			// draw minimal scale
			drawScaleLine(canvas, minScaleWidth, minScaleColor, computeAlpha(count, index), centerX, bottomLineY - minScaleHeight, centerX, bottomLineY);
		}
	}
}
