/*
 * Pages of a ViewPager, each showing one image whose drawable resource id comes from the images
 * list. instantiateItem inflates a page, decodes the resource into a Bitmap, adds the page to the
 * container and returns the view itself as the page key; isViewFromObject and destroyItem both
 * rely on that key being the view.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class AlexaGuideAdapter extends PagerAdapter {

    private List<Integer> images;

    private Context context;

    public AlexaGuideAdapter(Context context, List<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(LayoutIds.view_alexa_guide_item, container, false);
        ImageView iv_pic = view.findViewById(ViewIds.iv_pic);
        // Decoded afresh on each instantiation with no cache, so a page that scrolls back in is
        // decoded again.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), images.get(position));
        iv_pic.setImageBitmap(bitmap);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view is enough because the page key returned by instantiateItem is the
        // view.
        container.removeView((View)object);
    }
}
