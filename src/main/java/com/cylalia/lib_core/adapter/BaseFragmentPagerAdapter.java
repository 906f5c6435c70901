/*
 * Fragment pager adapter in which page i shows fragments.get(i) and is titled titles[i].
 */
package com.cylalia.lib_core.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Collections;
import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts as an immutable empty list, so getCount returns 0 until the list is replaced.
     */
    private  List<Fragment> fragments = Collections.emptyList();
    private  String[] titles;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        //选中第几项显示对应fragment
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //选中第几项显示对应标题
        return titles[position];
    }

    protected BaseFragmentPagerAdapter(){
        super(null);
    }

}
