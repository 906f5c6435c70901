/*
 * Shows a preview card for one earned medal and lets the user share it as an image. start() packs
 * a MedalData parcel under the "medalData" key, and setupViews reads it back and binds the views.
 * initData2 then fills the card from it: the record date, a title line with the app name, and an
 * icon, caption, number and colour chosen by the medal's icon code. Tapping the share view copies
 * the card layout into a PNG under a "share" folder of the downloads storage directory and offers
 * it through the system chooser. setupViews must run before initData2, which reads both the bound
 * views and medalData.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.MedalData;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;

import app.contract.AppVersionView;
import app.contract.TickView;
import app.presenter.AppInfoPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import util.AppConfig2;
import app.util.DateUtils;
import app.util.FileUtils2;
import app.util.TypefaceProvider;
import app.util.LogWriter;
import app.util.PrefsUtil;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

/**
 * Acts as the view for AppInfoPresenter, so it must implement the AppVersionView callbacks,
 * although it only logs one of them. Clicks reach it through the base class's onClick, which this
 * class overrides.
 */
public class MedalShareActivity extends BaseActivity<TickView>  implements AppVersionView {

    /**
     * Log tag passed to LogWriter in onVersionNone.
     */
    private static final String TAG = MedalShareActivity.class.getName();

    /**
     * Container whose drawn content becomes the shared image, so everything inside it ends up in
     * the PNG.
     */
    private RelativeLayout shareLayout;
    private TextView qrTitleText;
    private TextView dateText;
    private ImageView medalImage;
    private TextView valueText;
    private TextView nameText;
    private TextView shareButton3;

    /**
     * Stays null when the launching intent carries no extras or no "medalData" entry.
     */
    private MedalData medalData;
    /**
     * Defaults to true and is overwritten in initData2 from the "metric" preference. It picks
     * which distance unit string is appended to distance medal captions.
     */
    private boolean metric = true;

    /**
     * Reads the parcel stored by start() under the same "medalData" key, so both keys must stay
     * identical. A missing intent or bundle leaves medalData untouched rather than failing.
     */
    private void readMedalDataFromIntent(){
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                medalData = bundle.getParcelable("medalData");
            }
        }
    }

    /**
     * Runs only from the share click. A null snapshot ends the method with no message. A failed
     * write shows app_share_fail. Otherwise the chooser opens with the saved PNG attached.
     */
    private void shareMedalImage(){
        // Enabling the drawing cache lets getDrawingCache render the layout's current content into
        // a bitmap.
        shareLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = shareLayout.getDrawingCache();
        if (bitmap != null) {
            // Copies the cache bitmap, because turning the cache off below releases the cache
            // bitmap, and the copy must stay usable for compressing.
            bitmap = Bitmap.createBitmap(bitmap);
        }
        shareLayout.setDrawingCacheEnabled(false);

        if (bitmap != null) {
            // Each share writes a new file named after the current time in milliseconds, for
            // example <share dir>/<millis>.png, so earlier shares are not overwritten.
            String path = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "share")
                    + "/"
                    + System.currentTimeMillis()
                    + ".png";

            File file = new File(path);
            // Only clears a file left at exactly the same path, which would take two shares within
            // one millisecond.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream os = null;
            // Becomes true only when compress reports success. Any exception from creating,
            // opening or writing the file leaves it false and leads to the failure message.
            boolean saveBitmap = false;
            try {
                file.createNewFile();
                os = new FileOutputStream(file.getPath());
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                saveBitmap = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally so the file handle is released even when
                // compress throws. A close failure is only printed and does not change saveBitmap.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The file is offered for sharing only after the bitmap was fully written.
            if (saveBitmap) {
                Intent shareIntent = new Intent();
                Uri uri = null;
                // On Android 7.0 and later a plain file URI handed to another app throws, so a
                // content URI from the FileProvider registered as package name plus
                // ".fileProvider" is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0以上
                    uri = FileProvider.getUriForFile(this, AppConfig2.PACKAGE_NAME + ".fileProvider", file);
                    // Lets the app picked in the chooser read the content URI without needing
                    // storage access of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    // Older versions accept a direct file URI.
                    uri = Uri.fromFile(file);
                }
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // A wildcard image type lets any app that accepts images appear in the chooser.
                shareIntent.setType("image/*");// 分享文件
                // The chooser always shows the pick list, titled app_share_to, instead of reusing
                // a default app.
                startActivity(Intent.createChooser(shareIntent, getString(ResourceIds.app_share_to)));
            } else {
                // Reached when creating, writing or compressing the file failed.
                showMessage(getString(ResourceIds.app_share_fail));
            }
        }
    }

    /**
     * Entry point for other screens. MedalData must be Parcelable because it travels in the
     * intent's extras.
     */
    public static void start(Context context, MedalData medalData){
        Intent intent = new Intent();
        intent.setClass(context, MedalShareActivity.class);
        Bundle bundle = new Bundle();
        // Key read back by readMedalDataFromIntent.
        bundle.putParcelable("medalData", medalData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Does nothing here: the card has no use for the configuration data.
     */
    @Override
    public void showVersionConfig(AppConfigData configData) {

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_medal_share;
    }

    /**
     * Relies on setupViews having run first, since it uses the bound views and medalData. Unknown
     * icon codes leave the image, caption and value as the layout defines them.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_share_preview));
        // The stored value is cast to boolean. true is the default when the preference has never
        // been saved.
        metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        // Fills the format string app_share_qr_title with the app's name.
        qrTitleText.setText(getString(ResourceIds.app_share_qr_title, getString(ResourceIds.app_name)));

        //设置字体
        valueText.setTypeface(TypefaceProvider.getInstance(context).getTypeface());

        // The record time is divided by 1000 before formatting, because the formatter takes
        // seconds passed as a string, using the app_time_format2 pattern.
        dateText.setText(DateUtils.formatSecondsWithPattern(medalData.getRecordTime()/1000 + "", context.getString(ResourceIds.app_time_format2)));

        // Icon codes form groups: 101–106 steps, 201–206 walking, 207–212 running, 213–218
        // cycling, 219–224 climbing, 301–306 workout counts, 401–406 duration.
        int icon = medalData.getIconId();
        // Only the distance groups (201–224) use this unit. Step, count and duration captions
        // build their text without it.
        String unitStr;
        if (metric) {
            unitStr = context.getString(ResourceIds.string_distance_unit);
        } else {
            unitStr = context.getString(ResourceIds.string_distance_unit_metric);
        }
        switch (icon) {
            //步数
            case 101:
                // Step medals share one image and colour. The caption fills string_step_goal_value
                // with the goal number.
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal2));
                //名字
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 5000));
                // The large number shows the goal as typed here. From 15000 up it is shortened, so
                // 104 shows "15K" while its caption still uses 15000.
                valueText.setText("5000");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            // Same pattern as 101, with the goal 8000.
            case 102:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal2));
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 8000));
                valueText.setText("8000");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 103:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal2));
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 10000));
                valueText.setText("10000");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 104:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal2));
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 15000));
                // 15000 shown as "15K", and likewise "20K" and "30K" in the next two cases.
                valueText.setText("15K");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 105:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal2));
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 20000));
                valueText.setText("20K");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 106:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal2));
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 30000));
                valueText.setText("30K");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;

            //走路
            case 201:
                // Walking medals 201–206 cover 10, 30, 50, 100, 200 and 300 units of distance,
                // with one image and colour.
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                // The caption joins three pieces: for 201 with metric true, string_walk + "10" +
                // string_distance_unit, with no separator added.
                nameText.setText(context.getString(ResourceIds.string_walk) + "10" + unitStr);
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 202:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + "30" + unitStr);
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 203:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + "50" + unitStr);
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 204:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + "100" + unitStr);
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 205:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + "200" + unitStr);
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 206:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + "300" + unitStr);
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;

            //跑步
            case 207:
                // Running medals 207–212 follow the walking pattern with string_run and the
                // running image and colour.
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + "10" + unitStr);
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 208:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + "30" + unitStr);
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 209:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + "50" + unitStr);
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 210:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + "100" + unitStr);
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 211:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + "200" + unitStr);
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 212:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + "300" + unitStr);
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;

            //骑行
            case 213:
                // Cycling medals 213–218 use string_cycling and the bike image and colour, with
                // the same six distances.
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + "10" + unitStr);
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 214:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + "30" + unitStr);
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 215:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + "50" + unitStr);
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 216:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + "100" + unitStr);
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 217:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + "200" + unitStr);
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 218:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + "300" + unitStr);
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;

            //登山
            case 219:
                // Climbing medals 219–224 use string_climb and the climbing image and colour, with
                // the same six distances.
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + "10" + unitStr);
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 220:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + "30" + unitStr);
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 221:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + "50" + unitStr);
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 222:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + "100" + unitStr);
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 223:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + "200" + unitStr);
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 224:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + "300" + unitStr);
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;

            //次数
            case 301:
                // Count medals 301–306 cover 10 to 300 workouts.
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                // An int plus a String concatenates, so 301 gives "10" followed by the
                // total_number_unit text.
                nameText.setText(10 + context.getString(ResourceIds.total_number_unit));
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 302:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText(30 + context.getString(ResourceIds.total_number_unit));
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 303:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText(50 + context.getString(ResourceIds.total_number_unit));
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 304:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText(100 + context.getString(ResourceIds.total_number_unit));
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 305:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText(200 + context.getString(ResourceIds.total_number_unit));
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 306:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText(300 + context.getString(ResourceIds.total_number_unit));
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;

            //时长
            case 401:
                // Duration medals 401–406 cover 30, 50, 100, 500, 1000 and 3000 minutes. The
                // caption is the number followed by string_minute_unit.
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText(30 + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 402:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText(50 + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 403:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText(100 + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 404:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText(500 + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("500");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 405:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText(1000 + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("1000");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 406:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText(3000 + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("3000");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;



            // Codes outside the listed groups change nothing on the card.
            default:
                break;
        }

    }

    /**
     * Does nothing when the version check finishes.
     */
    @Override
    public void onVersionChecked() {

    }

    /**
     * The presenter gets this activity as its AppVersionView, which is why the version callbacks
     * are implemented here.
     */
    @Override
    protected TickView createPresenter2() {
        return new AppInfoPresenter(this);
    }

    /**
     * Styles the system bars after the base class has set up its own.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Replaces the inherited immersionBar with a new instance for this activity before setting
        // the navigation bar options.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        // The settings above take effect only when init() is called.
        immersionBar.init();
    }

    /**
     * Reading the intent comes first, so medalData is ready before initData2 fills the card.
     */
    @Override
    protected void setupViews() {
        readMedalDataFromIntent();
        shareLayout = findViewById(ViewIds.rl_share);
        qrTitleText = findViewById(ViewIds.tv_qr_title);
        dateText = findViewById(ViewIds.tv_date);
        medalImage = findViewById(ViewIds.iv_img);
        valueText = findViewById(ViewIds.tv_value);
        nameText = findViewById(ViewIds.tv_name);
        shareButton3 = findViewById(ViewIds.tv_share);
        // Routes share taps to this activity's onClick, where the view id picks the action.
        shareButton3.setOnClickListener(this);
    }

    /**
     * Keeps the toolbar that carries the title set in initData2.
     */
    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    /**
     * Enables the system bar styling done in initImmersionBar.
     */
    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    /**
     * Does nothing with server version details.
     */
    @Override
    public void showVersionBean(ServerAppVersionBean versionBean) {}

    /**
     * Only logs under TAG when no version information is available.
     */
    @Override
    public void onVersionNone() {
        LogWriter.logTagged(TAG, "checkUpdate fail");
    }

    /**
     * The base class handles its clicks first. Only the share view's id starts the share.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.tv_share) {
            shareMedalImage();
        }
    }

    /**
     * Adds nothing beyond the base class's cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
