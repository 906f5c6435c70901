/*
 * Lists the device's MP3 files and sends a chosen one to a watch over Bluetooth. Tapping a row
 * copies the song into a Downloads "music" folder and records it through the presenter. It then
 * calls syncMusic, which picks a free slot from the session music list, strips ID3 tags and asks
 * the ack manager for a transfer sized to the info block plus the audio. When a
 * "receiver_music_send" event arrives, sendMusicPacket rebuilds the same bytes, wraps them in a
 * 1024-byte header and an MD5 trailer, writes them to music2.bin and hands that file to
 * AtkOtaTransfer. On success the used slot is appended to the session list so later searches skip
 * it.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.EventMessage;

import com.cylalia.lib_core.adapter.MusicLocalListAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.MusicData;
import com.cylalia.lib_core.bean.music.MusicList;
import com.cylalia.lib_core.bean.music.SendMusic;
import com.cylalia.lib_core.bean.music.Song;
import com.cylalia.lib_core.http.bean.MusicInfo;
import com.cylalia.lib_core.widgets.ProgressMusicDialog;

import app.contract.MusicPlayerView;
import app.contract.MusicSelectView;

import app.presenter.MusicPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.MathUtils;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.device.WatchBleManager;

public class MusicLocalListActivity extends BaseBluetoothDataActivity<MusicPlayerView> implements MusicSelectView  {

    private ImageView ivBack;
    private RecyclerView rcyMusic;

    private List<Song> musicList;
    private MusicLocalListAdapter adapter;

    /**
     * Slot chosen by syncMusic and reused by the send event and by onSuccess; it and musicId are
     * only ever assigned together, to the same value. It starts at 0 and keeps its last value
     * whenever no search assigns it.
     */
    int musicId = 0;
    int musicIndex = 0;
    /**
     * Set at the start of syncMusic and read again when the send event arrives, so it must still
     * describe the song being synced.
     */
    private MusicData currentMusic;
    /**
     * Position of the tapped row; onSuccess uses it to find the song to mark and record.
     */
    private int clickedIndex;
    /**
     * Last percentage shown, so the progress callback redraws the dialog only when the value
     * changes; starting at -1 lets the first report through.
     */
    private int lastProgress = -1;
    private ProgressMusicDialog syncDialog;
    private static final String TAG = MusicLocalListActivity.class.getSimpleName();


    @Override
    protected MusicPlayerView createPresenter2() {
        return new MusicPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_local_music_list;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        rcyMusic.setLayoutManager(new LinearLayoutManager(context));

        musicList = new ArrayList<>();
        adapter = new MusicLocalListAdapter(context,musicList);
        rcyMusic.setAdapter(adapter);

        adapter.setOnItemClickListener(new MusicLocalListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The MusicData points at the copy, not the MediaStore path. If the copy left no
                // file there, syncMusic shows the download-fail message and stops.
                clickedIndex = position;

                Song song = musicList.get(position);
                String musicDir = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "music");

                String newName = musicDir + "/" + song.getName();
                FileUtils2.copyFile(song.getPath(), newName);

                MusicData copiedMusic = new MusicData();
                copiedMusic.setName(song.getName());
                copiedMusic.setSinger(song.getSinger());
                copiedMusic.setPath(musicDir + "/" + song.getName());
                copiedMusic.setDuration(song.getDuration());
                copiedMusic.setSize(song.getSize());

                presenter.addMusic(copiedMusic);
                // The row is flagged as added at once, before the transfer result is known;
                // onSuccess sets the flag again.
                song.setFlag(true);
                adapter.notifyDataSetChanged();
                syncMusic(copiedMusic);
            }
        });
        presenter.loadMusicList();

    }

    @SuppressLint("StringFormatInvalid")
    private void showSyncProgress(int progress) {
        // The dialog is built on first use, reused afterwards and cannot be cancelled by the user,
        // so only hideSyncDialog removes it. The title gets the value with a percent sign, for
        // example 42 becomes "42%".
        if (syncDialog == null) {
            this.syncDialog = new ProgressMusicDialog(this).build();
            syncDialog.setCancelable(false);
        }
        this.syncDialog.setTitle(getString(ResourceIds.app_music_sync_title, progress+"%"));
        this.syncDialog.setProgress(progress);
        this.syncDialog.show();
    }

    private void hideSyncDialog() {
        if (this.syncDialog != null) {
            this.syncDialog.dismiss();
        }
    }

    private void syncMusic(MusicData musicData){
        currentMusic = musicData;
        String path = musicData.getPath();
        LogWriter.logTagged(TAG,path);
        File file = new File(path);
        if (!file.exists()){
            showMessage(getString(ResourceIds.app_download_fail));
            return;
        }
        LogWriter.logTagged(TAG,"file exists"+file.exists());
        showLoading();
        List<MusicList> listBy = AppSession.getInstance().getMusicList();
        byte[] audioBytes;
        byte[] musicInfo;
        // Finds the lowest slot from 0 to the retry count, inclusive, that no session entry uses.
        // Example: with max 3 and used indexes 0 and 1, slot 2 is chosen and passes the check;
        // with 0, 1 and 2 used, slot 3 is chosen and refused because 3 >= 3. A null or empty list
        // skips the search and keeps the previous slot.
        if (listBy!=null&&listBy.size()>0){
            int maxIndex = AppSession.getInstance().getRetryCount();
            for (int i = 0; i < maxIndex+1; i++) {
                boolean contains = false;
                for (MusicList mInfo: listBy ) {
                    LogWriter.logTagged(TAG,"id = "+mInfo.getIndex());
                    if (mInfo.getIndex() == i){
                        contains = true;
                        break;
                    }
                }
                if (!contains){
                    musicIndex = i;
                    musicId = i;
                    break;
                }
            }
            LogWriter.logTagged(TAG,"index = "+musicIndex+"id = "+musicId+"max = "+maxIndex);
            if (musicIndex>=maxIndex){
                hideLoading();
                showMessage(getString(ResourceIds.app_music_sync_out));
                return;
            }
        }
        int total;
        // The audio is read and stripped here only to learn the total size; sendMusicPacket
        // repeats the same steps to build the bytes it sends.
        audioBytes = readMusicBytes(currentMusic);
        if (audioBytes == null){
            hideLoading();
            showMessage(getString(ResourceIds.app_download_fail));
            return;
        }
        audioBytes = stripId3Tags(audioBytes);
        musicInfo = buildMusicInfo(musicIndex, musicId, currentMusic, audioBytes);
        total = musicInfo.length + audioBytes.length;
        // The total excludes the 1024-byte header and the MD5 trailer that sendMusicPacket adds.
        // The loading indicator stays up until a send or a result event hides it.
        WatchBleManager.getInstance().getAckManager().requestMusicTransfer(musicIndex,total);
    }
    /**
     * Sizes the buffer from available() and fills it with a single read; any exception returns
     * null, which syncMusic reports as a download failure.
     */
    private byte[] readMusicBytes(MusicData music) {
        byte[] musicData;
        try {
            FileInputStream fin = new FileInputStream(music.getPath());
            musicData = new byte[fin.available()];
            fin.read(musicData);
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
            musicData = null;
        }
        return musicData;
    }
    /**
     * Returns the input unchanged unless it is longer than 10 bytes and carries a tag. An ID3v2
     * marker at the start removes the header and tag from the front. Otherwise, for input over 128
     * bytes, an ID3v1 marker at the start of the last 128 bytes removes those 128 bytes. At most
     * one kind is removed per call.
     */
    private byte[] stripId3Tags(byte[] origin) {
        LogWriter.logTagged(TAG,"originLength" + origin.length+ "originMusic = "+ MathUtils.toHexString(origin));
        byte[] originData = origin;
        if (origin.length>10) {
            byte[] tagV2 = new byte[3];
            System.arraycopy(origin, 0, tagV2, 0, tagV2.length);
            if (tagV2[0] == 0x49 && tagV2[1] == 0x44 && tagV2[2] == 0x33){
                LogWriter.logTagged(TAG,"v2 mp3");
                byte[] len = new byte[4];
                // Bytes 6-9 of an ID3v2 header hold the tag size. That size plus the 10-byte header
                // is dropped from the start.
                System.arraycopy(origin, 6, len, 0, len.length);
                // Example: size bytes 00 00 02 01 decode to 257, so 267 bytes are cut from the
                // front.
                int actualL = getActualHeaderLength(len) + 10;
                byte[] actualMpData = new byte[origin.length - actualL];
                System.arraycopy(origin, actualL, actualMpData, 0, actualMpData.length);
                originData = actualMpData;
            }else {
                if (origin.length>128) {
                    byte[] id3v1 = new byte[128];
                    System.arraycopy(origin, origin.length-128, id3v1, 0, id3v1.length);
                    if (id3v1[0] == 0x54 && id3v1[1] == 0x41 && id3v1[2] == 0x47) {
                        LogWriter.logTagged(TAG, "v1 mp3");
                        byte[] actualMpData = new byte[origin.length - 128];
                        System.arraycopy(origin, 0, actualMpData, 0, actualMpData.length);
                        originData = actualMpData;
                    }
                }
            }
        }
        LogWriter.logTagged(TAG,"chipLength" + originData.length+ "chipMusic = "+ MathUtils.toHexString(originData));
        return originData;
    }

    /**
     * 计算压缩长度
     * @param length 4个字节的数组,例如从ID3帧里面读出来的数组
     * @return 实际的标签信息长度
     */
    private static int getActualHeaderLength(byte[] length){
        int mask = 0x7f;                // 每个字节只用低7位
        int size = 0x00;
        // Bytes are taken most significant first, each adding 7 bits, so the result stays below
        // 2^28. Example: 00 00 02 01 gives 2 shifted by 7 = 256, then OR 1 = 257.
        size = (length[0] & mask);
        size <<= 7;
        size |= length[1] & mask;
        size <<= 7;
        size |= length[2] & mask;
        size <<= 7;
        size |= length[3] & mask;
        return size;
    }


    /**
     * The file size field must be the stripped length, so this runs after stripId3Tags. unPack
     * turns the filled MusicList into the bytes placed ahead of the audio.
     */
    private byte[] buildMusicInfo(int index, int id, MusicData music, byte[] originData) {
        MusicList info = new MusicList();
        info.setIndex(index);
        info.setId(id);
        info.setName(music.getName());
        info.setSinger(music.getSinger());
        info.setDuration(music.getDuration());
        info.setFileSize(originData.length);
        byte[] musicInfoData = info.unPack();
        LogWriter.logTagged(TAG,"info = "+ MathUtils.toHexString(musicInfoData));
        return musicInfoData;
    }
    private void sendMusicFile( SendMusic send,String fileName) {
        AtkOtaTransfer.getInstance().startMusic(fileName,send, new AtkOtaTransfer.Callback() {
            @Override
            public void onError(int errCode) {
                LogWriter.logTagged(TAG,"onError"+errCode);
                hideSyncDialog();
                showMessage(getString(ResourceIds.app_add_fail));
            }

            @Override
            public void onProgress(int progress, int count, int total) {
                LogWriter.logTagged(TAG,"onProgressChanged"+progress);
                if (lastProgress != progress) {
                    showSyncProgress(progress);
                    lastProgress = progress;
                }
            }

            @Override
            public void onSuccess() {
                LogWriter.logTagged(TAG,"onSuccess");
                hideSyncDialog();
                WatchBleManager.getInstance().getAckManager().finishMusicSync();
                showMessage(getString(ResourceIds.app_add_success));
                // Besides marking the tapped row, a session list that exists gets an entry for the
                // slot just used, so the next syncMusic search treats it as taken. The recorded
                // size is the MediaStore size of the original file, not the stripped length that
                // was sent.
                Song mmusic = musicList.get(clickedIndex);
                mmusic.setFlag(true);
                adapter.notifyDataSetChanged();
                List<MusicList> musicList2 = AppSession.getInstance().getMusicList();
                    if (musicList2!=null){
                        MusicList mInfo = new MusicList();
                        mInfo.setId(musicId);
                        mInfo.setIndex(musicIndex);
                        mInfo.setName(mmusic.getName());
                        mInfo.setSinger(mmusic.getSinger());
                        mInfo.setDuration(mmusic.getDuration());
                        mInfo.setFileSize((int) mmusic.getSize());
                        musicList2.add(mInfo);
                        AppSession.getInstance().setMusicList(musicList2);
                    }
            }
        });
    }
    @Override
    protected void setupViews() {
        ivBack = (ImageView) findViewById(ViewIds.iv_back);
        rcyMusic = (RecyclerView) findViewById(ViewIds.rcy_music);
        ivBack.setOnClickListener(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MusicLocalListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void showMusicInfo(List<MusicInfo> musicList) {

    }

    @Override
    public void showSelectedMusic(List<MusicData> musicList2) {
        // Rows come from every MediaStore audio entry whose display name ends in lowercase ".mp3".
        // A row is flagged when its display name equals the name of any MusicData passed in. New
        // rows are appended to the existing list rather than replacing it.
        Cursor mCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        if (mCursor != null) {
            List<Song> songList = new ArrayList<>();
            while (mCursor.moveToNext()) {
                Song song = new Song();
                int displayNameIndex = mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                String displayName = mCursor.getString(displayNameIndex);
                if (displayName.endsWith(".mp3")) {
                    song.setName(displayName);
                    song.setSinger(mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                    song.setPath(mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                    song.setDuration(mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                    song.setSize(mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                    boolean download = false;
                    if (musicList2!=null&&musicList2.size()>0){
                        for (MusicData music:musicList2 ) {
                            String name = music.getName();
                            if (name!=null&&name.equals(displayName)){
                                download = true;
                                break;
                            }
                        }
                        song.setFlag(download);
                    }else {
                        song.setFlag(false);
                    }
                    songList.add(song);
                }
            }
            musicList.addAll(songList);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void clearSelection() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        switch (event.getName()) {
            case "receiver_music_send":
                hideLoading();
                SendMusic sendMusic = (SendMusic) event.getPayload();
                // The SendMusic payload supplies the first header fields. The packet is built from
                // the slot and song stored by syncMusic, with version 0, sub-version 0 and type
                // 16.
                sendMusicPacket(sendMusic, musicIndex,musicId,0, 0, 16,currentMusic);
                break;
            case "receiver_music_result":
                hideLoading();
                int resultCode = (int) event.getPayload();
                // Code 3002 gets its own message string; every other code uses the generic one,
                // and both show the code.
                if (resultCode == 3002) {
                    showMessage(getString(ResourceIds.app_music_sync_error2, resultCode));
                } else {
                    showMessage(getString(ResourceIds.app_music_sync_error, resultCode));
                }
                break;
        }

    }

    /**
     * Output file layout: a 1024-byte header, then the info block, the stripped audio and a
     * 16-byte MD5 of those two. Example: a 100-byte info block and 5000 audio bytes give 5116
     * payload bytes and a 6140-byte file.
     */
    void sendMusicPacket(SendMusic send, int index, int musicId, int version, int subVersion, int type, MusicData music) {
        LogWriter.logTagged(TAG,"Send music " + send.toString());
        try {
            byte[] originData = readMusicBytes(music);
            originData = stripId3Tags(originData);
            byte[] musicInfoData = buildMusicInfo(index, musicId, music, originData);
            int musicTotalLength = musicInfoData.length + originData.length;
            byte[] musicTotal = new byte[musicTotalLength];
            System.arraycopy(musicInfoData,0, musicTotal, 0, musicInfoData.length);
            System.arraycopy(originData,0, musicTotal, musicInfoData.length, originData.length);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(musicTotal, 0, musicTotalLength);
            // An MD5 digest is always 16 bytes, so md5Bytes is an exact copy of it.
            byte[] md5 = digest.digest();
            byte[] md5Bytes = new byte[16];
            System.arraycopy(md5, 0, md5Bytes, 0, md5.length);
            byte[] musicTotalMd5 = new byte[musicTotalLength + 16];
            System.arraycopy(musicTotal, 0, musicTotalMd5, 0, musicTotal.length);
            System.arraycopy(md5Bytes, 0, musicTotalMd5, musicTotal.length, md5Bytes.length);



            byte[] headBytes = new byte[1024];
            int offset = 0;
            int fileFlag = send.getFileFlag();
            int startAddress = send.getStartAddress();
            int endAddress = send.getEndAddress();
            int otaType = send.getOtaType();
            int functionID = send.getFunctionID();

            // Nine ints are written from offset 0, each call returning the next offset; the rest
            // of the 1024 bytes stays zero. The last field is the payload length including the
            // MD5.
            offset = MathUtils.writeInt(headBytes, offset, fileFlag);
            offset = MathUtils.writeInt(headBytes, offset, startAddress);
            offset = MathUtils.writeInt(headBytes, offset, endAddress);
            offset = MathUtils.writeInt(headBytes, offset, otaType);
            offset = MathUtils.writeInt(headBytes, offset, functionID);
            offset = MathUtils.writeInt(headBytes, offset, version);
            offset = MathUtils.writeInt(headBytes, offset, subVersion);
            offset = MathUtils.writeInt(headBytes, offset, type);
            offset = MathUtils.writeInt(headBytes, offset, musicTotalMd5.length);

            byte[] addressFinal = new byte[1024 + musicTotalMd5.length];
            System.arraycopy(headBytes, 0, addressFinal, 0, 1024);
            System.arraycopy(musicTotalMd5, 0, addressFinal, 1024, musicTotalMd5.length);

            String musicDir = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "music");
            // The file name is fixed, so every sync uses the same path in the same folder as the
            // copied songs.
            String fileName = musicDir + "/music2.bin";
            LogWriter.logTagged(TAG,"full path = "+fileName);
            File fBinFile = new File(fileName);
            if (!fBinFile.exists()) {
                fBinFile.createNewFile();
            }
            LogWriter.logTagged(TAG,"save flag= "+ FileUtils2.writeBytes(addressFinal, fBinFile));
            LogWriter.logTagged(TAG,"total = "+ MathUtils.toHexString(addressFinal));
            sendMusicFile(send,fileName);


        } catch (Exception e) {
            // A failure here is only printed: loading was already hidden and no message is shown.
            e.printStackTrace();
        }
    }
}
