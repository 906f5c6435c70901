/*
 * Lets the user pick where a clip starts in a recorded video and exports it for a watch face.
 * initData2 reads one thumbnail per second on an io thread and adds them to the adapter on the
 * main thread. When the strip stops scrolling, selectStart stores startMs from the leftmost
 * thumbnail. The cut button runs cutClip on an io thread, which reads startMs, writes the
 * full-size frames and a preview GIF. On success it posts the GIF's path on EventBus and finishes.
 * Both background jobs sit in disposables2 and stop in onDestroy.
 */
package com.cylalia.lib_core.widgets.dialsmallvideo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.widgets.dialsmallvideo.adapter.TrimVideoAdapter;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.atk.ota.EventMessage;
import app.base.Presenter;
import app.model.VideoEditInfo;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.BitmapUtils;
import app.util.FileUtils2;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import utils.DeviceUtils;

/**
 * Cuts the clip of a video watch face. The strip shows one thumbnail per second of the video; the
 * thumbnail at the strip's left edge, under the clip marker, is where the clip starts. Cutting
 * takes CLIP_FRAMES frames from there, FRAME_INTERVAL_MS apart, each scaled to cover the watch's
 * screen (wP x hP) and saved in the frame folder as "group_nn.jpg". An animated GIF of the clip,
 * named "group.gif", is the preview that the video watch-face screen lists; it gets the GIF's path
 * with "dial_video_cut_complete".
 */
public class TrimVideoActivity extends BaseActivity {

    /**
     * Together with FRAME_INTERVAL_MS this sets the clip's length: frames at startMs, +100, …
     * +1900 ms, so 1.9 s from first to last frame.
     */
    private static final int CLIP_FRAMES = 20;
    private static final long FRAME_INTERVAL_MS = 100;
    /** Longer side of the preview GIF in pixels; the watch gets the full-size frames. */
    private static final int PREVIEW_SIZE = 240;
    /**
     * Converted to pixels with the screen density before it goes to the adapter; for example,
     * density 3 gives 180 px.
     */
    private static final int THUMB_WIDTH_DP = 60;

    /**
     * Holds the subscriptions for both the thumbnail load and the cut, so onDestroy can stop them
     * together.
     */
    private final CompositeDisposable disposables2 = new CompositeDisposable();
    private String path;
    private int screenWidth;
    private int screenHeight;
    private long startMs;
    private TrimVideoAdapter adapter;
    private ImageView previewImage;
    private TextView rangeText;

    /**
     * The extras "path", "wP" and "hP" are read back in setupViews under the same keys.
     */
    public static void launch(Activity from, String path, int width, int height) {
        Intent intent = new Intent(from, TrimVideoActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("wP", width);
        intent.putExtra("hP", height);
        from.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_trim_video;
    }

    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.string_cut_1));
        path = getIntent().getStringExtra("path");
        // A missing extra gives 1, so the size used by cutClip's division and by cover() is never
        // zero from that source.
        screenWidth = getIntent().getIntExtra("wP", 1);
        screenHeight = getIntent().getIntExtra("hP", 1);
        previewImage = findViewById(ViewIds.video_preview);
        rangeText = findViewById(ViewIds.video_shoot_tip);
        findViewById(ViewIds.cut).setOnClickListener(this);
        RecyclerView strip = findViewById(ViewIds.video_thumb_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        strip.setLayoutManager(layoutManager);
        adapter = new TrimVideoAdapter(this, (int) (THUMB_WIDTH_DP * getResources().getDisplayMetrics().density));
        strip.setAdapter(adapter);
        strip.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The start is taken only once scrolling stops, from the first visible thumbnail,
                // which is the one at the strip's left edge.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    selectStart(layoutManager.findFirstVisibleItemPosition());
                }
            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        File thumbDir = new File(getCacheDir(), "trim");
        FileUtils2.ensureDirectory(thumbDir);
        // The time-based prefix gives this load's thumbnails names that differ from any earlier
        // load's files.
        String session = "thumb" + System.currentTimeMillis() + "_";
        disposables2.add(Observable.<VideoEditInfo>create(emitter -> {
            // Earlier thumbnails are deleted on the io thread before new ones are written, so the
            // cache folder holds only one load's files.
            File[] old = thumbDir.listFiles();
            if (old != null) {
                for (File f : old) {
                    f.delete();
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                long duration = durationOf(retriever);
                // t is in milliseconds and steps a second at a time up to and including the
                // duration. A 10500 ms video gives t = 0, 1000 … 10000, which is 11 thumbnails.
                // The loop stops early if the subscription is disposed or a frame can't be read.
                for (long t = 0; t <= duration && !emitter.isDisposed(); t += 1000) {
                    // getFrameAtTime takes microseconds, hence t * 1000. OPTION_CLOSEST_SYNC
                    // returns the nearest sync frame rather than the exact one.
                    Bitmap frame = retriever.getFrameAtTime(t * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame == null) {
                        break;
                    }
                    VideoEditInfo info = new VideoEditInfo();
                    info.path = new File(thumbDir, session + t + ".jpg").getAbsolutePath();
                    info.time = t;
                    BitmapUtils.saveJpeg(BitmapUtils.scaleBitmap(frame, PREVIEW_SIZE, PREVIEW_SIZE), info.path);
                    emitter.onNext(info);
                }
                emitter.onComplete();
            } finally {
                retriever.release();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
            adapter.addItem(info);
            // The first thumbnail to arrive selects start 0, so the preview and range show before
            // the user scrolls.
            if (adapter.getItemCount() == 1) {
                selectStart(0);
            }
        }, error -> showMessage(getString(ResourceIds.video_loading_failed))));
    }

    private void selectStart(int position) {
        List<VideoEditInfo> items = adapter.getItems();
        // findFirstVisibleItemPosition returns NO_POSITION (-1) for an empty list; that and any
        // stale position are ignored here.
        if (position < 0 || position >= items.size()) {
            return;
        }
        startMs = items.get(position).time;
        Glide.with(this).load(items.get(position).path).into(previewImage);
        long endMs = startMs + (CLIP_FRAMES - 1) * FRAME_INTERVAL_MS;
        // The start is rounded down and the end up to whole seconds. For example, startMs 3000
        // gives end 4900, and (4900 + 999) / 1000 = 5, so seconds 3 and 5 are formatted.
        rangeText.setText(DeviceUtils.formatDuration(startMs / 1000) + " - " + DeviceUtils.formatDuration((endMs + 999) / 1000));
    }

    @Override
    public void onClickView(View v) {
        // Taps do nothing until at least one thumbnail has loaded, because until then startMs has
        // no thumbnail behind it.
        if (v.getId() == ViewIds.cut && adapter.getItemCount() > 0) {
            // The button stays disabled while cutting so the cut can't start twice; only the error
            // path enables it again.
            v.setEnabled(false);
            showLoading();
            setLoadingMessage(getString(ResourceIds.string_app_dial_cut_video_load));
            disposables2.add(Observable.fromCallable(this::cutClip)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gifPath -> {
                        hideLoading();
                        EventBus.getDefault().post(new EventMessage("dial_video_cut_complete", gifPath));
                        finish();
                    }, error -> {
                        hideLoading();
                        v.setEnabled(true);
                        showMessage(getString(ResourceIds.video_loading_failed));
                    }));
        }
    }

    private String cutClip() throws IOException {
        // The frames and the GIF share this time-based group name, which lets them be matched to
        // each other.
        String group = "v" + System.currentTimeMillis();
        File frameDir = DeviceUtils.getFrameDir(this);
        File gif = new File(DeviceUtils.getDialCacheDir(this), group + ".gif");
        // The longer screen side becomes PREVIEW_SIZE. For example, a 240 x 280 screen gives scale
        // 240/280 ≈ 0.857 and a 206 x 240 GIF. Math.max keeps each side at least 1 px.
        float scale = (float) PREVIEW_SIZE / Math.max(screenWidth, screenHeight);
        int gifWidth = Math.max(1, Math.round(screenWidth * scale));
        int gifHeight = Math.max(1, Math.round(screenHeight * scale));
        // One pixel buffer is reused for every GIF frame, since all frames have the same size.
        int[] pixels = new int[gifWidth * gifHeight];
        ImageOptions options = new ImageOptions().setDelay(FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int saved = 0;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(gif))) {
            retriever.setDataSource(path);
            long duration = durationOf(retriever);
            GifEncoder encoder = new GifEncoder(out, gifWidth, gifHeight, 0);
            for (int i = 0; i < CLIP_FRAMES; i++) {
                long t = startMs + i * FRAME_INTERVAL_MS;
                // Times past the duration are not read. OPTION_CLOSEST asks for the frame nearest
                // t, not just a sync frame. A missing frame ends the loop, so a start near the end
                // gives a shorter clip.
                Bitmap frame = t > duration ? null : retriever.getFrameAtTime(t * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) {
                    break;
                }
                // The frame saved for the watch is the cover-cropped image at the watch's full
                // screen size.
                Bitmap cover = cover(frame, screenWidth, screenHeight);
                // %02d pads the index, so frames are named like group_00.jpg … group_19.jpg and
                // sort in order.
                String name = String.format(Locale.ENGLISH, "%s_%02d.jpg", group, i);
                // A failed save aborts the whole cut; the IOException reaches the error handler in
                // onClickView.
                if (!BitmapUtils.saveJpeg(cover, new File(frameDir, name).getAbsolutePath())) {
                    throw new IOException("frame not saved: " + name);
                }
                // The cover image is scaled down to the GIF size, then its pixels are copied row
                // by row (stride gifWidth) into the shared buffer.
                Bitmap.createScaledBitmap(cover, gifWidth, gifHeight, true).getPixels(pixels, 0, gifWidth, 0, 0, gifWidth, gifHeight);
                encoder.addImage(pixels, gifWidth, options);
                saved++;
            }
            // finishEncoding runs inside the try, so the GIF is completed before
            // try-with-resources closes the stream.
            encoder.finishEncoding();
        } finally {
            retriever.release();
        }
        // With no frame read, the GIF file is deleted and the cut fails, so no empty preview is
        // ever returned.
        if (saved == 0) {
            gif.delete();
            throw new IOException("no frame in " + path);
        }
        return gif.getAbsolutePath();
    }

    private static long durationOf(MediaMetadataRetriever retriever) {
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // A missing duration counts as 0, so thumbnails stop after t = 0 and cutClip reads no time
        // after 0. A non-numeric value throws, which fails the job.
        return duration == null ? 0 : Long.parseLong(duration);
    }

    /** The frame scaled to fill width x height, its overflow cut off evenly on both sides. */
    private static Bitmap cover(Bitmap frame, int width, int height) {
        // The larger of the two ratios makes the frame cover both sides. For example, 1280 x 720
        // into 240 x 280 gives ratios 0.1875 and 0.389. Using 0.389 the frame becomes about 498 x
        // 280 and is shifted left by about 129 px, so the middle is kept.
        float scale = Math.max((float) width / frame.getWidth(), (float) height / frame.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - frame.getWidth() * scale) / 2f, (height - frame.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(frame, matrix, null);
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the thumbnail loop through emitter.isDisposed and drops any cut result,
        // so no callback touches the finished activity.
        disposables2.dispose();
    }
}
