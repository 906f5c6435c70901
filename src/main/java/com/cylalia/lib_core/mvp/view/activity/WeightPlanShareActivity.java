/*
 * Fills a share card for a weight plan passed in through the Intent: the plan's end date, the
 * weight to lose, the start and target weights in kilograms or pounds, and a BMI at the target
 * weight. When the share button is tapped, the card layout is captured as a PNG in a "share"
 * folder under the Downloads storage path and offered through the system chooser. setupViews loads
 * the plan before finding the views. When the plan is null, initData2 sets only the title, the QR
 * caption and the unit label.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;

import app.contract.TickView;
import app.contract.AppVersionView;

import app.atk.ota.AppSession;

import app.presenter.AppInfoPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import util.AppConfig2;
import app.util.DateUtils;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class WeightPlanShareActivity extends BaseActivity<TickView> implements AppVersionView {
    private static final String TAG = WeightPlanShareActivity.class.getName();

    private RelativeLayout shareLayout;
    private TextView qrTitleView;
    private TextView dateView;
    private TextView valueView;
    private TextView unitView;
    private TextView beginWeightView;
    private TextView endWeightView;
    private TextView bmiView;
    private TextView shareButton;

    private WeightPlan plan;

    @Override
    public void onVersionChecked() {

    }

    @Override
    public void showVersionConfig(AppConfigData data) {

    }

    boolean metric = true;

    /**
     * Leaves plan null when the Intent has no extras.
     */
    private void loadPlanFromIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                plan = bundle.getParcelable("plan");
            }
        }
    }

    /**
     * Captures shareLayout through its drawing cache and keeps the bitmap from Bitmap.createBitmap
     * before the cache is turned off. When no bitmap is produced, nothing is saved or shown.
     */
    private void saveAndShare() {
        shareLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = shareLayout.getDrawingCache();
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap);
        }
        shareLayout.setDrawingCacheEnabled(false);
        if (null != bitmap) {
            FileOutputStream fos = null;
            boolean success = false;
            // The file name is the current time in milliseconds, so each share writes a new file;
            // an existing file with that name is deleted first.
            String file_path = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "share") + "/" + System.currentTimeMillis() + ".png";
            File file = new File(file_path);
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
                fos = new FileOutputStream(file.getPath());
                // success becomes true only if compress reports true. Any exception leaves it
                // false and leads to the failure message, and the stream is closed in finally
                // either way.
                success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (success) {
                Intent intent = new Intent();
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, AppConfig2.PACKAGE_NAME + ".fileProvider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, getString(ResourceIds.app_share_to)));
            } else {
                showMessage(getString(ResourceIds.app_share_fail));
            }
        }
    }

    /**
     * The "plan" key must match loadPlanFromIntent.
     */
    public static void start(Context context, WeightPlan plan) {
        Intent intent = new Intent();
        intent.setClass(context, WeightPlanShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("plan", plan);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_weight_plan_share;
    }

    @Override
    protected TickView createPresenter2() {
        return new AppInfoPresenter(this);
    }

    @Override
    public void showVersionBean(ServerAppVersionBean bean) {

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_share_preview));
        qrTitleView.setText(getString(ResourceIds.app_share_qr_title, getString(ResourceIds.app_name)));

        metric = (Boolean) PrefsUtil.getPref(context, "metric", true);
        if (metric) {
            // This setText overload takes a string resource id and shows the resolved text.
            unitView.setText(ResourceIds.app_weight_unit);
        } else {
            unitView.setText(ResourceIds.app_weight_unit2);
        }

        if (plan != null) {
            dateView.setText(DateUtils.formatSecondsWithPattern(plan.getEndTime() + "", getString(ResourceIds.app_date_format)));
            // Start minus target, rounded to one decimal; in pound mode it is converted from
            // kilograms and rounded again.
            float value = UiUtils.roundToOneDecimal(plan.getWeight() - plan.getTargetWeight());
            if (metric) {
                valueView.setText("" + value);
                beginWeightView.setText("" + plan.getWeight());
                endWeightView.setText("" + plan.getTargetWeight());
            } else {
                valueView.setText("" + UiUtils.roundToOneDecimal(UiUtils.kgToPounds(value)));
                beginWeightView.setText("" + UiUtils.roundToOneDecimal(UiUtils.kgToPounds(plan.getWeight())));
                endWeightView.setText("" + UiUtils.roundToOneDecimal(UiUtils.kgToPounds(plan.getTargetWeight())));
            }

            // The BMI uses the target weight rather than the start weight, together with the
            // session height.
            float bmi = calculateBmi(plan.getTargetWeight(), AppSession.getInstance().getHeight());
            bmiView.setText("" + bmi);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        loadPlanFromIntent();
        shareLayout = findViewById(ViewIds.rl_share);
        qrTitleView = findViewById(ViewIds.tv_qr_title);
        dateView = findViewById(ViewIds.tv_date);
        valueView = findViewById(ViewIds.tv_value);
        unitView = findViewById(ViewIds.tv_unit);
        beginWeightView = findViewById(ViewIds.tv_begin_weight_value);
        endWeightView = findViewById(ViewIds.tv_end_weight_value);
        bmiView = findViewById(ViewIds.tv_bmi_value);
        shareButton = findViewById(ViewIds.tv_share);

        shareButton.setOnClickListener(this);
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    /**
     * The height is taken in centimetres and converted to metres. Example: 70 kg at 175 cm gives
     * 70 / (1.75 * 1.75) = 22.857, which rounds to 22.9.
     */
    float calculateBmi(float weight, float height) {
        float heightM = height / 100;
        LogWriter.logTagged(TAG, "heightM = " + heightM);
        return MathUtils.round(weight / (heightM * heightM), 1);
    }

    @Override
    public void onVersionNone() {
        LogWriter.logTagged(TAG, "checkUpdate fail");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the share button is handled here; other clicks go only to the base class.
        if (id == ViewIds.tv_share) {
            saveAndShare();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
