/*
 * Shows a catalogue of music fetched through the presenter, downloads a chosen track over HTTP
 * into the app's downloads "music" folder, and sends a downloaded track to the connected watch. A
 * row tap records the selected row, then a worker thread downloads the file and posts a result
 * code to uiHandler, which updates the list on the UI thread and either offers a sync or starts
 * one. A sync picks a free slot index from the session's watch music list, sends the watch the
 * payload size, and waits for a "receiver_music_send" event. The file is then wrapped with a
 * header, an MD5 digest and a parameter block, written to music2.bin and uploaded with a progress
 * dialog. The fields selectedPosition, selectedMusic, pendingData, musicIndex and musicId carry
 * that state across these asynchronous steps, so each step reads what the previous one stored.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.EventMessage;
import app.atk.ota.PermissionJumper;

import com.cylalia.lib_core.adapter.MusicListAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.MusicData;
import com.cylalia.lib_core.bean.music.MusicList;
import com.cylalia.lib_core.bean.music.SendMusic;
import com.cylalia.lib_core.http.bean.MusicInfo;
import com.cylalia.lib_core.http.bean.MusicRequest;
import com.cylalia.lib_core.widgets.DevicePopupWindow;
import com.cylalia.lib_core.widgets.MessageDialogBuilder;
import com.cylalia.lib_core.widgets.ProgressMusicDialog;

import app.contract.MusicPlayerView;
import app.contract.MusicSelectView;

import app.presenter.MusicPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.MathUtils;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

/**
 * Acts as the music selection view for MusicPresenter: the presenter delivers the local library
 * through showSelectedMusic and the catalogue through showMusicInfo, and the event bus delivers
 * the watch's replies through onMessageEvent.
 */
public class MusicListActivity extends BaseBluetoothDataActivity<MusicPlayerView> implements MusicSelectView {

    private static final String logTag = MusicListActivity.class.getSimpleName();
    private ImageView                   backView;
    private ImageButton                 moreButton;
    private RecyclerView                musicRecycler;
    private RelativeLayout              addLayout;
    private TextView                    addText;
    private List<MusicInfo>             musicInfos;
    /**
     * Set by the latest row tap and read later by uiHandler and the upload callbacks, so both
     * refer to the most recently tapped row, not necessarily the one whose download is finishing.
     */
    private MusicInfo selectedMusic;
    private int       selectedPosition;
    private MusicListAdapter            adapter;
    private int                         filterType = 0; // 0 = all 1 = sleep 2 = sport 3 = other
    private DevicePopupWindow           popupWindow;
    private TextView                    allTab;
    private TextView                    sleepTab;
    private TextView                    sportTab;
    private TextView                    otherTab;
    private List<MusicData>             localMusics; // 本地音乐列表
    private ProgressMusicDialog         progressDialog;
    /**
     * Track being synced, kept between requestMusicTransfer and the "receiver_music_send" event
     * that triggers sendMusicFile.
     */
    private MusicData   pendingData;
    /**
     * Slot chosen by syncMusicToWatch and reused by sendMusicFile and the upload success handler;
     * both stay 0 until a slot search assigns them.
     */
    int musicId = 0;
    int musicIndex = 0;
    /**
     * Last percentage shown; starting at -1 makes the first callback (even 0) update the dialog.
     */
    private int         lastProgress = -1;

    /**
     * Returns the audio with one ID3 tag removed, or the same array when none is found or the data
     * is 10 bytes or shorter. An ID3v2 header at the start is tried first; the ID3v1 trailer is
     * checked only when there is no v2 header, so a file that has both keeps its v1 trailer.
     */
    @NonNull
    private byte[] stripId3Tags(byte[] originMusic) {
        LogWriter.logTaggedSimple(logTag, "originLength" + originMusic.length + "originMusic = " + MathUtils.toHexString(originMusic));
        byte[] chipMusic = originMusic;
        if (originMusic.length > 10) {
            byte[] header = new byte[3];
            System.arraycopy(originMusic, 0, header, 0, 3);
            // Compares the first three bytes with the ID3v2 header marker.
            if (header[0] == 73 && header[1] == 68 && header[2] == 51) {
                LogWriter.logTaggedSimple(logTag, "v2 mp3");

                byte[] tagSize = new byte[4];
                System.arraycopy(originMusic, 6, tagSize, 0, 4);
                // The ID3v2 size is synchsafe: four bytes with 7 bits used in each. It leaves out
                // the 10-byte header, so bytes 00 00 02 01 give 10 + ((2 << 7) | 1) = 267, and the
                // first 267 bytes are dropped.
                int size = 10 + ((tagSize[0] & 0x7F) << 21 |
                        (tagSize[1] & 0x7F) << 14 |
                        (tagSize[2] & 0x7F) << 7 |
                        (tagSize[3] & 0x7F));
                // A tag size larger than the data leaves the array unchanged instead of copying a
                // negative length.
                if (size <= originMusic.length) {
                    int targetLen = originMusic.length - size;
                    //获取v2字节后的数据
                    byte[] newMusic2 = new byte[targetLen];
                    System.arraycopy(originMusic, size, newMusic2, 0, targetLen);
                    chipMusic = newMusic2;
                }
            } else if (originMusic.length > 128) {
                //获取最后128字节
                byte[] id3v1Tag = new byte[128];
                System.arraycopy(originMusic, originMusic.length - 128, id3v1Tag, 0, 128);
                // An ID3v1 tag is a fixed 128-byte block at the end that starts with its own
                // marker; for a 5000-byte file the first 4872 bytes are kept.
                if (id3v1Tag[0] == 84 && id3v1Tag[1] == 65 && id3v1Tag[2] == 71) {
                    LogWriter.logTaggedSimple(logTag, "v1 mp3");
                    //去除v1后的数据
                    int targetLen = originMusic.length - 128;
                    byte[] newMusic1 = new byte[targetLen];
                    System.arraycopy(originMusic, 0, newMusic1, 0, targetLen);
                    chipMusic = newMusic1;
                }
            }
        }
        LogWriter.logTaggedSimple(logTag, "chipLength" + chipMusic.length + "chipMusic = " + MathUtils.toHexString(chipMusic));
        return chipMusic;
    }

    /**
     * Packs the track metadata that goes in front of the audio. The file size is the length after
     * tag stripping, so the header agrees with the bytes that follow it in sendMusicFile and with
     * the size announced in syncMusicToWatch.
     */
    private byte[] buildMusicHeader(int musicIndex, int musicId, MusicData musicData, byte[] musicBytes) {
        MusicList musicList = new MusicList();
        musicList.setIndex(musicIndex);
        musicList.setId(musicId);
        musicList.setName(musicData.getName());
        musicList.setSinger(musicData.getSinger());
        musicList.setDuration(musicData.getDuration());
        musicList.setFileSize(musicBytes.length);
        byte[] info = musicList.unPack();
        LogWriter.logTaggedSimple(logTag, "info = " + MathUtils.toHexString(info));
        return info;
    }

    /**
     * Created on the main thread, this handler lets the download thread hand results back so that
     * views and dialogs are only touched on the UI thread. Messages: 1 = downloaded only, 2 =
     * download failed, 3 = downloaded and sync requested, 4 = request the catalogue. A message
     * that arrives after the screen is destroyed (the delayed catalogue request, or a download
     * that ends after the user left) is dropped, as the presenter and views are gone by then.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The file name is the last segment of the catalogue URL, the same name
                    // downloadMusic saved it under, so this path points at the downloaded file.
                    String[] str1 = selectedMusic.getFile().split("/");
                    String fileName1 = str1[str1.length - 1];
                    String path1 = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "music");

                    MusicData data1 = new MusicData();
                    data1.setName(selectedMusic.getSongName());
                    data1.setSinger(selectedMusic.getAuthor());
                    data1.setPath(path1 + "/" + fileName1);
                    data1.setDuration(selectedMusic.getFileSize());
                    data1.setSize(selectedMusic.getFileSize());
                    // Records the file in the local library, then marks the row so the adapter
                    // shows it as downloaded.
                    presenter.addMusic(data1);
                    MusicInfo musicInfo1 = musicInfos.get(selectedPosition);
                    musicInfo1.setDownFlag(true);
                    adapter.notifyDataSetChanged();
                    hideLoading();
                    // Offers to send the track only when the catalogue shows it is not already on
                    // the watch.
                    if (!musicInfo1.isSyncFlag()) {
                        showSyncConfirm(data1);
                    } else {
                        showMessage(getString(ResourceIds.app_add_success));
                    }
                    break;
                case 2:
                    hideLoading();
                    showMessage(getString(ResourceIds.app_add_fail));
                    break;
                case 3:
                    String[] str = selectedMusic.getFile().split("/");
                    String fileName = str[str.length - 1];
                    String path = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "music");
                    // Unlike message 1, the track is added to the library only if the row was not
                    // yet downloaded, and the sync starts without a confirmation dialog.
                    MusicInfo musicInfo2 = musicInfos.get(selectedPosition);
                    MusicData data = new MusicData();
                    data.setName(selectedMusic.getSongName());
                    data.setSinger(selectedMusic.getAuthor());
                    data.setPath(path + "/" + fileName);
                    data.setDuration(selectedMusic.getFileSize());
                    data.setSize(selectedMusic.getFileSize());
                    if (!musicInfo2.isDownFlag()) {
                        presenter.addMusic(data);
                        musicInfo2.setDownFlag(true);
                        adapter.notifyDataSetChanged();
                    }
                    syncMusicToWatch(data);
                    break;
                case 4:
                    // Fetches the catalogue with the current filter, 500 ms after initData2 asked
                    // for the local library.
                    requestMusicList(filterType);
                    break;
            }
        }
    };

    /**
     * Opens this screen from any context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MusicListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_music_list;
    }

    /**
     * The base class stores this as presenter, which the rest of the screen calls.
     */
    @Override
    protected MusicPlayerView createPresenter2() {
        return new MusicPresenter(this);
    }

    @Override
    protected void setupViews() {
        backView = findViewById(ViewIds.iv_back);
        moreButton = findViewById(ViewIds.ib_more);
        musicRecycler = findViewById(ViewIds.rcy_music);
        addLayout = findViewById(ViewIds.rl_add);
        addText = findViewById(ViewIds.tv_add);

        backView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        addText.setOnClickListener(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The adapter keeps a reference to musicInfos, so showMusicInfo must change that list in
        // place rather than replace it.
        musicRecycler.setLayoutManager(new LinearLayoutManager(context));
        musicInfos = new ArrayList<>();
        adapter = new MusicListAdapter(context, musicInfos);
        musicRecycler.setAdapter(adapter);
        // Both row callbacks store the row and start the same download; the boolean decides
        // whether uiHandler posts 1 (download only) or 3 (download, then sync).
        adapter.setOnItemClickListener(new MusicListAdapter.MusicListListener() {
            @Override
            public void onDownloadRequested(int position) {
                selectedPosition = position;
                selectedMusic = musicInfos.get(position);
                showLoading();
                downloadMusic(selectedMusic.getFile(), false);
            }

            @Override
            public void onSyncRequested(int position) {
                selectedPosition = position;
                selectedMusic = musicInfos.get(position);
                showLoading();
                downloadMusic(selectedMusic.getFile(), true);
            }
        });
        // The local library is requested first; showMusicInfo needs localMusics to mark downloaded
        // rows, and if the catalogue arrives before it, every row shows as not downloaded.
        presenter.loadMusicList();
        showLoading();
        uiHandler.sendEmptyMessageDelayed(4, 500);
    }

    @Override
    public void clearSelection() {
        hideLoading();
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    /**
     * Builds the popup once and reuses it; on each show the tab for the current filterType is
     * coloured with color_primary and the rest with cl_main_title.
     */
    private void showFilterPopup(View anchor) {
        if (popupWindow == null) {
            popupWindow = new DevicePopupWindow.Builder(context)
                    .setBackgroundAlpha(1F)
                    .setView(LayoutIds.view_music_pop)
                    .setAnimationStyle(R.style.Pop_Anim_Down)
                    .setViewCreatedListener(this::bindPopupView)
                    .setOutsideTouchable(true)
                    .build();
        }

        // The tab TextViews are assigned in bindPopupView, so this recolouring depends on that
        // having run for the popup's view. Any filterType other than 1 to 3 highlights the "all"
        // tab.
        if (filterType == 1) {
            allTab.setTextColor(getResources().getColor(ColorRes.cl_main_title));
            sleepTab.setTextColor(getResources().getColor(ColorRes.color_primary));
            sportTab.setTextColor(getResources().getColor(ColorRes.cl_main_title));
            otherTab.setTextColor(getResources().getColor(ColorRes.cl_main_title));
        } else if (filterType == 2) {
            allTab.setTextColor(getResources().getColor(ColorRes.cl_main_title));
            sleepTab.setTextColor(getResources().getColor(ColorRes.cl_main_title));
            sportTab.setTextColor(getResources().getColor(ColorRes.color_primary));
            otherTab.setTextColor(getResources().getColor(ColorRes.cl_main_title));
        } else if (filterType == 3) {
            allTab.setTextColor(getResources().getColor(ColorRes.cl_main_title));
            sleepTab.setTextColor(getResources().getColor(ColorRes.cl_main_title));
            sportTab.setTextColor(getResources().getColor(ColorRes.cl_main_title));
            otherTab.setTextColor(getResources().getColor(ColorRes.color_primary));
        } else {
            allTab.setTextColor(getResources().getColor(ColorRes.color_primary));
            sleepTab.setTextColor(getResources().getColor(ColorRes.cl_main_title));
            sportTab.setTextColor(getResources().getColor(ColorRes.cl_main_title));
            otherTab.setTextColor(getResources().getColor(ColorRes.cl_main_title));
        }

        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Binds the four filter rows; each one closes the popup, stores its type and reloads the
     * catalogue, and the new highlight appears the next time the popup opens.
     */
    private void bindPopupView(View view, int layoutResId){
        RelativeLayout allLayout = view.findViewById(ViewIds.rl_all);
        RelativeLayout sleepLayout = view.findViewById(ViewIds.rl_sleep);
        RelativeLayout sportLayout = view.findViewById(ViewIds.rl_sport);
        RelativeLayout otherLayout = view.findViewById(ViewIds.rl_other);
        allTab = view.findViewById(ViewIds.tv_all);
        sleepTab = view.findViewById(ViewIds.tv_sleep);
        sportTab = view.findViewById(ViewIds.tv_sport);
        otherTab = view.findViewById(ViewIds.tv_other);
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                filterType = 0;
                requestMusicList(filterType);
            }
        });
        sleepLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                filterType = 1;
                requestMusicList(filterType);
            }
        });
        sportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                filterType = 2;
                requestMusicList(filterType);
            }
        });
        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                filterType = 3;
                requestMusicList(filterType);
            }
        });
    }

    /**
     * Always asks for page 1 with up to 1000 entries and no keyword, filtered by music type.
     */
    private void requestMusicList(int filterType) {
        DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        int flashType;
        // The flash type comes from the connected device's adapter data, with 1 used when the
        // session has none.
        if (deviceAdapterData != null) {
            flashType = deviceAdapterData.getWatchMusic();
        } else {
            flashType = 1;
        }
        MusicRequest request = new MusicRequest();
        request.setCurrentPage("1");
        request.setPageSize("1000");
        request.setKeyword("");
        request.setMusicType(filterType);
        request.setFlashType(flashType);
        presenter.loadMusic(AppSession.getInstance().getToken(), request);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this method dispatches on the view id.
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.tv_add) {
            // Android 13 (API 33) and later need the audio media permission; older versions ask
            // for storage permission. Either way the same local music screen opens once the
            // permission is granted.
            if (Build.VERSION.SDK_INT >= 33) {
                // Android 13+ 申请 READ_MEDIA_AUDIO 权限
                PermissionJumper.getInstance().requestPermissionsWithRationale(this, this::openLocalMusicApi33,Manifest.permission.READ_MEDIA_AUDIO);
            } else {
                // Android 12 及以下使用 MusicLocalListActivity
                PermissionJumper.getInstance().requestPermissionsWithRationale(this, this::openLocalMusicLegacy,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if (id == ViewIds.iv_back) {
            finish();
        } else if (id == ViewIds.ib_more) {
            showFilterPopup(moreButton);
        }
    }

    private void openLocalMusicApi33() {
        MusicLocalListActivity.start(context);
    }

    private void openLocalMusicLegacy() {
        MusicLocalListActivity.start(context);
    }
    @Override
    public void showSelectedMusic(List<MusicData> musicData) {
        localMusics = musicData;
    }

    @Override
    public void showMusicInfo(List<MusicInfo> musicInfos2) {
        hideLoading();
        // A null or empty result clears the list, so an empty filter shows no rows.
        if (musicInfos2 != null && musicInfos2.size() > 0) {
            for (MusicInfo info : musicInfos2) {
                if (localMusics != null && localMusics.size() > 0) {
                    boolean downloaded = false;
                    for (MusicData data : localMusics) {
                        String name = data.getName();
                        if (name != null && name.equals(info.getSongName())) {
                            downloaded = true;
                            break;
                        }
                    }
                    info.setDownFlag(downloaded);
                } else {
                    info.setDownFlag(false);
                }
                // Matching is by song name only, so two catalogue songs with the same name get the
                // same flags.
                List<MusicList> musicLists = AppSession.getInstance().getMusicList();
                if (musicLists != null && musicLists.size() > 0) {
                    boolean onWatch = false;
                    for (MusicList musicList : musicLists) {
                        String name = musicList.getName();
                        if (name != null && name.equals(info.getSongName())) {
                            onWatch = true;
                            break;
                        }
                    }
                    info.setSyncFlag(onWatch);
                } else {
                    info.setSyncFlag(false);
                }
            }
            // Replaces the contents of the adapter's list in place.
            musicInfos.clear();
            musicInfos.addAll(musicInfos2);
            adapter.notifyDataSetChanged();
        } else {
            musicInfos.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts a sync in two phases: this method picks a slot and announces the payload size, and
     * the watch answers with an event that leads to sendMusicFile. A missing file only shows the
     * download-failure message.
     */
    private void syncMusicToWatch(MusicData musicData) {
        this.pendingData = musicData;
        String path = musicData.getPath();
        LogWriter.logTaggedSimple(logTag, path);
        File file = new File(path);
        if (file.exists()) {
            LogWriter.logTaggedSimple(logTag, "file exists" + file.exists());
            showLoading();
            // music id
            List<MusicList> musicLists = AppSession.getInstance().getMusicList();
            // With a null or empty watch list the slot search is skipped, and the current
            // musicIndex and musicId are used as they are.
            if (musicLists != null && musicLists.size() > 0) {
                int max = AppSession.getInstance().getRetryCount();
                boolean slotTaken;
                // Finds the lowest index from 0 to the retry count that no watch entry uses. With
                // a count of 5 and indexes 0, 1 and 3 taken, slot 2 is chosen; with 0 to 4 taken,
                // k reaches 5 and the check below rejects it.
                for (int k = 0; k < max + 1; k++) {
                    slotTaken = false;
                    for (MusicList musicList : musicLists) {
                        LogWriter.logTaggedSimple(logTag, "id = " + musicList.getIndex());
                        if (musicList.getIndex() == k) {
                            slotTaken = true;
                            break;
                        }
                    }
                    if (!slotTaken) {
                        this.musicIndex = k;
                        this.musicId = k;
                        break;
                    }
                }
                LogWriter.logTaggedSimple(logTag, "index = " + this.musicIndex + "id = " + this.musicId + "max = " + max);
                // An index at or above the limit means the watch has no free slot, so the sync
                // stops with the "sync out" message.
                if (this.musicIndex >= max) {
                    hideLoading();
                    showMessage(getString(ResourceIds.app_music_sync_out));
                    return;
                }
            }

            // The file is read and processed here only to size the transfer; sendMusicFile reads
            // it again after the watch replies.
            byte[] originMusic = readMusicBytes(this.pendingData);
            if (originMusic == null) {
                hideLoading();
                showMessage(getString(ResourceIds.app_download_fail));
                return;
            }
            byte[] chipMusic = stripId3Tags(originMusic);
            byte[] info = buildMusicHeader(this.musicIndex, this.musicId, this.pendingData, chipMusic);

            // The announced size counts the header and the stripped audio only; the MD5 and the
            // 1024-byte parameter block are added later in sendMusicFile.
            int totalSize = info.length + chipMusic.length;
            WatchBleManager.getInstance().getAckManager().requestMusicTransfer(musicIndex, totalSize);
        } else {
            showMessage(getString(ResourceIds.app_download_fail));
        }
    }

    /**
     * Safe to call before any progress has been shown, since the dialog is created only in
     * showProgress.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the uploaded file as a 1024-byte parameter block, then the header, the stripped audio
     * and a 16-byte MD5 of header plus audio. With a 64-byte header and 10000 bytes of audio,
     * infoLen is 10064, musicFileLength is 10080 and the file is 11104 bytes. Any exception,
     * including a failed read, is only printed, and no upload starts.
     */
    void sendMusicFile(SendMusic info, int mIndex, int musicId,
                       int playMode, int loop, int volume, MusicData musicData) {
        LogWriter.logTaggedSimple(logTag, "Send music " + info.toString());
        try {
            byte[] originMusic = readMusicBytes(musicData);
            byte[] chipMusic = stripId3Tags(originMusic);
            byte[] header = buildMusicHeader(mIndex, musicId, musicData, chipMusic);
            int infoLen = header.length + chipMusic.length;
            byte[] totalInfo = new byte[infoLen];
            System.arraycopy(header, 0, totalInfo, 0, header.length);
            System.arraycopy(chipMusic, 0, totalInfo, header.length, chipMusic.length);

            // MD5 always yields 16 bytes, so the digest fills dst exactly.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(totalInfo, 0, infoLen);
            byte[] digest = md5.digest();
            byte[] dst = new byte[16];
            System.arraycopy(digest, 0, dst, 0, digest.length);

            int musicFileLength = infoLen + 16;
            byte[] result = new byte[musicFileLength];
            System.arraycopy(totalInfo, 0, result, 0, infoLen);
            System.arraycopy(dst, 0, result, infoLen, 16);

            // Nine ints go at the start of the block: the transfer values from the watch's
            // SendMusic, then play mode, loop, volume and the length of the data that follows; the
            // rest of the 1024 bytes stay zero.
            byte[] output = new byte[1024];
            int offset = 0;
            offset = MathUtils.writeInt(output, offset, info.getFileFlag());
            offset = MathUtils.writeInt(output, offset, info.getStartAddress());
            offset = MathUtils.writeInt(output, offset, info.getEndAddress());
            offset = MathUtils.writeInt(output, offset, info.getOtaType());
            offset = MathUtils.writeInt(output, offset, info.getFunctionID());
            offset = MathUtils.writeInt(output, offset, playMode);
            offset = MathUtils.writeInt(output, offset, loop);
            offset = MathUtils.writeInt(output, offset, volume);
            offset = MathUtils.writeInt(output, offset, musicFileLength);
            byte[] totalOutput = new byte[1024 + musicFileLength];
            System.arraycopy(output, 0, totalOutput, 0, output.length);
            System.arraycopy(result, 0, totalOutput, output.length, result.length);
            // The same file name is reused for every sync, so each transfer overwrites the
            // previous one.
            String localFileDir = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "music") + "/music2.bin";
            LogWriter.logTaggedSimple(logTag, "full path = " + localFileDir);
            File file = new File(localFileDir);
            if (!file.exists()) {
                file.createNewFile();
            }
            LogWriter.logTaggedSimple(logTag, "save flag= " + FileUtils2.writeBytes(totalOutput, file));
            LogWriter.logTaggedSimple(logTag, "total = " + MathUtils.toHexString(totalOutput));
            // start OTA
            uploadMusic(info, localFileDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the buffer from available() and fills it with one read call; any exception returns
     * null, which syncMusicToWatch reports as a download failure.
     */
    private byte[] readMusicBytes(MusicData musicData) {
        try {
            FileInputStream fileInputStream = new FileInputStream(musicData.getPath());
            int length = fileInputStream.available();
            byte[] originMusic = new byte[length];
            fileInputStream.read(originMusic);
            fileInputStream.close();
            return originMusic;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Streams the prepared file to the watch; the callbacks drive the progress dialog and, on
     * success, update the row and the session's watch list.
     */
    private void uploadMusic(SendMusic info, String path) {
        AtkOtaTransfer.getInstance().startMusic(path, info, new AtkOtaTransfer.Callback() {
            @Override
            public void onProgress(int progress, int act, int total) {
                LogWriter.logTaggedSimple(logTag, "onProgressChanged" + progress);
                // The dialog is updated only when the percentage changes, which avoids repeating
                // the same update.
                if (lastProgress != progress) {
                    showProgress(progress);
                    lastProgress = progress;
                }
            }

            @Override
            public void onSuccess() {
                LogWriter.logTaggedSimple(logTag, "onSuccess");
                dismissProgress();
                WatchBleManager.getInstance().getAckManager().finishMusicSync();
                showMessage(getString(ResourceIds.app_add_success));
                // update list
                MusicInfo musicGather = musicInfos.get(selectedPosition);
                musicGather.setSyncFlag(true);
                adapter.notifyDataSetChanged();
                // save music list
                List<MusicList> musicLists = AppSession.getInstance().getMusicList();
                // The new slot is added to the session list so that the next slot search and later
                // showMusicInfo calls treat it as taken; a null session list is left unchanged.
                if (musicLists != null) {
                    MusicList gather = new MusicList();
                    gather.setId(musicId);
                    gather.setIndex(musicIndex);
                    gather.setName(musicGather.getSongName());
                    gather.setSinger(musicGather.getAuthor());
                    gather.setDuration(musicGather.getFileSize());
                    gather.setFileSize(musicGather.getFileSize());
                    musicLists.add(gather);
                    AppSession.getInstance().setMusicList(musicLists);
                }
            }

            @Override
            public void onError(int code) {
                LogWriter.logTaggedSimple(logTag, "onError" + code);
                dismissProgress();
                showMessage(getString(ResourceIds.app_add_fail));

            }
        });
    }

    @SuppressLint("StringFormatInvalid")
    private void showProgress(int progressInt) {
        if (progressDialog == null) {
            progressDialog = new ProgressMusicDialog(this).build();
            progressDialog.setCancelable(false);
        }
        progressDialog.setTitle(getString(ResourceIds.app_music_sync_title, progressInt + "%"));
        progressDialog.setProgress(progressInt);
        progressDialog.show();
    }

    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        switch (event.getName()) {
            case "receiver_music_send"://开始发送消息
                hideLoading();
                SendMusic music = (SendMusic) event.getPayload();
                // Sends with play mode 0, loop 0 and volume 16, using the slot and track stored by
                // syncMusicToWatch.
                sendMusicFile(music, musicIndex, musicId, 0, 0, 16, pendingData);
                break;
            case "receiver_music_result":
                hideLoading();
                // Code 3002 gets its own message; any other code uses the general sync error text.
                // Both show the code.
                int code = (Integer) event.getPayload();
                if (code == 3002) {
                    showMessage(getString(ResourceIds.app_music_sync_error2, code));
                } else {
                    showMessage(getString(ResourceIds.app_music_sync_error, code));
                }
                break;
        }
    }

    /**
     * Shown after a download-only request for a track not yet on the watch; confirming starts the
     * sync, and cancelling just closes the dialog.
     */
    private void showSyncConfirm(MusicData musicData) {
        MessageDialogBuilder dialog = new MessageDialogBuilder(this).build();
        dialog.setMessage(getString(ResourceIds.app_music_sync_des2));
        dialog.setPositiveButton(getString(ResourceIds.app_music_sync_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                syncMusicToWatch(musicData);
            }
        });
        dialog.setNegativeButton(getString(ResourceIds.app_music_sync_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs on a new thread because network and file I/O cannot run on the UI thread; results go
     * back only through uiHandler messages 1, 2 or 3.
     */
    private void downloadMusic(String filePath, boolean syncAfterDownload) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                HttpURLConnection conn = null;

                try {
                    LogWriter.logTaggedSimple(logTag, "file path = " + filePath);
                    URL url = new URL(filePath);
                    conn = (HttpURLConnection) url.openConnection();
                    // Connecting and reading each time out after 10 seconds; a timeout is an
                    // IOException and is reported as message 2.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    // Without compression the reported content length matches the bytes written to
                    // disk, so the existing-file length check compares like with like.
                    conn.setRequestProperty("Accept-Encoding", "identity");  // 禁用 gzip
                    conn.setChunkedStreamingMode(0);
                    conn.connect();

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // This is -1 when the server sends no length, so an existing file never
                        // matches and is downloaded again.
                        int fileLength = conn.getContentLength();
                        LogWriter.logTaggedSource(this.getClass().getSimpleName(), "fileLength = " + fileLength);
                        is = conn.getInputStream();
                        File musicFile = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "music"));
                        FileUtils2.ensureDirectory(musicFile);
                        String[] str = filePath.split("/");
                        String fileName = str[str.length - 1];
                        File file = new File(musicFile, fileName);
                        // An existing file of the same length is kept, and the download still
                        // counts as successful.
                        if (!file.exists() || file.length() != fileLength) {
                            fileOutputStream = new FileOutputStream(file.getAbsolutePath());
                            byte[] buffer = new byte[2048];
                            int len;
                            while ((len = is.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, len);
                            }
                        } else {
                            LogWriter.logTagged(this.getClass().getSimpleName(), "file exists");
                        }
                        LogWriter.logTaggedSimple(logTag, "下载成功" + fileName);
                        // syncAfterDownload picks message 3 (sync after download) or 1 (download only). An
                        // existing file still counts as a successful download.
                        if (syncAfterDownload) {
                            uiHandler.sendEmptyMessage(3); //下载并且发送
                        } else {
                            uiHandler.sendEmptyMessage(1); //只是下载
                        }
                    } else {
                        LogWriter.logTaggedSimple(logTag, "下载失败");
                        // Any status other than 200 counts as a failure, including redirects.
                        uiHandler.sendEmptyMessage(2);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogWriter.logTaggedSimple(logTag, "下载失败");
                    uiHandler.sendEmptyMessage(2);
                } finally {
                    // Both streams are closed whatever the outcome; a failure while closing is
                    // only printed.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

}
