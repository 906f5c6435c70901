/*
 * Lists songs stored on the phone and uploads a chosen one to the connected watch over Bluetooth.
 * A tap picks the first free slot index from the session's device music list, strips ID3 tag bytes
 * from the file, builds the info block and asks the ack manager to start a transfer of that size.
 * When the "receiver_music_send" event arrives, sendMusic rebuilds the same bytes, appends an MD5,
 * puts a 1024-byte header in front, writes the result to a file and hands it to AtkOtaTransfer.
 * That transfer's callbacks drive a progress dialog and, on success, record the song in the
 * session list. The fields musicIndex, musicId, selectedPosition and selectedMusic carry the
 * choice from the tap to the event and the callbacks.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.EventMessage;

import com.cylalia.lib_core.adapter.MusicDownloadAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.MusicData;
import com.cylalia.lib_core.bean.music.MusicList;
import com.cylalia.lib_core.bean.music.SendMusic;
import com.cylalia.lib_core.http.bean.MusicInfo;
import com.cylalia.lib_core.widgets.MessageDialogBuilder;
import com.cylalia.lib_core.widgets.ProgressMusicDialog;

import app.contract.MusicPlayerView;
import app.contract.MusicSelectView;


import app.presenter.MusicPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import app.util.LogWriter;
import app.util.FileUtils2;
import app.util.MathUtils;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

public class MusicDownloadFragment extends BaseBluetoothDataFragment<MusicPlayerView> implements MusicSelectView {

    /**
     * Log tag passed to every LogWriter call in this fragment.
     */
    private String TAG = MusicDownloadFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private RelativeLayout emptyView;

    /**
     * Set at the end of initData, once the adapter exists; onResume reloads the list only after
     * that.
     */
    private boolean initialized = false;

    private MusicDownloadAdapter adapter;

    /**
     * Handed to the adapter in initData and afterwards only changed in place, through clear,
     * addAll and remove.
     */
    private List<MusicData> musicDataList = new ArrayList<>();

    private ProgressMusicDialog progressDialog;

    /**
     * Position of the last tapped item; onSuccess looks the entry up again by this position to
     * mark it synced.
     */
    private int selectedPosition;

    private MusicData selectedMusic;

    /**
     * Slot chosen on the last tap; both are assigned together with the same value and are read
     * again by the transfer event and by onSuccess.
     */
    int musicId = 0;
    int musicIndex = 0;

    /**
     * Starts at -1 so the first reported value, even 0, is shown; after that a repeated value does
     * not redraw the dialog.
     */
    private int lastProgress = -1;

    /**
     * True while the fragment is paused or hidden; showSelectedMusic ignores results while it is
     * set.
     */
    private boolean paused = false;

    private Handler handler = new Handler();

    @Override
    protected void initViews() {
    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void showSelectedMusic(List<MusicData> list) {
        // A result that arrives while paused is dropped; onResume clears the flag and requests the
        // list again.
        if (paused) {
            return;
        }
        musicDataList.clear();
        if (list != null && list.size() > 0) {
            for (MusicData data : list) {
                // A song counts as synced when a song with the same name is in the session's
                // device list; matching is by name only, so two local files with the same name are
                // both flagged.
                List<MusicList> dbList = AppSession.getInstance().getMusicList();
                boolean syncFlag = false;
                if (dbList != null && dbList.size() > 0) {
                    for (MusicList i : dbList) {
                        String musicName = i.getName();
                        if (musicName != null && musicName.equals(data.getName())) {
                            syncFlag = true;
                            break;
                        }
                    }
                }
                data.setSyncFlag(syncFlag);
            }
            // The flagged objects are added to the shared list; a null or empty result leaves the
            // list empty.
            musicDataList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (musicDataList != null && musicDataList.size() > 0) {
            // The empty view is shown only when no songs remain.
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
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
        adapter = new MusicDownloadAdapter(context, musicDataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MusicDownloadAdapter.MusicDownloadListener() {
            @Override
            public void onSyncRequested(int position) {

                // Keep the choice for the later receiver_music_send event and for the success
                // callback.
                selectedPosition = position;
                selectedMusic = musicDataList.get(position);
                String url = selectedMusic.getPath();
                LogWriter.logTagged(TAG, url);
                File file = new File(url);
                // A missing file stops here with a message, before the loading indicator is shown.
                if (!file.exists()) {
                    showMessage(getString(ResourceIds.string_download_firmware_file));
                    return;
                }
                LogWriter.logTagged(TAG, "file exists" + file.exists());

                showLoading();
                // Slot search, which runs only when the device list has entries; otherwise the
                // current musicIndex and musicId are used as they are.
                List<MusicList> mList = AppSession.getInstance().getMusicList();
                if (mList != null && mList.size() > 0) {
                    // The session value from getRetryCount serves as the slot limit here.
                    int musicMax = AppSession.getInstance().getRetryCount();
                    //查找第一个未被占用的序号
                    for (int tIndex = 0; tIndex < (musicMax + 1); tIndex++) {
                        // Tries indexes 0 to musicMax and takes the first one no device song uses.
                        // Example: with musicMax 5 and indexes 0, 1 and 3 in use, the pick is 2.
                        boolean hasId = false;
                        for (MusicList i : mList) {
                            LogWriter.logTagged(TAG, "id = " + i.getIndex());
                            if (i.getIndex() == tIndex) {
                                hasId = true;
                                break;
                            }
                        }
                        if (!hasId) {
                            musicId = musicIndex = tIndex;
                            break;
                        }
                    }
                    LogWriter.logTagged(TAG, "index = " + musicIndex + "id = " + musicId + "max = " + musicMax);
                    // An index equal to musicMax is rejected, so songs fit only into indexes 0 to
                    // musicMax - 1.
                    if (musicIndex >= musicMax) {
                        hideLoading();
                        showMessage(getString(ResourceIds.app_music_sync_out));
                        return;
                    }
                }

                // The file is read and trimmed here only to work out the transfer size; sendMusic
                // reads and trims it again when the device answers.
                byte[] originMusic = readMusicFile(selectedMusic);
                if (originMusic == null) {
                    hideLoading();
                    showMessage(getString(ResourceIds.string_download_firmware_file));
                    return;
                }
                byte[] chipMusic = stripTags(originMusic);
                byte[] info = buildMusicInfo(musicIndex, musicId, selectedMusic, chipMusic);
                // The size sent to the device is the trimmed audio plus the info block, without
                // the 1024-byte header or the 16-byte MD5 that sendMusic adds later.
                int staticSize = chipMusic.length + info.length;
                //开始传输，等待接收消息
                WatchBleManager.getInstance().getAckManager().requestMusicTransfer(musicIndex, staticSize);

            }

            @Override
            public void onStatusRequested(int index) {
                // The status action on an item offers to delete the local song.
                showDeleteDialog(index);
            }
        });

        // From here on onResume reloads the list.
        initialized = true;
        if (presenter != null)
            presenter.loadMusicList();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_music_download;
    }

    @Override
    protected void onUserInvisible() {
        LogWriter.logTagged(TAG, "onInvisible");
        // Being hidden counts as paused, so list results are ignored until onResume clears the
        // flag.
        paused = true;
    }

    /**
     * chip mp3歌曲数据处理
     */
    @NonNull
    private byte[] stripTags(byte[] originMusic) {
        byte[] chipMusic = originMusic;
        LogWriter.logTagged(TAG, "originLength = " + originMusic.length + " originMusic = " + MathUtils.toHexString(originMusic));
        // Files of 10 bytes or fewer are returned unchanged.
        if (originMusic.length > 10) {
            byte[] byteI = new byte[3];
            System.arraycopy(originMusic, 0, byteI, 0, 3);
            // The file starts with the ID3v2 marker, so the whole tag at the front is dropped.
            if (byteI[0] == 0x49 && byteI[1] == 0x44 && byteI[2] == 0x33) {
                LogWriter.logTagged(TAG, "v2 mp3");

                byte[] byteJ = new byte[4];
                System.arraycopy(originMusic, 6, byteJ, 0, 4);

                // Bytes 6 to 9 hold a syncsafe size: 7 bits per byte, top bit ignored. It leaves
                // out the 10-byte header. Example: 00 00 02 01 gives 10 + ((2 << 7) | 1) = 267, and
                // that many leading bytes are dropped.
                int headerLength = 10 + ((byteJ[3] & 0x7F)
                        | ((byteJ[2] & 0x7F) << 7)
                        | ((byteJ[1] & 0x7F) << 14)
                        | ((byteJ[0] & 0x7F) << 21));
                LogWriter.logTagged(TAG, "headerLength = " + headerLength);
                byte[] tempTransLast = new byte[originMusic.length - headerLength];
                System.arraycopy(originMusic, headerLength, tempTransLast, 0, originMusic.length - headerLength);
                chipMusic = tempTransLast;
            } else {
                // Otherwise, a file over 128 bytes whose last 128 bytes begin with the ID3v1
                // marker loses that trailing block. A file with both tags loses only the front
                // one, because this branch is skipped once the front marker matches.
                if (originMusic.length > 128) {
                    byte[] byte1024 = new byte[128];
                    System.arraycopy(originMusic, originMusic.length - 128, byte1024, 0, 128);
                    if (byte1024[0] == 0x54 && byte1024[1] == 0x41 && byte1024[2] == 0x47) {
                        LogWriter.logTagged(TAG, "v1 mp3");
                        byte[] tempTransLast = new byte[originMusic.length - 128];
                        System.arraycopy(originMusic, 0, tempTransLast, 0, originMusic.length - 128);
                        chipMusic = tempTransLast;
                    }
                }
            }
        }
        LogWriter.logTagged(TAG, "chipLength = " + chipMusic.length + " chipMusic = " + MathUtils.toHexString(chipMusic));
        return chipMusic;
    }

    /**
     * 音乐信息制作
     */
    private byte[] buildMusicInfo(int index, int id, MusicData data, byte[] chipMusic) {
        // The record's file size is the trimmed length, so it matches the audio bytes that follow
        // the info block in the payload; the byte layout comes from MusicList.unPack.
        MusicList musicInfo = new MusicList();
        musicInfo.setIndex(index);
        musicInfo.setId(id);
        musicInfo.setName(data.getName());
        musicInfo.setSinger(data.getSinger());
        musicInfo.setDuration(data.getDuration());
        musicInfo.setFileSize(chipMusic.length);
        byte[] info = musicInfo.unPack();
        LogWriter.logTagged(TAG, "info = " + MathUtils.toHexString(info));
        return info;
    }

    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        switch (event.getName()) {
            // This event hands over the packet that sendMusic needs and starts the real upload,
            // using the slot and song chosen on the last tap.
            case "receiver_music_send":
                hideLoading();
                // The three version values are fixed at 0, 0 and 0x10 and are written into the
                // header.
                sendMusic((SendMusic) event.getPayload(), musicIndex, musicId, 0, 0, 0x10, selectedMusic);
                break;
            case "receiver_music_result":
                //错误回调
                hideLoading();
                int errorCode = (int) event.getPayload();
                // Code 3002 gets its own message; any other code gets the general one, and both
                // show the code.
                if (errorCode == 3002) {
                    showMessage(getString(ResourceIds.app_music_sync_error2, errorCode));
                } else {
                    showMessage(getString(ResourceIds.app_music_sync_error, errorCode));
                }
                break;
        }
    }

    /**
     * 发送音乐
     */
    void sendMusic(SendMusic packet, int index, int id, int version1, int version2, int version3, MusicData data) {
        LogWriter.logTagged(TAG, "Send music " + packet.toString());

        // Any failure in reading, hashing or writing is only printed; no message is shown to the
        // user.
        try {
            // A null here throws in stripTags at the latest, and the catch absorbs it.
            byte[] originMusic = readMusicFile(data);
            LogWriter.logTagged(TAG, "origin = " + MathUtils.toHexString(originMusic));
            byte[] chipMusic = stripTags(originMusic);
            LogWriter.logTagged(TAG, "chipMusic = " + MathUtils.toHexString(chipMusic));
            byte[] info = buildMusicInfo(index, id, data, chipMusic);
            LogWriter.logTagged(TAG, "payload = " + MathUtils.toHexString(info));
            int payloadLength = 0;
            //Payload (info部分+chipMusic)
            payloadLength = info.length + chipMusic.length;
            // The payload is the info block followed by the trimmed audio, in the same order and
            // sizes as the length sent on the tap.
            byte[] payload = new byte[payloadLength];
            System.arraycopy(info, 0, payload, 0, info.length);
            System.arraycopy(chipMusic, 0, payload, info.length, chipMusic.length);
            LogWriter.logTagged(TAG, "infoAndPayload = " + MathUtils.toHexString(payload));
            //md5
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(payload, 0, payloadLength);
            byte[] md5 = digest.digest();
            byte[] byteMD5 = new byte[16];
            System.arraycopy(md5, 0, byteMD5, 0, md5.length);
            LogWriter.logTagged(TAG, "md5 = " + MathUtils.toHexString(byteMD5));

            int md5InfoPayloadLength = payloadLength + byteMD5.length;
            byte[] md5InfoPayload = new byte[md5InfoPayloadLength];
            System.arraycopy(payload, 0, md5InfoPayload, 0, payloadLength);
            System.arraycopy(byteMD5, 0, md5InfoPayload, payloadLength, byteMD5.length);
            LogWriter.logTagged(TAG, "md5InfoPayload = " + MathUtils.toHexString(md5InfoPayload));

            //1024字节文件头
            byte[] head = new byte[1024];
            int aa = 0;
            aa = MathUtils.writeInt(head, aa, packet.getFileFlag());
            aa = MathUtils.writeInt(head, aa, packet.getStartAddress());
            aa = MathUtils.writeInt(head, aa, packet.getEndAddress());
            aa = MathUtils.writeInt(head, aa, packet.getOtaType());
            aa = MathUtils.writeInt(head, aa, packet.getFunctionID());
            aa = MathUtils.writeInt(head, aa, version1);
            aa = MathUtils.writeInt(head, aa, version2);
            aa = MathUtils.writeInt(head, aa, version3);
            aa = MathUtils.writeInt(head, aa, md5InfoPayloadLength);
            // Example: 500 bytes of info plus audio become 516 with the MD5 and 1540 in the file.
            byte[] total = new byte[head.length + md5InfoPayloadLength];
            System.arraycopy(head, 0, total, 0, head.length);
            System.arraycopy(md5InfoPayload, 0, total, head.length, md5InfoPayloadLength);
            // The framed data goes to a file under the app's Downloads storage folder, named
            // music2.bin on every send.
            String fileDirPath = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "music");
            String path = fileDirPath + "/music2.bin";

            LogWriter.logTagged(TAG, "full path = " + path);
            File ptFile = new File(path);
            if (!ptFile.exists()) {
                ptFile.createNewFile();
            }
            // The write result is only logged; startSend runs even when it is false.
            boolean b = FileUtils2.writeBytes(total, ptFile);

            LogWriter.logTagged(TAG, "save flag= " + b);
            LogWriter.logTagged(TAG, "total = " + MathUtils.toHexString(total));


            startSend(packet, path);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取音乐文件
     */
    @Nullable
    private byte[] readMusicFile(MusicData mMusicData) {
        // Sizes the buffer from available() and reads once; it returns null on any exception, and
        // onSyncRequested treats null like a missing file.
        try {
            FileInputStream inputSteam = new FileInputStream(mMusicData.getPath());
            byte[] byt = new byte[inputSteam.available()];
            inputSteam.read(byt);
            inputSteam.close();
            return byt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void startSend(SendMusic mCurrentPacket, String path) {
        AtkOtaTransfer.getInstance().startMusic(path, mCurrentPacket, new AtkOtaTransfer.Callback() {
            @Override
            public void onError(int code) {
                LogWriter.logTagged(TAG, "onError" + code);
                // A failure closes the dialog and shows a message; the session list and the sync
                // flags stay as they were.
                hideProgressDialog();
                showMessage(getString(ResourceIds.app_add_fail));
            }

            @Override
            public void onProgress(int progress, int max, int percent) {
                LogWriter.logTagged(TAG, "onProgressChanged" + progress);
                // Only a changed value updates the dialog.
                if (lastProgress != progress) {
                    showSyncProgress(progress);
                    lastProgress = progress;
                }

            }

            @Override
            public void onSuccess() {
                LogWriter.logTagged(TAG, "onSuccess");
                hideProgressDialog();
                // Tells the ack manager the sync has finished before the screen is updated.
                WatchBleManager.getInstance().getAckManager().finishMusicSync();
                showMessage(getString(ResourceIds.app_add_success));
                // The entry is found again by the tapped position and marked synced.
                MusicData data = musicDataList.get(selectedPosition);
                data.setSyncFlag(true);
                adapter.notifyDataSetChanged();

                // The new song is added to the session list under the slot used for the upload, so
                // the next slot search skips that index and showSelectedMusic flags the song.
                // Nothing is added when the session list is null.
                List<MusicList> mList = AppSession.getInstance().getMusicList();
                if (mList != null) {
                    MusicList infoData = new MusicList();
                    infoData.setId(musicId);
                    infoData.setIndex(musicIndex);
                    infoData.setName(data.getName());
                    infoData.setSinger(data.getSinger());
                    infoData.setDuration(data.getDuration());
                    infoData.setFileSize(data.getDuration());
                    mList.add(infoData);
                    AppSession.getInstance().setMusicList(mList);
                }

            }

        });
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void showSyncProgress(int progress) {
        // Created on the first progress report and reused afterwards; it cannot be cancelled, so
        // it stays open until success or error closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressMusicDialog(getActivity()).build();
            progressDialog.setCancelable(false);
        }

        // The title shows the value with a percent sign, for example 42 gives "42%".
        progressDialog.setTitle(getString(ResourceIds.app_music_sync_title, progress + "%"));
        progressDialog.setProgress(progress);
        progressDialog.show();
    }

    private void showDeleteDialog(int index) {
        // By the labels passed, the positive button cancels and the negative button deletes.
        MessageDialogBuilder builder = new MessageDialogBuilder(getActivity()).build();
        builder.setMessage(getString(ResourceIds.app_music_delete_des2));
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
                // presenter.removeMusic is called, then success is shown and the entry removed
                // without checking any result.
                MusicData data = musicDataList.get(index);
                presenter.removeMusic(data);
                //删除成功
                showMessage(getString(ResourceIds.app_music_delete_success));
                //刷新页面
                musicDataList.remove(index);
                adapter.notifyDataSetChanged();

                if (musicDataList != null && musicDataList.size() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        builder.show();
    }

    @Override
    public void showMusicInfo(List<MusicInfo> list) {

    }

    @Override
    public void onPause() {
        super.onPause();
        LogWriter.logTagged(TAG, "onPause");
        // Stops list results from being applied until onResume.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogWriter.logTagged(TAG, "onResume");
        paused = false;
        // The adapter exists only after initData, so the reload waits for initialized.
        if (initialized) {
            if (presenter != null)
                presenter.loadMusicList();
        }
    }
}
