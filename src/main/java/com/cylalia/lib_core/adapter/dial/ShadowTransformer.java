/*
 * Drives a scroll effect on a ViewPager whose adapter exposes its cards through DataPacket: as the
 * pager scrolls, the card being left shrinks and loses shadow while the card being entered grows
 * and gains it. The constructor registers this object as the pager's page-change listener, so
 * onPageScrolled needs no further wiring. Scaling is optional and toggled with applyScale, which
 * also snaps the current card to the matching size.
 */
package com.cylalia.lib_core.adapter.dial;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import pager.DataPacket;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private ViewPager viewPager;
    private DataPacket pagerAdapter;
    /**
     * Offset from the previous scroll callback, compared with the new one to tell the scroll
     * direction.
     */
    private float lastPositionOffset;
    private boolean scaleEnabled;

    public ShadowTransformer(ViewPager viewPager, DataPacket adapter) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.pagerAdapter = adapter;
    }

    public void applyScale(boolean scale) {
        CardView currentCard = pagerAdapter.getCardAt(viewPager.getCurrentItem());
        // With no live card only the flag is stored; later scroll callbacks then apply it.
        if (currentCard == null) {
            this.scaleEnabled = scale;
            return;
        }

        if (this.scaleEnabled && !scale) {
            currentCard.animate().scaleX(1.0f);
            currentCard.animate().scaleY(1.0f);
        } else if (!this.scaleEnabled && scale) {
            currentCard.animate().scaleY(1.1f);
            currentCard.animate().scaleX(1.1f);
        }

        this.scaleEnabled = scale;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float baseElevation = this.pagerAdapter.getBaseElevation();
        int realCurrentPosition;
        int nextPosition;
        float realOffset;
        // Example: if the offset drops from 0.6 to 0.4 at position 2, the user is moving left, so
        // page 3 is the current one, page 2 the next, and realOffset is 0.6.
        boolean goingLeft = this.lastPositionOffset > positionOffset;

        // If we're going backwards, onPageScrolled receives the last position
        // instead of the current one
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Skip positions past the last page
        if (nextPosition > pagerAdapter.getCount() - 1
                || realCurrentPosition > pagerAdapter.getCount() - 1)
            return;

        CardView currentCard = pagerAdapter.getCardAt(realCurrentPosition);

        // Null when the page was destroyed or not created yet
        if (currentCard != null) {
            // At realOffset 0.3 the current card scales to 1 + 0.1 × 0.7 = 1.07 and its elevation
            // is base × (7 × 0.7 + 1) = 5.9 × base; at 0 it sits at 1.1 and 8 × base.
            if (scaleEnabled) {
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }
            currentCard.setCardElevation((baseElevation * 7 * (1 - realOffset) + baseElevation));
        }

        CardView nextCard = pagerAdapter.getCardAt(nextPosition);

        // Null when the page was destroyed or not created yet
        if (nextCard != null) {
            // The next card mirrors it: at realOffset 0.3 it scales to 1.03 with elevation 3.1 ×
            // base.
            if (scaleEnabled) {
                nextCard.setScaleX((float) (1 + 0.1 * (realOffset)));
                nextCard.setScaleY((float) (1 + 0.1 * (realOffset)));
            }
            nextCard.setCardElevation((baseElevation + 7 * baseElevation * realOffset));
        }

        this.lastPositionOffset = positionOffset;
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageSelected(int position) { }

    @Override
    public void transformPage(@NonNull View page, float position) { }
}
