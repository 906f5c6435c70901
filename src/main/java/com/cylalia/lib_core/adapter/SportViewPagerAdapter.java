/*
 * Pages through a caller-supplied list of fragments and reads page titles from a parallel array at
 * the same index. The page count follows the fragment list, so titles needs at least as many
 * entries.
 */
package com.cylalia.lib_core.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SportViewPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragmentList;

    public SportViewPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragmentList) {
        super(fm);
        this.titles = titles;
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
