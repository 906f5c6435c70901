package com.cylalia.lib_core.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of the main screen's tab bar: its title and the icons for the selected and
 * unselected state.
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private Integer selectedIcon;
    private Integer unSelectedIcon;

    public TabEntity(String title, Integer selectedIcon, Integer unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
