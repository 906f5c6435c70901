/*
 * Stand-in for the unserved zhpan BannerViewPager library: a banner that pages its items
 * (a ViewPager2), turns the page every few seconds while looping, reports page taps, and keeps
 * a row of page dots (its own, or an IndicatorView it is given) on the current page. Members
 * keep the short names the app calls them by.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import java.util.List;

/**
 * A paging banner.
 *
 * @param <T> the banner item type
 */
public class BannerViewPager<T> extends FrameLayout {

    /** Listener for a tap on a banner page. */
    public interface b_2 {
        /** The page view at {@code position} was tapped. */
        void a(View page, int position);
    }

    private static final long INTERVAL_MS = 3000;
    private final ViewPager2 pager;
    private final IndicatorView ownIndicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IndicatorView indicator;
    private BaseBannerAdapter<T> adapter;
    private b_2 clickListener;
    private boolean created;
    private boolean looping;
    private boolean holdTouch;
    private int pageMargin;
    private int revealWidth;
    private float sideScale = 1f;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // At the last page this jumps back to the first with a smooth scroll across all
                // pages. The library's looping banner instead keeps moving forward through a
                // virtually endless page count.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ownIndicator = new IndicatorView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        addView(ownIndicator, lp);
        indicator = ownIndicator;
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentPosition(position);
            }
        });
    }

    /** Sets the adapter that builds and binds the pages. */
    public BannerViewPager<T> G(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setPageClickListener(clickListener);
        return this;
    }

    /** Sets the colours of the page dots: other pages, current page. */
    public BannerViewPager<T> J(int normalColor, int checkedColor) {
        ownIndicator.e(normalColor, checkedColor);
        return this;
    }

    /** Sets the dot shape of the banner's own page dots: 0 round, else a rounded bar. */
    public BannerViewPager<T> I(int shape) {
        ownIndicator.b(shape);
        return this;
    }

    /** Sets the visibility of the banner's own page dots. */
    public BannerViewPager<T> L(int visibility) {
        ownIndicator.setVisibility(visibility);
        return this;
    }

    /** Shows the page dots in {@code view} (placed by the app's layout) instead of the banner's own. */
    public BannerViewPager<T> K(IndicatorView view) {
        ownIndicator.setVisibility(GONE);
        indicator = view;
        updateIndicator();
        return this;
    }

    /** Sets the gap between pages in px. */
    public BannerViewPager<T> O(int margin) {
        pageMargin = margin;
        applyPageLook();
        return this;
    }

    /** Sets how much of the neighbouring pages shows on each side, in px. */
    public BannerViewPager<T> Q(int width) {
        revealWidth = width;
        applyPageLook();
        return this;
    }

    /** Sets the page look: a style other than 0 scales the neighbouring pages by {@code scale}. */
    public BannerViewPager<T> P(int style, float scale) {
        sideScale = style == 0 ? 1f : scale;
        applyPageLook();
        return this;
    }

    /** Keeps the parent (a scroll view) from taking the banner's swipes. */
    public BannerViewPager<T> E() {
        holdTouch = true;
        return this;
    }

    /** Sets the listener for taps on the pages. */
    public BannerViewPager<T> M(b_2 listener) {
        clickListener = listener;
        if (adapter != null) {
            adapter.setPageClickListener(listener);
        }
        return this;
    }

    /** Builds the banner without items (they come with {@link #C}) and starts looping. */
    public void g() {
        h(null);
    }

    /** Builds the banner with {@code items} and starts looping. */
    public void h(List<T> items) {
        pager.setAdapter(adapter);
        created = true;
        C(items);
        S();
    }

    /** Replaces the items and shows the first page. */
    public void C(List<T> items) {
        if (adapter == null) {
            return;
        }
        adapter.setData(items);
        pager.setCurrentItem(0, false);
        updateIndicator();
    }

    /** The items shown. */
    public List<T> getData() {
        return adapter.getData();
    }

    /** Starts turning the pages. */
    public void S() {
        if (!created || looping) {
            return;
        }
        looping = true;
        handler.postDelayed(turn, INTERVAL_MS);
    }

    /** Stops turning the pages. */
    public void T() {
        looping = false;
        handler.removeCallbacks(turn);
    }

    private void updateIndicator() {
        indicator.setPageSize(adapter == null ? 0 : adapter.getItemCount());
        indicator.setCurrentPosition(pager.getCurrentItem());
    }

    private void applyPageLook() {
        RecyclerView inner = (RecyclerView) pager.getChildAt(0);
        int side = revealWidth + pageMargin;
        inner.setPadding(side, 0, side, 0);
        inner.setClipToPadding(false);
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(pageMargin));
        transformer.addTransformer((page, position) ->
                page.setScaleY(1f - (1f - sideScale) * Math.min(1f, Math.abs(position))));
        pager.setPageTransformer(transformer);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (holdTouch && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (created) {
            S();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        T();
        super.onDetachedFromWindow();
    }
}
