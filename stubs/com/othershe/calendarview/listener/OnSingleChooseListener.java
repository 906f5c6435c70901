/*
 * Stand-in for the unserved othershe CalendarView library: told the day the user picked.
 */
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.bean.DateBean;

/**
 * Receives the picked day.
 */
public interface OnSingleChooseListener {
    void onSingleChoose(View view, DateBean date);
}
