/*
 * Pages a ViewPager through pointer images, one page per FloatingViewCallback, and keeps the
 * CardView of each live page so a DataPacket consumer can reach it by position. Cards are recorded
 * when pages are created and cleared when they are destroyed, and the first card's elevation
 * becomes the base elevation shared with that consumer.
 */
package com.cylalia.lib_core.adapter.dial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import pager.DataPacket;
import pager.FloatingViewCallback;

public class DialPointerPagerAdapter extends PagerAdapter implements DataPacket {
    private List<FloatingViewCallback> pointers;
    private List<CardView> cardViews = new ArrayList<>();
    private float baseElevation;

    public DialPointerPagerAdapter(List<FloatingViewCallback> pointers) {
        this.pointers = pointers;
        // Fills one null slot per pointer so set(position, ...) in instantiateItem and destroyItem
        // stays in range; a null slot means no live page.
        for (FloatingViewCallback pointer : pointers) {
            cardViews.add(null);
        }
    }

    @Override
    public CardView getCardAt(int position) {
        return cardViews.get(position);
    }

    @Override
    public float getBaseElevation() {
        return this.baseElevation;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        cardViews.set(position, null);
    }

    @Override
    public int getCount() {
        return pointers.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(LayoutIds.adapter_dial_pointer, container, false);
        container.addView(view);
        FloatingViewCallback callback = pointers.get(position);

        GlideImageLoader.getInstance(container.getContext()).loadImage(callback.getImageUrl(),view.findViewById(ViewIds.dial_pointer_iv));
        CardView cardView = view.findViewById(ViewIds.clock_dial_pointer_cv);
        // Only the first inflated card with a non-zero elevation fixes the base; later cards reuse
        // it.
        if (this.baseElevation == 0) {
            this.baseElevation = cardView.getCardElevation();
        }
        // Eight times the base leaves room for the peak of base + 7 × base that ShadowTransformer
        // gives the current card.
        cardView.setMaxCardElevation(this.baseElevation * 8);

        cardViews.set(position, cardView);

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
