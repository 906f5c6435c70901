/*
 * Lists the device's videos in a four-column grid and, when one is tapped, opens the trimming
 * screen for it and closes this one. setupViews builds the grid around the initially empty
 * videoList and registers this activity as the click listener. initData2 subscribes to
 * DeviceUtils.queryVideos, and each emitted list replaces videoList and is handed to the adapter.
 * The subscription's Disposable is kept in mDisposables2.
 */
package com.cylalia.lib_core.widgets.dialsmallvideo.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.widgets.dialsmallvideo.adapter.VideoGridAdapter;
import com.cylalia.lib_core.widgets.dialsmallvideo.view.DividerGridItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.model.VideoDetails;

import utils.DeviceUtils;

import app.base.Presenter;

public class VideoAlbumActivity extends BaseActivity implements VideoGridAdapter.OnItemClickListener {

    private RecyclerView recyclerView;//定义RecyclerView
    private VideoGridAdapter adapter;

    private CompositeDisposable mDisposables2 = new CompositeDisposable();
    private List<VideoDetails> videoList = new ArrayList<>();

    /**
     * Both values are passed unchanged to TrimVideoActivity.launch; they stay 1 unless the
     * launching intent supplies them.
     */
    private int clipStart = 1;
    private int clipEnd = 1;

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_video_album;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        DeviceUtils.queryVideos(this)
                .subscribe(new Observer<ArrayList<VideoDetails>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Holding the Disposable in mDisposables2 keeps the subscription reachable
                        // as a whole.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ArrayList<VideoDetails> videoDetails) {
                        // The emitted list replaces the field rather than being merged into it, so
                        // the adapter must have been created in setupViews before the first
                        // emission.
                        videoList = videoDetails;
                        adapter.setData(videoList);

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.album));
        // A missing "wP" or "hP" extra falls back to 1, the same value as the field defaults.
        clipStart = getIntent().getIntExtra("wP", 1);
        clipEnd = getIntent().getIntExtra("hP", 1);
        recyclerView  = (RecyclerView) findViewById(ViewIds.recyclerView);
        // 创建一个四列的网格布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        // 设置RecyclerView 布局
        recyclerView.setLayoutManager(layoutManager);
        // This tells RecyclerView that changes to the adapter's contents do not alter its own
        // size, so new data skips relayout of the view.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        adapter = new VideoGridAdapter(this, videoList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }



    public void addDisposable(Disposable disposable) {
        mDisposables2.add(disposable);
    }

    @Override
    public void onItemClick(int position, VideoDetails details) {
        TrimVideoActivity.launch(VideoAlbumActivity.this, details.getTitle(), clipStart, clipEnd);
        // Finishing here removes the album from the back stack, so going back from trimming does
        // not return to it.
        finish();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        videoList = null;
    }

}
