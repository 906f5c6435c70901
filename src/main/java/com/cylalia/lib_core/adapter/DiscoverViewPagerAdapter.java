package com.cylalia.lib_core.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 发现轮播图
 */
public class DiscoverViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Adapter for the discover carousel. The page count is effectively unbounded, so every page
     * index is folded back onto the fragment list.
     */
    private List<Fragment> fragments;

    public DiscoverViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
        super(fm);

        fragments = list;
    }

    private int getRealPosition(int position) {
        if (fragments == null) return 0;

        // Maps a virtual page index onto the list. For example, with 3 fragments, page 7 maps to
        // fragment 1.
        return position % fragments.size();
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {

        super.destroyItem(container, getRealPosition(position), object);
    }

    @Override
    public int getCount() {
        // A near-endless count lets the pager keep scrolling in either direction. Fewer than three
        // fragments would put one instance on neighbouring pages, so those lists are not looped.
        if (fragments != null && fragments.size() < 3) return fragments.size();
        return Integer.MAX_VALUE;
    }

    @Override
    public Fragment getItem(int position) {
        position = getRealPosition(position);
        return fragments.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull View container, int position, @NonNull Object object) {
        position = getRealPosition(position);
        super.setPrimaryItem(container, position, object);
    }
}
