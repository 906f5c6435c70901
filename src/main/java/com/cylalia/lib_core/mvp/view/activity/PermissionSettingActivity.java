/*
 * Shows video tutorials for system permission settings, choosing each video's source from the
 * device brand and the UI language. It also offers buttons that open the battery-optimisation,
 * overlay and app-details settings. setupViews must run before initData2, because initData2 writes
 * into tvBrand, video3 and videoLock and would otherwise dereference null. initData2 and the brand
 * dialog share the URL fields, isChinese and the views; the dialog lets the user pick another
 * brand for the settings video. onResume re-reads both system states into the button texts, and
 * onPause releases all video players.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.Presenter;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.DeviceIdUtils;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.OverlayPermissionUtils;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.widgets.BrandDialog;

public class PermissionSettingActivity extends BaseActivity {
    private String TAG=PermissionSettingActivity.class.getSimpleName();
    /**
     * Started with a plain Intent and no extras; everything the screen shows comes from the device
     * brand, the language and system state.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_permission_setting ;
    }
    /**
     * Built on first use by showBrandDialog and reused for every later brand pick.
     */
    BrandDialog brandDialog;
    private RelativeLayout rlBrand;
    private JzvdStd video3;
    private JzvdStd videoLock;
    private Button btnSet;
    private Button btnSet2;
    private Button btnSet3;
    private TextView tvBrand;
        /**
         * Video URLs read from string resources in initData2. Each name combines a brand prefix,
         * zh or en for the language, and a lock variant for the second player.
         */
        private String mi_zh_url ;
        private String hw_zh_url  ;
        private String oppo_zh_url;
        private String vivo_zh_url;
        private String sm_zh_url  ;
        private String mz_zh_url  ;
        private String mi_en_url ;
        private String hw_en_url  ;
        private String oppo_en_url;
        private String vivo_en_url;
        private String sm_en_url  ;
        private String mz_en_url  ;
        private String mi_lock_zh_url ;
        private String hw_lock_zh_url  ;
        private String oppo_lock_zh_url;
        private String vivo_lock_zh_url;
        private String sm_lock_zh_url  ;
        private String mz_lock_zh_url  ;
        private String mi_lock_en_url ;
        private String hw_lock_en_url  ;
        private String oppo_lock_en_url;
        private String vivo_lock_en_url;
        private String sm_lock_en_url  ;
        private String mz_lock_en_url  ;
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_permission_setting));
        mi_zh_url = getString(ResourceIds.MI_ZH_URL);
        hw_zh_url = getString(ResourceIds.HW_ZH_URL);
        oppo_zh_url = getString(ResourceIds.OPPO_ZH_URL);
        vivo_zh_url = getString(ResourceIds.VIVO_ZH_URL);
        sm_zh_url = getString(ResourceIds.SM_ZH_URL);
        mz_zh_url = getString(ResourceIds.MZ_ZH_URL);
        mi_en_url = getString(ResourceIds.MI_EN_URL);
        hw_en_url = getString(ResourceIds.HW_EN_URL);
        oppo_en_url = getString(ResourceIds.OPPO_EN_URL);
        vivo_en_url = getString(ResourceIds.VIVO_EN_URL);
        sm_en_url = getString(ResourceIds.SM_EN_URL);
        mz_en_url = getString(ResourceIds.MZ_EN_URL);
        mi_lock_zh_url = getString(ResourceIds.MI_LOCK_ZH_URL);
        hw_lock_zh_url = getString(ResourceIds.HW_LOCK_ZH_URL);
        oppo_lock_zh_url = getString(ResourceIds.OPPO_LOCK_ZH_URL);
        vivo_lock_zh_url = getString(ResourceIds.VIVO_LOCK_ZH_URL);
        sm_lock_zh_url = getString(ResourceIds.SM_LOCK_ZH_URL);
        mz_lock_zh_url = getString(ResourceIds.MZ_LOCK_ZH_URL);
        mi_lock_en_url = getString(ResourceIds.MI_LOCK_EN_URL);
        hw_lock_en_url = getString(ResourceIds.HW_LOCK_EN_URL);
        oppo_lock_en_url = getString(ResourceIds.OPPO_LOCK_EN_URL);
        vivo_lock_en_url = getString(ResourceIds.VIVO_LOCK_EN_URL);
        sm_lock_en_url = getString(ResourceIds.SM_LOCK_EN_URL);
        mz_lock_en_url = getString(ResourceIds.MZ_LOCK_EN_URL);

        // Only the exact code "zh" selects Chinese posters and URLs; null or any other value, such
        // as "en", falls back to English.
        String language = MathUtils.getLanguage();
        if (language != null&&language.equals("zh")) isChinese=true;
        else isChinese=false;

        if (isChinese)
        {
            video3.posterImageView.setImageResource(DrawableIds.play_backdrop_set_zh);
            videoLock.posterImageView.setImageResource(DrawableIds.play_backdrop_lock_zh);
           }
        else {
            video3.posterImageView.setImageResource(DrawableIds.play_backdrop_set_en);
            videoLock.posterImageView.setImageResource(DrawableIds.play_backdrop_lock_en);
        }
        // FULLSCREEN_ORIENTATION is a static Jzvd field, so this assignment applies to every Jzvd
        // player in the process, not just the two on this screen.
        Jzvd.FULLSCREEN_ORIENTATION = 1;
        String brand = DeviceIdUtils.getBrand();
        // A null or empty brand takes the else branch below, which sets the same fallback label
        // and settings video as an unrecognised brand.
        if (brand!=null&&!brand.isEmpty()){
            LogWriter.logTaggedSimple(TAG, "brand = "   +brand);
            // The brand is lower-cased before comparison so that values like "Xiaomi" or "REDMI"
            // match, and Xiaomi and Redmi share the same videos.
            if (brand.toLowerCase().equals(xiaomiBrand)||brand.toLowerCase().equals(redmiBrand)) {
                tvBrand.setText(getString(ResourceIds.app_brand1));
                video3.setUp(isChinese?mi_zh_url:mi_en_url, "");
            } else if (brand.toLowerCase().equals(
                    huaweiBrand)) {
                tvBrand.setText(getString(ResourceIds.app_brand2));
                video3.setUp(isChinese?hw_zh_url:hw_en_url, "");
            }
            else if (brand.toLowerCase().equals(
                    oppoBrand)) {
                tvBrand.setText(getString(ResourceIds.app_brand3));
                video3.setUp(isChinese?oppo_zh_url:oppo_en_url, "");
            }
            else if (brand.toLowerCase().equals(
                    vivoBrand)) {
                tvBrand.setText(getString(ResourceIds.app_brand4));
                video3.setUp(isChinese?vivo_zh_url:vivo_en_url, "");
            }
            else if (brand.toLowerCase().equals(
                    samsungBrand)) {
                tvBrand.setText(getString(ResourceIds.app_brand5));
                video3.setUp(isChinese?sm_zh_url:sm_en_url, "");
            }
            else if (brand.toLowerCase().equals(
                    meizuBrand)) {
                tvBrand.setText(getString(ResourceIds.app_brand6));
                video3.setUp(isChinese?mz_zh_url:mz_en_url, "");
            }
            else {
                // Unrecognised brands get the generic label. Depending on language, they fall back
                // to the Xiaomi Chinese video or the Samsung English video.
                tvBrand.setText(getString(ResourceIds.app_brand_other));
                video3.setUp(isChinese?mi_zh_url:sm_en_url, "");
            }

            // The lock video checks a shorter brand list: only Xiaomi/Redmi, Huawei and Vivo get
            // their own URLs, and every other brand uses the Meizu lock URLs. Example: "OPPO"
            // lowers to "oppo" and gets the Oppo settings video but the Meizu lock video.
            if (brand.toLowerCase().equals(xiaomiBrand)||brand.toLowerCase().equals(redmiBrand)) {
                videoLock.setUp(isChinese?mi_lock_zh_url:mi_lock_en_url, "");
            } else if (brand.toLowerCase().equals(
                    huaweiBrand)) {

                videoLock.setUp(isChinese?hw_lock_zh_url:hw_lock_en_url, "");
            }
            else if (brand.toLowerCase().equals(
                    vivoBrand)) {

                videoLock.setUp(isChinese?vivo_lock_zh_url:vivo_lock_en_url, "");
            }
            else {

                videoLock.setUp(isChinese?mz_lock_zh_url:mz_lock_en_url, "");
            }
        }
        else{
            tvBrand.setText(getString(ResourceIds.app_brand_other));
            video3.setUp(isChinese?mi_zh_url:sm_en_url, "");
            videoLock.setUp(isChinese?mz_lock_zh_url:mz_lock_en_url, "");
        }
    }
    /**
     * Lower-case names compared against the result of DeviceIdUtils.getBrand() after
     * toLowerCase().
     */
    String xiaomiBrand="xiaomi";
    String redmiBrand="redmi";
    String huaweiBrand="huawei";
    String oppoBrand="oppo";
    String vivoBrand="vivo";
    String samsungBrand="samsung";
    String meizuBrand="meizu";
    @Override
    protected void setupViews() {
        rlBrand = findViewById(ViewIds.rl_brand);
        tvBrand = findViewById(ViewIds.tv_brand);

        video3 = findViewById(ViewIds.jz_video3);
        videoLock = findViewById(ViewIds.jz_video_lock);
        btnSet = findViewById(ViewIds.btn_set);
        btnSet2 = findViewById(ViewIds.btn_set2);
        btnSet3 = findViewById(ViewIds.btn_set3);


        // The activity itself is registered as the click listener for the brand row and the three
        // buttons.
        rlBrand.setOnClickListener(this);
        btnSet.setOnClickListener(this);
        btnSet2.setOnClickListener(this);
        btnSet3.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() reports that it handled the press, the activity stays open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        int id = v.getId();
        if (id == ViewIds.rl_brand) {
            showBrandDialog();
        } else if (id == ViewIds.btn_set) {
            openBatteryOptimizationSettings();
        } else if (id == ViewIds.btn_set2) {
            openOverlaySettings();
        } else if (id == ViewIds.btn_set3) {
            openAppDetailsSettings(this);
        }
    }

    /**
     * Set in initData2 and read by the brand dialog's listener at click time, so a picked brand
     * uses the same language as the first videos.
     */
    boolean isChinese=false;
    void showBrandDialog() {
        // The dialog and its listener are created only once; later calls just show the existing
        // dialog again.
        if (brandDialog == null) {
            brandDialog = new BrandDialog(this).build();
            brandDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int id = v.getId();
                    // Each title picks one brand and changes only the label and the settings
                    // video; the lock video keeps the URL chosen from the device brand. tv_pos
                    // only closes the dialog.
                    if (id == ViewIds.tv_title1) {
                        tvBrand.setText(getString(ResourceIds.app_brand1));
                        brandDialog.dismiss();
                        video3.setUp(isChinese?mi_zh_url:mi_en_url, "");
                    } else if (id == ViewIds.tv_title2) {
                        tvBrand.setText(getString(ResourceIds.app_brand2));
                        brandDialog.dismiss();
                        video3.setUp(isChinese?hw_zh_url:hw_en_url, "");
                    } else if (id == ViewIds.tv_title3) {
                        tvBrand.setText(getString(ResourceIds.app_brand3));
                        brandDialog.dismiss();
                        video3.setUp(isChinese?oppo_zh_url:oppo_en_url, "");
                    } else if (id == ViewIds.tv_title4) {
                        tvBrand.setText(getString(ResourceIds.app_brand4));
                        brandDialog.dismiss();
                        video3.setUp(isChinese?vivo_zh_url:vivo_en_url, "");
                    } else if (id == ViewIds.tv_title5) {
                        tvBrand.setText(getString(ResourceIds.app_brand5));
                        brandDialog.dismiss();
                        video3.setUp(isChinese?sm_zh_url:sm_en_url, "");
                    } else if (id == ViewIds.tv_title6) {
                        tvBrand.setText(getString(ResourceIds.app_brand6));
                        video3.setUp(isChinese?mz_zh_url:mz_en_url, "");
                        brandDialog.dismiss();
                    } else if (id == ViewIds.tv_pos) {
                        brandDialog.dismiss();
                    }
                }
            });
        }
        brandDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all Jzvd players when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including from the settings screens the buttons
        // open, so the button states follow changes made there.
        refreshSetState();
    }
    /**
     * Each button shows the "to set" text and stays enabled while its permission is not granted,
     * and switches to the "has set" text and is disabled once granted. btnSet3 is not updated
     * here.
     */
    private void refreshSetState() {
        if (!OverlayPermissionUtils.isIgnoringBatteryOptimizations(this)) {
            btnSet.setText(getString(ResourceIds.app_to_set));
            btnSet.setEnabled(true);
        } else {
            btnSet.setText(getString(ResourceIds.app_has_set));
            btnSet.setEnabled(false);
        }
        if (!OverlayPermissionUtils.canDrawOverlays(this)) {
            btnSet2.setText(getString(ResourceIds.app_to_set));
            btnSet2.setEnabled(true);
        } else {
            btnSet2.setText(getString(ResourceIds.app_has_set));
            btnSet2.setEnabled(false);
        }
    }

    void openBatteryOptimizationSettings() {
        try {
            // Requests the battery-optimisation exemption for this package. Exceptions are printed
            // and ignored, and refreshSetState in onResume shows the outcome.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void openOverlaySettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // No onActivityResult in this class matches request code 6; the overlay button is brought
        // up to date by refreshSetState in onResume.
        startActivityForResult(intent, 6);
    }

    /**
     * Opens this app's details page; a failure to start it is caught and only printed.
     */
    private static void openAppDetailsSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
