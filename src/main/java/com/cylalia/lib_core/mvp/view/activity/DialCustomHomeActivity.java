/*
 * Offers the ways to build a custom watch face and forwards the chosen dial index to the matching
 * screen. The launcher passes the index as the "post_index" extra. initData2 stores it and
 * installs the item listener, and setupViews attaches the adapter to the list. Position 0 opens
 * the custom editor, 1 the album editor and 2 the video editor, each receiving the same index.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.Presenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.adapter.dial.DialCustomHomeAdapter;
import com.cylalia.lib_core.base.BaseActivity;

public class DialCustomHomeActivity extends BaseActivity {

    private DialCustomHomeAdapter adapter = new DialCustomHomeAdapter();
    private int postIndex; // 当前传入表盘 index，在不指定时为 0

    private void setupListener() {
        adapter.setListener(new DialCustomHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions other than 0 to 2 are ignored; postIndex is read when the click
                // happens, so it holds the value stored by initData2.
                switch (position) {
                    case 0:
                        DialMarketCustomActivity.start(context, postIndex);
                        break;

                    case 1:
                        DialMarketCustomAlbumActivity.start(
                            context, postIndex);
                        break;

                    case 2:
                        // 视频
                        DialMarketCustomVideoActivity.start(
                            context, postIndex);
                        break;

                    default:
                        break;
                }

            }
        });
    }

    /**
     * The index written here under "post_index" is the only input this screen reads from its
     * intent.
     */
    public static void start(Context context, int postIndex) {
        Intent intent = new Intent(context, DialCustomHomeActivity.class);
        context.startActivity(intent.putExtra("post_index", postIndex));
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_custom_home;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        Intent indexIntent = getIntent();
        postIndex = indexIntent.getIntExtra("post_index", 0);

        setupListener();
    }

    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.dial_custom_push));

        RecyclerView rvList =
            findViewById(ViewIds.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);

    }
}
