/*
 * Pages through views held in an array by position, not views inflated per page. setViewAt and
 * setViews change that array, and getCount is the array length, 1001 slots unless setViews swaps
 * in another array. destroyItem does not detach pages but records them in a cache keyed by
 * position. instantiateItem later detaches all cached views at once when the cache shrinks to a
 * threshold, then attaches the requested view if it has no parent. An empty slot makes
 * instantiateItem return null.
 */
package com.cylalia.lib_core.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HealthDetailAdapter extends PagerAdapter {

    /**
     * Fixed at 1001 slots, so positions must stay within 0..1000 unless setViews replaces the
     * array.
     */
    private View[] views = new View[1001];
    private boolean trimming;
    /**
     * Maps a destroyed page's position, as a string, to its view until the next bulk removal.
     */
    private HashMap<String , Object> cache = new HashMap<>();
    /**
     * Cache size that triggers the bulk removal. It starts at 1 and is reset to cache size minus 2
     * when trimming begins.
     */
    int threshold = 1;

    public View[] getViews() {
        // Returns the adapter's own array, so changes through it show up in later instantiateItem
        // calls.
        return views;
    }

    public void setViewAt(View view, int position) {
        // The view being replaced is first detached from its parent, so it does not stay visible
        // in the pager after its slot points elsewhere.
        if (views[position] != null) {
            ViewGroup parent = (ViewGroup) views[position].getParent();
            if (parent != null) {
                parent.removeView(views[position]);
            }
        }
        views[position] = view;
    }

    // Destroyed pages are kept here and removed from the container in bulk later.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        cache.put(position + "" , object);
    }

    public void setViews(View[] newViews) {
        this.views = newViews;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views[position] != null){
            // Trimming begins once three or more pages are cached, e.g. a cache of 4 sets
            // threshold to 2 and further removals are counted down toward it.
            if (cache.size() >= 3 && !trimming) {
                trimming = true;
                threshold = cache.size() - 2;
            }
            // The requested page is being shown again, so it must leave the cache and be excluded
            // from the bulk removal.
            if (cache.get(position+"") != null) {
                cache.remove(position + "");
            }
            // With threshold 1 and a cache of {5}, instantiating any other position purges page 5
            // at once. With threshold 2 and four cached pages, the purge waits until two entries
            // are gone.
            if (cache.size() == threshold) {
                Iterator<Map.Entry<String, Object>> iterator = cache.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    // Each cached view is detached from the pager container; the views stay in the
                    // array for later reuse.
                    container.removeView((View) entry.getValue());
                }
                cache.clear();
                trimming = false;
            }
            // Adding a view that already has a parent throws in ViewGroup.addView, so a page that
            // was never detached is returned as it is.
            if ((ViewGroup)views[position].getParent() == null) {
                container.addView(views[position]);
            }
            return views[position];
        }
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
