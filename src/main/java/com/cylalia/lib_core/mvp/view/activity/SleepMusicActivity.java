/*
 * Shows a two-column grid of sleep music for one category id and opens a player for the item that
 * is tapped. The category id comes from the launching intent. initData2 builds the list, the
 * adapter and the click handler, then asks the presenter for page 1 with up to 1000 items. The
 * activity implements the view callbacks showMusicResponse, showEmptyList, showMusicInfo and
 * onLoadFailed, which change musicList in place and refresh the adapter. A tap shows a loading
 * indicator and requests that item's details, and showMusicInfo or onLoadFailed hides it again.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.SleepMusicAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.http.bean.DiscoverItemRequest;
import com.cylalia.lib_core.http.bean.SleepMusic;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.http.bean.SleepMusicResponse;

import app.contract.DiscoverItemPresenter;
import app.presenter.SleepMusicPresenter;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class SleepMusicActivity extends BaseActivity<DiscoverItemPresenter> implements app.contract.SleepMusicPresenter {
    private RecyclerView musicRecycler;
    private SleepMusicAdapter musicAdapter;
    private List<SleepMusic> musicList;

    /**
     * Defaults to 1 when there is no intent or no "id" extra.
     */
    private int foundId = 1;

    private void readIntentId() {
        Intent intent = getIntent();
        if (intent != null) {
            foundId = intent.getIntExtra("id", 1);
        }
    }

    public static void start(Context context, int id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.setClass(context, SleepMusicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_sleep_music;
    }

    @Override
    public void showMusicResponse(SleepMusicResponse response) {
        // The list is cleared first, so a null response or a null list leaves the grid empty. The
        // title changes only when the response has a non-null group.
        musicList.clear();
        if (response != null) {
            List<SleepMusic> list = response.getList();
            if (list != null) {
                musicList.addAll(list);
            }
            String group = response.getGroup();
            if (group != null) {
                setTitle2(group);
            }
        }
        // The adapter was built over musicList, so it is notified after each change to the list.
        musicAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        readIntentId();
        // musicList must exist before the adapter is built and before any callback runs, because
        // all of them use it.
        musicList = new ArrayList<>();
        musicRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        musicAdapter = new SleepMusicAdapter(context, musicList);
        musicRecycler.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener(new SleepMusicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps at a position past the current list size are ignored, for example a tap
                // that arrives after showEmptyList has cleared the list.
                if (musicList != null && position < musicList.size()) {
                    showLoading();
                    SleepMusic music = musicList.get(position);
                    presenter.getMusicInfo(music.getId());
                }
            }
        });
        DiscoverItemRequest request = new DiscoverItemRequest();
        // A page size of 1000 on page 1 requests the category in a single page. This screen has no
        // further paging.
        request.setPageSize(1000);
        request.setCurrentPage(1);
        request.setFoundId(foundId);
        presenter.getMusicList(request);
    }

    @Override
    protected void setupViews() {
        musicRecycler = findViewById(ViewIds.rcy_music);
    }

    @Override
    protected DiscoverItemPresenter createPresenter2() {
        return new SleepMusicPresenter(this);
    }

    @Override
    public void showEmptyList() {
        musicList.clear();
        musicAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMusicInfo(SleepMusicInfo info) {
        // Hides the indicator shown by the item tap before opening the player with the item
        // details.
        hideLoading();
        SleepMusicPlayActivity.start(context, info);
    }

    @Override
    public void onLoadFailed() {
        // Only hides the loading indicator, and the list keeps its current contents.
        hideLoading();
    }
}
