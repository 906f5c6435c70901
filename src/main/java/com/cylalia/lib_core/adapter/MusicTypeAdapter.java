/*
 * Supplies a pager with a fixed list of fragments and a parallel list of tab titles, where entry i
 * of the titles labels fragment i. The page count comes from the fragment list alone, so the title
 * list must have at least as many entries or getPageTitle throws IndexOutOfBoundsException.
 */
package com.cylalia.lib_core.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MusicTypeAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public MusicTypeAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, List<String> titlesList) {
        super(fm);
        this.fragments = fragmentList;
        this.titles = titlesList;
    }

    @Override
    public int getCount() {
        if (fragments == null) return 0;
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the existing instance from the list rather than creating one;
        // FragmentStatePagerAdapter decides when pages are added, destroyed and have their state
        // saved.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
