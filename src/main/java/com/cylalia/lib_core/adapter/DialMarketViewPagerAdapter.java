/*
 * Supplies ViewPager2 with fragments from a list given through setFragments. It hands back the
 * instance at each position and reports 0 pages until a list is set. setFragments does not notify
 * the pager, so the list should be in place before the adapter is attached.
 */
package com.cylalia.lib_core.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class DialMarketViewPagerAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;

    public DialMarketViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
