/*
 * Shows the songs stored on the watch and lets the user delete one. The list arrives as a run of
 * events: each "receiver_music_list" item is buffered in receivedList, and
 * "receiver_music_list_end" moves the buffered items into the shown list and passes it to the
 * session. There the download screen uses the list to flag synced songs and to find free slots. A
 * deletion asks the ack manager to remove the song by index and id, then updates the shown list
 * and the session right away.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import com.cylalia.lib_core.adapter.MusicSyncAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.MusicData;
import com.cylalia.lib_core.bean.music.MusicList;
import com.cylalia.lib_core.http.bean.MusicInfo;
import com.cylalia.lib_core.widgets.MessageDialogBuilder;

import app.contract.MusicPlayerView;
import app.contract.MusicSelectView;

import app.presenter.MusicPresenter;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

public class MusicSyncFragment extends BaseBluetoothDataFragment<MusicPlayerView> implements MusicSelectView {

    private RecyclerView recyclerView;
    private RelativeLayout emptyView;

    /**
     * The list on screen, created in initData and handed to the adapter there.
     */
    private List<MusicList> musicList;
    private MusicSyncAdapter adapter;

    /**
     * Buffer for the items of a listing that is still arriving; it is emptied when the end event
     * copies them over.
     */
    private List<MusicList> receivedList = new ArrayList<>();

    @Override
    protected void initViews() {
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public void showSelectedMusic(List<MusicData> list) {
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(ViewIds.rcy_music);
        emptyView = rootView.findViewById(ViewIds.rl_empty);
    }

    @Override
    protected MusicPlayerView createPresenter() {
        return new MusicPresenter(this);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        musicList = new ArrayList<>();
        adapter = new MusicSyncAdapter(context, musicList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MusicSyncAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Deleting needs a connected watch; without one only a toast is shown.
                if (WatchBleManager.getInstance().getConnectState() != BluetoothAdapter.STATE_CONNECTED) {
                    Toast.makeText(context, getString(ResourceIds.please_connect_device_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                showDeleteDialog(position);
            }
        });

        initialized = true;
        presenter.clearMusic();
    }

    private boolean initialized = false;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_music_sync;
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        switch (event.getName()) {
            case "receiver_music_list":
                MusicList item = (MusicList) event.getPayload();
                // Items are only buffered here; the screen does not change until the end event
                // arrives.
                receivedList.add(item);
                break;
            case "receiver_music_list_end":
                // The buffered items replace the shown list, and the buffer is emptied so the next
                // listing starts fresh. An end event with no items clears the list.
                musicList.clear();
                musicList.addAll(receivedList);
                receivedList.clear();
                adapter.notifyDataSetChanged();
                if (musicList != null && musicList.size() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                // Passes the list to the session, where the download screen reads it for slot
                // search and sync flags.
                AppSession.getInstance().setMusicList(musicList);
                break;
        }
    }

    @Override
    public void showMusicInfo(List<MusicInfo> list) {
    }

    private void showDeleteDialog(int index) {
        MessageDialogBuilder builder = new MessageDialogBuilder(getActivity()).build();
        builder.setMessage(getString(ResourceIds.app_music_delete_des));
        builder.setPositiveButton(getString(ResourceIds.app_music_delete_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.setNegativeButton(getString(ResourceIds.app_music_delete_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // The index and id from the device's record identify the song in the delete
                // request.
                MusicList item = musicList.get(index);
                WatchBleManager.getInstance().getAckManager().deleteMusic(item.getIndex(), item.getId());
                //删除成功
                musicList.remove(index);
                adapter.notifyDataSetChanged();
                showMessage(getString(ResourceIds.app_music_delete_success));
                AppSession.getInstance().setMusicList(musicList);
                if (musicList != null && musicList.size() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
