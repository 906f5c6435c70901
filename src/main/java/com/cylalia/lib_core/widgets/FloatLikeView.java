/*
 * A FrameLayout that spawns ImageViews showing like icons, sends each one up and away, then
 * removes it. startLoop drives an integer animator over 0..min(n, 30) for 3 s, and each change of
 * its value adds one icon. Each icon plays a 200 ms pop in alpha and scale, then a 3 s cubic
 * Bézier flight from the bottom to a random point on the top edge, fading as it goes. onMeasure
 * supplies width, height and bottomOffset, and the loop pauses on detach and resumes on attach.
 */
package com.cylalia.lib_core.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Random;

import app.resources2.DrawableIds;

public class FloatLikeView extends FrameLayout {

    private final Context context;
    private ValueAnimator valueAnimator;
    private ArrayList<Drawable> likeDrawables;
    private int width;
    private int height;
    /**
     * One LayoutParams is built on the first add and shared by every spawned icon.
     */
    private FrameLayout.LayoutParams layoutParams;
    private Random random;
    private int itemWidth = 0, itemHeight = 0;
    private AnimatorSet animatorSet;
    /**
     * Set from the height of the child at index 0 the first time one is measured, so icons start
     * above that child.
     */
    private int bottomOffset = 0, childHeight = 0;


    public FloatLikeView(@NonNull Context context) {
        this(context, null);
    }

    public FloatLikeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLikeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void animateLike(ImageView childview, float start) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(childview, "alpha", 0.5F, 1F);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(childview, "scaleX", 0.6f, 1.6f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(childview, "scaleY", 0.6f, 1.6f);
        AnimatorSet childSet = new AnimatorSet();
        childSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        childSet.setDuration(200);
        childSet.setTarget(childview);
        //移动动画，从下往上，随机左右偏移，透明度为1到0
        PointF startPointF = new PointF((width - itemWidth) * start, this.height - bottomOffset - itemHeight);
        // The end is on the top edge, at the horizontal centre plus or minus 0..299 px.
        PointF endPointF = new PointF(this.width / 2.0F + (random.nextBoolean() ? 1 : -1) * random.nextInt(300), 0F);
        // The first control point is anywhere in the band above the start and the second in the
        // upper half of it, so each flight bends differently.
        ValueAnimator moveAnimator = ValueAnimator.ofObject(new BezierEvaluator(randomPoint(1), randomPoint(2)), startPointF, endPointF);
        moveAnimator.setDuration(3000);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (childview == null) {
                    return;
                }
                PointF pointF = (PointF) animation.getAnimatedValue();
                childview.setX(pointF.x);
                childview.setY(pointF.y);
                // Alpha falls linearly with the flight's progress, taking over from the pop's
                // final value of 1.
                childview.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        moveAnimator.setTarget(childview);
        animatorSet = new AnimatorSet();
        animatorSet.setTarget(childview);
        // Pop first, then flight. The end listener removes the icon, so finished icons do not pile
        // up as children.
        animatorSet.playSequentially(childSet, moveAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(childview);
            }
        });
        animatorSet.start();
    }

    private PointF randomPoint(int level) {
        PointF pointF = new PointF();
        pointF.x = random.nextInt(width);
        // Random.nextInt needs a positive bound, so this relies on the view being measured,
        // non-empty and taller than bottomOffset plus the icon height.
        pointF.y = random.nextInt((height - bottomOffset - itemHeight) / level);
        return pointF;
    }

    private void init() {
        likeDrawables = new ArrayList<>();
        likeDrawables.add(ContextCompat.getDrawable(context, DrawableIds.celebrate_icon_1));
        random = new Random();

    }

    /**
     * 周期生成点赞View
     *
     * @param duration 每轮生成的个数（最多30）
     * @param infinite 是否无限重复
     */
    public void startLoop(int duration, boolean infinite) {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator = null;
        }
        // Capped at 30. Without infinite, the repeat count of 1 plays the pass twice, so
        // startLoop(10, false) spawns about 20 icons over 6 s.
        valueAnimator = ValueAnimator.ofInt(0, Math.min(duration, 30));
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(infinite ? ValueAnimator.INFINITE : 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // lastValue is never reset, so the initial 0 spawns nothing, but the drop back to 0 on
            // each repeat counts as a change.
            int lastValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (value == lastValue) {
                    return;
                }
                // Always 0.5, so every icon starts at the horizontal centre.
                addLikeView(0.5f);
                lastValue = value;
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (valueAnimator != null && valueAnimator.isPaused()) {
            valueAnimator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.pause();
        }
        super.onDetachedFromWindow();
    }

    public void addLikeView(float start) {
        // Size and margins come from the first drawable and the width at that moment, and are then
        // reused. setX/setY in the flight decide where each icon is actually shown.
        if (itemWidth == 0 || itemHeight == 0 || layoutParams == null) {
            itemWidth = likeDrawables.get(0).getIntrinsicWidth();
            itemHeight = likeDrawables.get(0).getIntrinsicHeight();
            layoutParams = new LayoutParams(itemWidth, itemHeight);
            layoutParams.setMargins((int) ((width - itemWidth) * start), height + 30, 0, 0);
        }
        ImageView childview = new ImageView(context);
        // Each icon picks one of the configured drawables at random.
        childview.setImageDrawable(likeDrawables.get(random.nextInt(likeDrawables.size())));
        childview.setLayoutParams(layoutParams);
        addView(childview);
        animateLike(childview, start);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getChildCount();
        if (childHeight == 0 && size > 0) {
            View child = getChildAt(0);
            // Only the first child is measured, and only once, to fix bottomOffset.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childHeight = child.getMeasuredHeight();
            bottomOffset = childHeight;
        }
        this.height = getMeasuredHeight();
        this.width = getMeasuredWidth();
    }

    public void setLikeDrawables(int... drawables) {
        if (drawables != null && drawables.length > 0) {
            // The list is replaced only when at least one id is given, so it never becomes empty
            // here.
            likeDrawables.clear();
            for (int drawableId : drawables) {
                likeDrawables.add(ContextCompat.getDrawable(context, drawableId));
            }
        }
    }

    private static class BezierEvaluator implements TypeEvaluator<PointF> {

        private final PointF pointF1;
        private final PointF pointF2;

        public BezierEvaluator(PointF pointF1, PointF pointF2) {
            this.pointF1 = pointF1;
            this.pointF2 = pointF2;
        }


        @Override
        public PointF evaluate(float t, PointF startValue,
                               PointF endValue) {
            // Cubic Bézier weights are (1−t)³, 3(1−t)²t, 3(1−t)t² and t³. At t = 0.5 they are
            // 0.125, 0.375, 0.375 and 0.125, and t = 0 or 1 returns the start or end exactly.
            float timeLeft = 1.0f - t;
            PointF point;//结果
            point = new PointF();//生成结果
            //代入公式
            point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                    + 3 * timeLeft * timeLeft * t * (pointF1.x)
                    + 3 * timeLeft * t * t * (pointF2.x)
                    + t * t * t * (endValue.x);
            point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                    + 3 * timeLeft * timeLeft * t * (pointF1.y)
                    + 3 * timeLeft * t * t * (pointF2.y)
                    + t * t * t * (endValue.y);
            return point;
        }
    }
}
