/*
 * Supplies a ViewPager with exactly three identical pages, each a fresh inflation of the same
 * layout with no data bound. Each page's View also serves as its key object. That is why
 * isViewFromObject compares by identity and destroyItem can cast the key back to a View and remove
 * it.
 */
package com.cylalia.lib_core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.resources2.LayoutIds;

public class PlanWeekAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(LayoutIds.view_plan_item, container, false);
        // The page has to be added to the container here because it was inflated with attachToRoot
        // false.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
