/*
 * Shows a per-app list of NotificationPackBean entries, with a master switch and a tip that links
 * to the notification-access settings. initData2 asks NotificationPresenter to load the packs, and
 * the presenter hands them back through showNotifications, which refills the adapter's list and
 * derives the master switch state. toggleAll flips that switch, writes the new checked state onto
 * every pack and stores it per package through NotificationAppManager. initData2 uses
 * selectAllSwitch, so setupViews must run first.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.SingletonNavigator;
import app.atk.ota.NotificationAppManager;

import com.cylalia.lib_core.adapter.NotificationListAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.notification.NotificationPackBean;

import app.contract.SyncView2;
import app.contract.NotificationView;

import app.presenter.NotificationPresenter;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

public class NotificationListActivity extends BaseActivity<SyncView2> implements NotificationView {

    private NotificationListAdapter adapter;
    private ImageView selectAllSwitch;
    /**
     * True only when every loaded pack is checked; it starts false, so the switch shows off until
     * packs arrive.
     */
    private boolean allChecked;
    /**
     * The same list object handed to the adapter; it is cleared and refilled in place and never
     * reassigned after setupViews.
     */
    private List<NotificationPackBean> packs;

    /**
     * Same action string as Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS; one shared instance
     * serves every tap on the tip link.
     */
    public static final Intent settingsIntent;

    static {
        settingsIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
    }

    public static void launch(Context context) {
        SingletonNavigator.getInstance().openNotificationList(context);
    }

    @Override
    protected SyncView2 createPresenter2() {
        return new NotificationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_notification_list;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.message_push));
        // Without a presenter the list stays empty.
        if (presenter != null) presenter.loadPacks();
        selectAllSwitch.setImageResource(allChecked ? DrawableIds.ic_switch_on : DrawableIds.ic_switch_off);
    }

    @Override
    protected void setupViews() {
        RecyclerView recyclerView = findViewById(ViewIds.notification_recyclerView);
        packs = new ArrayList<>();
        adapter = new NotificationListAdapter(this, packs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        selectAllSwitch = findViewById(ViewIds.select_all_switch);
        selectAllSwitch.setOnClickListener(this);
        TextView tipsTv = findViewById(ViewIds.notification_tip);
        String tipDesc1 = getString(ResourceIds.notification_use);
        String tips = getString(ResourceIds.string_notification_tip, tipDesc1);
        // Finds the inserted text inside the formatted tip so that only this part becomes a link,
        // e.g. tip "Allow X access" with tipDesc1 "X" gives start 6 and end 7. If the text is not
        // found, start is -1, setSpan throws, and the catch leaves the tip plain.
        int start = tips.indexOf(tipDesc1);
        int end = start + tipDesc1.length();

        SpannableStringBuilder styledTips = new SpannableStringBuilder();
        styledTips.append(tips);

        // 点击打开通知使用权设置
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(settingsIntent);
            }
        };
        try {
            styledTips.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tipsTv.setText(styledTips);

        // 下面是前景色可参考
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                Color.parseColor("#0000FF")
        );
        try {
            styledTips.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // LinkMovementMethod is what routes taps to the ClickableSpan.
        tipsTv.setMovementMethod(LinkMovementMethod.getInstance());
        tipsTv.setText(styledTips);
    }

    @Override
    public void onNotificationCleared() {

    }

    @Override
    public void showNotifications(List<NotificationPackBean> packs) {

        if (adapter != null) {
            // An empty list leaves allChecked true, so the switch then shows on.
            allChecked = true;
            for (NotificationPackBean pack : packs) {
                if (!pack.isChecked()) {
                    allChecked = false;
                    break;
                }
            }

            selectAllSwitch.setImageResource(allChecked ? DrawableIds.ic_switch_on : DrawableIds.ic_switch_off);
            // The old size is read before clearing so the removal notice covers every old row, and
            // the new rows are then announced from index 0. The parameter shadows the field, so
            // this.packs is needed to reach the displayed list.
            int size = this.packs.size();
            this.packs.clear();
            adapter.notifyItemRangeRemoved(0, size);
            this.packs.addAll(packs);
            adapter.notifyItemRangeInserted(0, this.packs.size());
        }
    }

    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        if (v.getId() == ViewIds.select_all_switch) {
            toggleAll();
        }
    }

    /**
     * Updates the in-memory beans and the stored per-package setting together, then redraws all
     * rows.
     */
    private void toggleAll() {
        allChecked = !allChecked;
        selectAllSwitch.setImageResource(allChecked ? DrawableIds.ic_switch_on : DrawableIds.ic_switch_off);

        // 更新APP列表，公共类，APP列表和判断逻辑

        for (NotificationPackBean pack : packs) {
            pack.setChecked(allChecked);
            NotificationAppManager.getInstance().setAppEnabled(pack.getPackageName(), allChecked);
        }
        adapter.notifyItemRangeChanged(0, packs.size());
    }
}
