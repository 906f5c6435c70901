/*
 * Pages through a fixed list of ready-made views. instantiateItem attaches the view at a position
 * to the pager's container and returns that view as the page key, isViewFromObject matches by
 * identity, and destroyItem detaches it again. A view can have only one parent, so each page must
 * be removed before it is added back.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class WeightPlanAddAdapter extends PagerAdapter {
    private Context context;
    private List<View> views;

    public WeightPlanAddAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return views == null ? 0 : views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


}
