/*
 * Offers a wheel picker of sport goal values and reports the chosen value to its host activity.
 * newInstance stores the sport type and goal type in the arguments. initData reads them back,
 * fills values for the goal type, starts the picker at the middle entry and sizes it to the
 * screen. On each pick, and each time the page becomes visible, the host receives the goal type
 * and the picked string; the host must implement OnGoalSelectListener.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseFragment;
import com.cylalia.lib_core.widgets.CustomerNumberPicker;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import app.base.Presenter;

public class SetSportGoalFragment extends BaseFragment {
    private OnGoalSelectListener listener;
    private int sportType;
    private int goalType;

    /**
     * Picker entries as display strings, filled once by one of the load methods and indexed by
     * selectedIndex.
     */
    private List<String> values = new ArrayList<>();
    private int selectedIndex = 0;

    private CustomerNumberPicker picker;

    public static SetSportGoalFragment newInstance(int sportType, int goalType) {
        SetSportGoalFragment setSportGoalFragment = new SetSportGoalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sportType", sportType);
        bundle.putInt("goalType", goalType);
        setSportGoalFragment.setArguments(bundle);
        return setSportGoalFragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        picker = rootView.findViewById(ViewIds.set_sport_goal_wheelView);
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments or keys, sportType defaults to 2 and goalType to 1001; sportType
            // is only logged.
            sportType = bundle.getInt("sportType", 2);
            goalType = bundle.getInt("goalType", 1001);
        }

        LogWriter.logTagged(getClass().getSimpleName(), "sportType = " + sportType + " ; goalType = " + goalType);
        // Any goal type other than these three cases leaves values empty.
        switch (goalType) {
            case 1001: {
                loadDistanceGoals();
                break;
            }

            case 1002: {
                loadTimeGoals();
                break;
            }

            case 1003: {
                loadCountGoals();
                break;
            }
        }
        picker.setData(values);
        picker.setSelected(selectedIndex);
        picker.setOnSelectListener(this::onValueSelected);

        int statusHeight = ImmersionBar.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = picker.getLayoutParams();
        // Height is the screen height minus the status bar and three 50dp blocks; width is 80% of
        // the screen with integer division, e.g. 1080 * 8 / 10 = 864 px.
        int height = DensityUtil.getScreenHeight(context) - statusHeight - DensityUtil.dpToPx(context, 50) * 3;
        layoutParams.height = height;
        layoutParams.width = DensityUtil.getScreenWidth(context) * 8 / 10;
        picker.setLayoutParams(layoutParams);
    }

    /**
     * Builds 24 entries: "0.50", then "1.00" through "19.00", then four fixed values; 24 / 2
     * starts the picker at index 12, "12.00".
     */
    private void loadDistanceGoals() {
        String value;
        for (int i = 0; i < 20; i++) {
            if (i == 0) {
                value = "0.50";
            } else {
                value = i + ".00";
            }
            values.add(value);
        }
        values.add("21.0975");
        values.add("42.195");
        values.add("100.00");
        values.add("168.00");
        selectedIndex = values.size() / 2;
    }

    private void loadTimeGoals() {
        for (int i = 0; i < 30; i++) {
            // 从5分钟起，每档加5分钟
            int value = 5 * i * 60 + 300;
            // i = 0 gives 300 seconds and i = 29 gives 9000; the middle index 15 starts the picker
            // at 4800 seconds, formatted by DateUtils.
            values.add(DateUtils.formatDurationSeconds(value));
        }
        selectedIndex = values.size() / 2;
    }

    private void loadCountGoals() {
        for (int i = 0; i < 30; i++) {
            // Gives 30 counts from 50 to 1500 in steps of 50; index 15 starts the picker at 800.
            int value = 50 * i + 50;
            values.add(value + "");
        }

        selectedIndex = values.size() / 2;
    }

    private void onValueSelected(String selected) {
        // Remembered so setUserVisibleHint can report the same value again.
        selectedIndex = values.indexOf(selected);
        if (this.listener != null) {
            listener.onGoalChanged(goalType, selected);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_set_sport_goal;
    }

    @Override
    protected void onUserInvisible() {

    }

    public interface OnGoalSelectListener {
        void onGoalChanged(int goalType, String value);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnGoalSelectListener, or this cast throws
        // ClassCastException.
        listener = (OnGoalSelectListener) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callbacks reach an activity the fragment has left.
        listener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible sends the current selection again, so the host gets a value even if the
        // user never moves the picker.
        if (isVisibleToUser) {
            if (listener != null) {
                listener.onGoalChanged(goalType, values.get(selectedIndex));
            }
        }
    }
}
