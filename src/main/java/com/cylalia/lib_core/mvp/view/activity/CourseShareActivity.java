/*
 * Builds a shareable workout summary card and sends it out as a PNG image. The static start method
 * packs a course object plus start time, duration, energy value and count into the intent.
 * setupViews unpacks these into fields and binds the views, then initData2 fills the card's
 * background, labels and figures from those fields. Tapping the share button snapshots the card
 * layout and writes it under a "share" folder in the downloads storage path. It then opens the
 * system share chooser with a content or file URI to that image.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.base.Presenter;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import util.AppConfig2;
import app.util.DateUtils;
import app.util.FileUtils2;
import app.util.MathUtils;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.course.CourseData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.raphets.roundimageview.RoundImageView;

public class CourseShareActivity extends BaseActivity {
    private RelativeLayout shareLayout;
    private TextView appTitleView;
    private RoundImageView bgImage;
    private TextView typeView;
    private TextView titleView;
    private TextView dateView;
    private TextView timeView;
    private TextView calcView;
    private TextView timesView;
    private TextView qrTitleView;
    private TextView shareView;

    /**
     * Set only from the launching intent; when no "courseData" parcelable was passed it stays null
     * and initData2 leaves every course field on the card as the layout defines it.
     */
    private CourseData courseData;
    private long startTime;
    private int duration;
    private float calc;
    private int times;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_course_share;
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    /**
     * Relies on setupViews having run first, because it uses the views and intent values that
     * setupViews assigns; the app title and QR caption are filled even when no course was passed.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_share_preview));
        appTitleView.setText(getString(ResourceIds.app_title, getString(ResourceIds.app_name)));
        qrTitleView.setText(getString(ResourceIds.app_share_qr_title, getString(ResourceIds.app_name)));

        if (courseData != null) {
            // Course types 1 to 6 each pick one background drawable and one type label; any other
            // value leaves both the image and the label untouched.
            switch (courseData.getCourseType()) {
                case 1:
                    bgImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.lesson_share_burn_fat));
                    typeView.setText(getText(ResourceIds.app_sport_type0));
                    break;
                case 2:
                    bgImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.lesson_share_shaping));
                    typeView.setText(getText(ResourceIds.app_sport_type1));
                    break;
                case 3:
                    bgImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.lesson_share_warm_up));
                    typeView.setText(getText(ResourceIds.app_sport_type2));
                    break;
                case 4:
                    bgImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.lesson_share_base));
                    typeView.setText(getText(ResourceIds.app_sport_type3));
                    break;
                case 5:
                    bgImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.lesson_share_stretch));
                    typeView.setText(getText(ResourceIds.app_sport_type4));
                    break;
                case 6:
                    bgImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.lesson_share_progress));
                    typeView.setText(getText(ResourceIds.app_sport_type5));
                    break;
            }
            titleView.setText(courseData.getCourseTitle());
            dateView.setText(DateUtils.formatEpochSeconds(startTime, context.getString(ResourceIds.app_time_format3)));
            // Splits whole seconds into minutes and seconds with no zero padding, so 125 is shown
            // as 2'5'' and the default 100 as 1'40''.
            int m = duration / 60;
            int s = duration % 60;
            timeView.setText(m + "'" + s + "''");

            // The raw value is divided by 1000 and handed to MathUtils.round with 2 places, so
            // 12345 becomes 12.345 before rounding and the default 10 becomes 0.01.
            calcView.setText(String.valueOf(MathUtils.round(calc / 1000f, 2)));

            timesView.setText(times + "");
        }
    }

    /**
     * Reads the launch extras before binding views; the keys must match those written by start.
     * Only the share button gets a click listener here.
     */
    @Override
    protected void setupViews() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                courseData = extras.getParcelable("courseData");
            }
            // Each missing extra falls back to a default: duration 100 seconds, a count of 1 and a
            // raw value of 10.
            startTime = intent.getLongExtra("startTime", DateUtils.currentMillisShanghai());
            duration = intent.getIntExtra("duration", 100);
            times = intent.getIntExtra("times", 1);
            calc = intent.getFloatExtra("calc", 10f);
        }

        shareLayout = findViewById(ViewIds.rl_share);

        appTitleView = findViewById(ViewIds.tv_app_title);

        bgImage = findViewById(ViewIds.riv_bg);
        typeView = findViewById(ViewIds.tv_title);
        titleView = findViewById(ViewIds.tv_des);
        dateView = findViewById(ViewIds.tv_date);
        timeView = findViewById(ViewIds.tv_time);

        calcView = findViewById(ViewIds.tv_calc);
        timesView = findViewById(ViewIds.tv_times);

        qrTitleView = findViewById(ViewIds.tv_qr_title);

        shareView = findViewById(ViewIds.course_share);
        shareView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.course_share) {
            saveAndShare();
        }
    }

    /**
     * Captures the share card, saves it as a PNG and offers it through the share chooser; if no
     * drawing-cache bitmap is produced, nothing happens and no message is shown.
     */
    private void saveAndShare() {
        shareLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = shareLayout.getDrawingCache();
        if (null != bitmap) {
            // Copies the cached bitmap so the image is still usable after the drawing cache is
            // switched off on the next line.
            bitmap = Bitmap.createBitmap(bitmap);
        }
        shareLayout.setDrawingCacheEnabled(false);
        if (null != bitmap) {
            String shareDir = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "share");
            // The current millisecond time names the file, so repeated shares normally create
            // separate images; a file that already has the same name is deleted first.
            String saveFileName = shareDir + "/" + System.currentTimeMillis() + ".png";
            File imgFile = new File(saveFileName);
            if (imgFile.exists()) imgFile.delete();
            FileOutputStream fos = null;
            // Stays false if creating, opening or compressing the file throws, which leads to the
            // failure message instead of sharing.
            boolean compress = false;
            try {
                imgFile.createNewFile();
                fos = new FileOutputStream(imgFile.getPath());
                compress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);//把位图的压缩信息写入到一个指定的输出流中
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (compress) {
                Uri imageUri;
                Intent intent = new Intent();
                // From Android 7.0 a plain file URI cannot be handed to other apps, so a
                // FileProvider content URI with a read grant is used; getUriForFile throws unless
                // a provider is declared with the package name plus ".fileProvider" as its
                // authority.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果在Android7.0以上,使用FileProvider获取Uri
                    imageUri = FileProvider.getUriForFile(this, AppConfig2.PACKAGE_NAME + ".fileProvider", imgFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(imgFile);
                }

                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, getString(ResourceIds.app_share_to)));
            } else {
                showMessage(getString(ResourceIds.app_share_fail));
            }
        }
    }

    /**
     * The course travels in a Bundle merged into the intent, which is why setupViews reads it
     * through getExtras, while the numbers are plain extras.
     */
    public static void start(Context context, CourseData courseData, long startTime, int duration, float calc, int times) {
        Intent intent = new Intent();
        intent.setClass(context, CourseShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("courseData", courseData);
        intent.putExtra("startTime", startTime);
        intent.putExtra("duration", duration);
        intent.putExtra("calc", calc);
        intent.putExtra("times", times);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
