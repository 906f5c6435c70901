/*
 * Builds a horizontal bar from an inflated menu, turning each item into an equal-width NavItemView
 * and adding an optional action view after them. All item views share one ColorStateList for text
 * and icon tint. The menu holds the checked state. A tap runs select(), which rewrites every
 * item's checked flag, rebinds each item view from the menu and then notifies the listener.
 */
package com.cylalia.lib_core.widgets.bottomnavigationbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import com.cylalia.lib_core.R;

/**
 * A bottom bar of the items of a menu (app:menu), each an icon over its title, and an optional
 * action view (app:actionLayout) at the end. Tapping an item checks it, unchecks the others and
 * tells the listener.
 */
public class BottomNavigationBar extends LinearLayout {

    /**
     * Told the item the user tapped.
     */
    public interface OnNavigationItemSelectedListener {
        void onNavigationItemSelected(MenuItem item);
    }

    /**
     * ColorStateList takes the first state set that matches, so the empty set must come last: it
     * matches every state that is not selected.
     */
    private static final int[][] STATES = {{android.R.attr.state_selected}, {}};

    private final Menu menu;
    private final ColorStateList colors;
    private View actionView;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    @SuppressLint("RestrictedApi")
    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // These colours pair with STATES in order: the first for a selected view, the second for
        // every other state.
        colors = new ColorStateList(STATES, new int[]{0xFF2C7AFF, 0xFF888888});
        // MenuBuilder is a restricted AppCompat class, which is why the constructor suppresses the
        // RestrictedApi lint check.
        menu = new MenuBuilder(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationBar);
        int menuRes = ta.getResourceId(R.styleable.BottomNavigationBar_menu, 0);
        int actionLayout = ta.getResourceId(R.styleable.BottomNavigationBar_actionLayout, 0);
        // The TypedArray is recycled once both resource ids are read; a missing attribute gives 0,
        // which skips its block below.
        ta.recycle();
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        for (int i = 0; i < menu.size(); i++) {
            // Every item is made checkable and only the first starts checked, so a fresh bar
            // always shows item 0 as current.
            menu.getItem(i).setCheckable(true).setChecked(i == 0);
            // Width 0 with weight 1 makes the item views share the bar's width equally, whatever
            // the action view takes.
            addView(itemView(menu.getItem(i)), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (actionLayout != 0) {
            // Inflating with this bar as parent but not attached gives the action view layout
            // params from its own XML; it is then added after the items.
            actionView = LayoutInflater.from(context).inflate(actionLayout, this, false);
            addView(actionView);
        }
    }

    private NavItemView itemView(MenuItem item) {
        NavItemView view = new NavItemView(getContext());
        float density = getResources().getDisplayMetrics().density;
        view.setIconSize((int) (24 * density));
        view.setIconTextGap((int) (4 * density));
        view.setTextColor(colors);
        view.setIconTintList(colors);
        view.setItemId(item.getItemId());
        view.bindMenuItem(item);
        // Each click listener captures its own MenuItem, so select() gets the exact instance held
        // by the menu.
        view.setOnClickListener(v -> select(item));
        return view;
    }

    private void select(MenuItem item) {
        for (int i = 0; i < menu.size(); i++) {
            // Items are compared by identity, so exactly the tapped item ends up checked.
            menu.getItem(i).setChecked(menu.getItem(i) == item);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The instanceof check skips the action view; each item view is rebound to the menu
            // item with its stored id, so it shows the new checked state.
            if (child instanceof NavItemView) {
                ((NavItemView) child).bindMenuItem(menu.findItem(((NavItemView) child).getItemId()));
            }
        }
        // The listener runs after the state has changed, and it runs even when the tapped item was
        // already checked.
        if (listener != null) {
            listener.onNavigationItemSelected(item);
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The view of app:actionLayout at the end of the bar, or null. */
    public View getActionView() {
        return actionView;
    }
}
