/*
 * Shows one ViewPager page per drawable resource id in the list, each an ImageView holding a
 * bitmap decoded from that resource. instantiateItem creates and attaches the page, destroyItem
 * removes it, and the page view is its own key.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

/**
 * 会员权益适配器
 */
public class VipBenefitsAdapter extends PagerAdapter {

    private Context context;

    /**
     * Each entry is a drawable resource id passed to BitmapFactory.decodeResource.
     */
    private List<Integer> benefitImages;

    public VipBenefitsAdapter(Context context, List<Integer> benefitImages) {
        this.context = context;
        this.benefitImages = benefitImages;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * No getItemPosition override, so the default POSITION_UNCHANGED keeps existing pages after
     * notifyDataSetChanged; changed images show only on pages created later.
     */
    @Override
    public int getCount() {
        return benefitImages == null ? 0 :benefitImages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext()).inflate(LayoutIds.view_vip_benefits, container, false);

        ImageView ivPic =(ImageView) v.findViewById(ViewIds.iv_pic);
        // A new bitmap is decoded each time a page is instantiated, using this adapter's context
        // for resources while the inflater uses the container's.
        ivPic.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),benefitImages.get(position)));

        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


}
