/*
 * Lists tickets of one of three types, chosen with radio buttons, and shows an empty-state layout
 * when there are none. initData2 builds the adapter over ticketList and loads type 1. Each radio
 * change calls loadTickets with the type and records it in ticketType. The presenter answers
 * through showTicketList or showTicketEmpty, which refill the shared list and pass ticketType to
 * the adapter through setStatus. A row's option button opens the dial store list.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.SingletonNavigator;

import com.cylalia.lib_core.adapter.TicketAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.http.bean.TicketInfo;
import com.cylalia.lib_core.http.bean.TicketResult;

import app.contract.TicketPresenterView;
import app.contract.TicketView;

import app.presenter.TicketPresenter;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class TicketActivity extends BaseBluetoothDataActivity<TicketView> implements TicketPresenterView {

    private RadioGroup typeGroup;
    private RadioButton defaultRadio;
    private RecyclerView ticketRecycler;
    private RelativeLayout emptyLayout;

    /**
     * The adapter keeps this instance, so the callbacks clear and refill it in place.
     */
    private List<TicketInfo> ticketList;
    private TicketAdapter ticketAdapter;

    /**
     * The type last chosen, handed to the adapter as its status whenever results arrive. It starts
     * at 1 to match the radio button checked by default.
     */
    private int ticketType = 1;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TicketActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_ticket;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(this.getString(ResourceIds.app_dial_ticker));
        ticketList = new ArrayList<>();
        ticketAdapter = new TicketAdapter(context, ticketList);
        ticketRecycler.setLayoutManager(new LinearLayoutManager(context));
        ticketRecycler.setAdapter(ticketAdapter);

        ticketAdapter.setOnItemClickListener(new TicketAdapter.TicketClickListener() {
            @Override
            public void onItemClicked(int position) {
            }

            @Override
            public void onOptClicked(int position) {
                // The clicked position is not used; every row opens the same store list with fixed
                // arguments.
                SingletonNavigator.getInstance().openDialStoreList(
                        TicketActivity.this.context,
                        6,
                        0,
                        null);
            }
        });
        // The first load uses type 1 to match defaultRadio, which setupViews checks.
        this.loadTickets(1);
    }

    @Override
    protected void setupViews() {
        typeGroup = findViewById(ViewIds.rg_type);
        defaultRadio = findViewById(ViewIds.rb_type1);
        ticketRecycler = findViewById(ViewIds.rv_ticket);
        emptyLayout = findViewById(ViewIds.rl_no_data);

        // It is checked before the listener is attached, so this does not start a load; the
        // loadTickets(1) in initData2 does.
        defaultRadio.setChecked(true);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ViewIds.rb_type1) {
                    loadTickets(1);
                    ticketType = 1;
                } else if (checkedId == ViewIds.rb_type2) {
                    loadTickets(2);
                    ticketType = 2;
                } else if (checkedId == ViewIds.rb_type3) {
                    loadTickets(3);
                    ticketType = 3;
                }
            }
        });
    }

    @Override
    protected TicketView createPresenter2() {
        return new TicketPresenter(this);
    }

    /**
     * Clears the list and hides the RecyclerView behind the empty layout. setStatus still receives
     * the current type.
     */
    @Override
    public void showTicketEmpty() {
        ticketList.clear();
        ticketAdapter.setStatus(ticketType);
        ticketAdapter.notifyDataSetChanged();

        ticketRecycler.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTicketList(TicketResult result) {
        // A null result is ignored and the previous list stays on screen. getList is assumed
        // non-null.
        if (result != null) {
            ticketList.clear();
            List<TicketInfo> list = result.getList();
            // An empty list shows the empty layout; otherwise the RecyclerView is shown.
            if (list.size() > 0) {
                ticketRecycler.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.INVISIBLE);
            } else {
                ticketRecycler.setVisibility(View.INVISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            ticketList.addAll(list);
            ticketAdapter.setStatus(ticketType);
            ticketAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Always asks for page 1. Passes the device number and plan from the session's device adapter,
     * or nulls when there is none.
     */
    private void loadTickets(int ticketType) {
        DeviceAdapterData deviceAdapter = AppSession.getInstance().getDeviceAdapter();
        if ( deviceAdapter != null) {
            presenter.showTickets(1, ticketType, deviceAdapter.getNumber(), deviceAdapter.getDevicePlan());
        } else {
            presenter.showTickets(1, ticketType, null, null);
        }
    }
}
