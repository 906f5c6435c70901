/*
 * Gathers the video and audio addresses of a course's warm-up, main-body and extra sections,
 * downloads each file on its own thread into app storage, and closes the screen when all are done.
 * The course comes in as a parcelable extra read in initData2; without it the start button only
 * shows a failure message. downloadAll builds the URL lists and a latch sized to their total. Each
 * downloadFile call counts the latch down in its finally block, whatever the outcome, and a
 * waiting thread then hides the loading view and finishes on the UI thread.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.util.FileUtils2;
import app.util.LogWriter;

import app.base.Presenter;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

/**
 * 课程下载方式
 */
public class CourseDownloadActivity extends BaseActivity {

    private String tag = CourseDownloadActivity.class.getSimpleName();
    private ImageView ivBack;
    private TextView titleView;
    private Button startButton;
    private CourseData courseData;            //课程数据
    private int source = 1;
    /**
     * Names are appended from the download threads as each file completes, so they follow
     * completion order rather than course order; each downloadAll call replaces the list.
     */
    private ArrayList<String> videoFileNames; //下载后的视频id 队列
    private ArrayList<String> audioFileNames;    //下载后的音频id 队列
    /**
     * Receives one entry for every action, in the same section order as the video URLs, so index i
     * matches the i-th video across warm-up, main body and extra sections.
     */
    private ArrayList<Integer> restTimes;          //每个动作的休息时间

    @Override
    protected Presenter createPresenter2() {
        // No presenter is created; all loading and downloading is done by the activity itself.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_course_download;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                //课程数据
                courseData = bundle.getParcelable("courseData");
                // A missing "source" extra falls back to 1, the same value as the field default.
                source = bundle.getInt("source", 1);
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        ivBack = findViewById(ViewIds.iv_back);
        titleView = findViewById(ViewIds.toolbar_title);
        startButton = findViewById(ViewIds.btn_start);
        ivBack.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.iv_back) {
            finish();
        } else if (id == ViewIds.btn_start) {
            downloadAll();
        }
    }

    /**
     * Flattens the three sections into URL lists, starts one download thread per URL, and leaves
     * closing the screen to a separate waiting thread, so the click handler returns at once.
     */
    private void downloadAll() {
        if (courseData != null) {
            showLoading();
            List<WarmUpDetail> warmUpDetail = courseData.getWarmUpDetail();
            List<WarmUpDetail> mainBodyDetail = courseData.getMainBodyDetail();
            List<WarmUpDetail> extrudeDetail = courseData.getExtrudeDetail();
            List<String> videoLists = new ArrayList<>();
            List<String> audioUrls = new ArrayList<>();
            videoFileNames = new ArrayList<>();
            audioFileNames = new ArrayList<>();
            restTimes = new ArrayList<>();
            // Every action adds its video URL and rest time, but its audio URL only when it is
            // non-null and non-empty, so audioUrls can be shorter than videoLists.
            if (warmUpDetail != null && warmUpDetail.size() > 0) {
                for (WarmUpDetail detail : warmUpDetail) {
                    videoLists.add(detail.getActionVideoURL());
                    //增加音频文件下载
                    String actionAudioURL = detail.getActionAudioURL();
                    if (actionAudioURL != null && !actionAudioURL.isEmpty()) {
                        audioUrls.add(actionAudioURL);
                    }
                    restTimes.add(detail.getRestTime());
                }
            }

            if (mainBodyDetail != null && mainBodyDetail.size() > 0) {
                for (WarmUpDetail joyDetail : mainBodyDetail) {
                    videoLists.add(joyDetail.getActionVideoURL());
                    String actionAudioURL = joyDetail.getActionAudioURL();
                    if (actionAudioURL != null && !actionAudioURL.isEmpty()) {
                        audioUrls.add(actionAudioURL);
                    }
                    restTimes.add(joyDetail.getRestTime());
                }
            }

            if (extrudeDetail != null && extrudeDetail.size() > 0) {
                for (WarmUpDetail detail : extrudeDetail) {
                    videoLists.add(detail.getActionVideoURL());
                    String actionAudioURL = detail.getActionAudioURL();
                    if (actionAudioURL != null && !actionAudioURL.isEmpty()) {
                        audioUrls.add(actionAudioURL);
                    }
                    restTimes.add(detail.getRestTime());
                }
            }
            // Example: three actions of which two have audio give a total of 3 + 2 = 5, and the
            // latch opens after five countDown calls. With no actions the total is 0, await
            // returns at once, and the screen closes immediately.
            int total = videoLists.size() + audioUrls.size();
            //多线程下载
            try {
                CountDownLatch countDownLatch = new CountDownLatch(total);
                for (String videoUrl : videoLists) {
                    startDownloadThread(videoUrl, countDownLatch, true);
                }
                for (String audioUrl : audioUrls) {
                    startDownloadThread(audioUrl, countDownLatch, false);
                }
                //当所有线程执行完成
                // The wait runs on a thread of its own, so the main thread is not held while the
                // files download.
                new Thread(() -> {
                    try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(() -> {
                        hideLoading();
                        finish();
                    });
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(getString(ResourceIds.app_download_fail));
            }
        } else {
            showMessage(getString(ResourceIds.app_download_fail));
        }
    }

    /**
     * Each file gets a new thread, with no cap on how many run at the same time.
     */
    private void startDownloadThread(String url, CountDownLatch countDownLatch, boolean isVideo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadFile(url, countDownLatch, isVideo);
            }
        }).start();
    }

    /**
     * Streams one URL to a file named after its last path segment, skipping the write when a file
     * of matching size already exists. The latch is counted down on every path, including early
     * return and IOException.
     */
    private void downloadFile(String urlStr, CountDownLatch countDownLatch, boolean isVideo) {
        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // Connecting and each read may each wait up to 10 seconds, in milliseconds, before
            // throwing an IOException, which is logged.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // 不使用GZIP压缩
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setChunkedStreamingMode(0);
            conn.connect();
            // 判断请求Url是否成功
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogWriter.logTaggedSimple(tag, "下载失败");
                return;
            }
            int fileLength = conn.getContentLength();
            LogWriter.logTaggedSource(this.getClass().getSimpleName(), "fileLength = " + fileLength);
            in = conn.getInputStream();

            // 保存的文件名
            File filePath = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "video"));
            FileUtils2.ensureDirectory(filePath);
            // For example, ".../clips/jump.mp4" yields "jump.mp4", so two URLs ending in the same
            // segment map to the same file.
            String[] split = urlStr.split("/");
            String fileName = split[split.length - 1];
            File file = new File(filePath, fileName);
            // getContentLength returns -1 when the server sends no length, so in that case the
            // file is always rewritten.
            if (file.exists() && file.length() == fileLength) {
                LogWriter.logTagged(this.getClass().getSimpleName(), "file exists");
            } else {
                out = new FileOutputStream(file.getAbsolutePath());
                byte[] buff = new byte[2048];
                int readLength = 0;
                while ((readLength = in.read(buff)) != -1) {
                    out.write(buff, 0, readLength);
                }
            }
            //记录id
            if (isVideo) {
                // The name is recorded both when the file was just written and when an existing
                // copy was kept.
                videoFileNames.add(fileName);
            } else {
                audioFileNames.add(fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogWriter.logTaggedSimple(tag, "下载失败");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Counting down comes last, after both streams are closed, so the waiting thread
            // resumes only after every download has finished its cleanup.
            countDownLatch.countDown();
        }
    }
}
