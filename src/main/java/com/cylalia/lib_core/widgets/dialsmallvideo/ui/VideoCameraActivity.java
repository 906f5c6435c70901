/*
 * Starts the camera app through the Activity Result API when first created. On a recorded result
 * it copies the video into the dial cache folder and starts TrimVideoActivity with the copy's
 * path. Every result path finishes this activity, so it never stays behind the trimmer or after a
 * cancel.
 */
package com.cylalia.lib_core.widgets.dialsmallvideo.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.resources2.ResourceIds;
import app.util.FileUtils2;
import utils.DeviceUtils;

/**
 * Records the clip of a video watch face with the phone's camera app (at most MAX_SECONDS long),
 * keeps a copy in the dial cache folder and hands it on to TrimVideoActivity with the watch's
 * screen size (wP, hP) as it came. Closes without a result when the recording is cancelled.
 */
public class VideoCameraActivity extends FragmentActivity {

    private static final int MAX_SECONDS = 10;

    /**
     * The launcher is registered as a field, before the activity starts, as the Activity Result
     * API requires. The callback is the single place where results are handled.
     */
    private final ActivityResultLauncher<Intent> recorder = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled capture may return no Intent or no Uri; either counts as no video.
                Uri video = result.getData() != null ? result.getData().getData() : null;
                if (result.getResultCode() == RESULT_OK && video != null) {
                    try {
                        // wP and hP are forwarded with the same default of 1 that
                        // TrimVideoActivity uses.
                        TrimVideoActivity.launch(this, copyToCache(video),
                                getIntent().getIntExtra("wP", 1), getIntent().getIntExtra("hP", 1));
                    } catch (IOException e) {
                        // A failed copy only shows a message; the activity still finishes below.
                        Toast.makeText(this, ResourceIds.video_loading_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                finish();
            });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the camera was already launched and its result still reaches the
        // registered callback, so it is not launched again.
        if (savedInstanceState != null) {
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_DURATION_LIMIT is in seconds.
        capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS);
        try {
            recorder.launch(capture);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, ResourceIds.open_camera_fail, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private String copyToCache(Uri video) throws IOException {
        File dir = DeviceUtils.getDialCacheDir(this);
        FileUtils2.ensureDirectory(dir);
        File copy = new File(dir, "record" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(video);
             OutputStream out = new FileOutputStream(copy)) {
            // openInputStream may return null for some providers; that is treated as a failed
            // copy.
            if (in == null) {
                throw new IOException("no data at " + video);
            }
            byte[] buffer = new byte[8192];
            int n;
            // The copy runs in 8 KiB chunks until read returns -1; both streams are closed by
            // try-with-resources.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getAbsolutePath();
    }
}
