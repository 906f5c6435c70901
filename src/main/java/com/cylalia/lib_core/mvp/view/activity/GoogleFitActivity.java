/*
 * Shows how to link the app with Google Fit and, while access is not granted, asks the user to
 * grant write access to fitness data. initData2 picks a localized example GIF, fills two
 * description labels with the app name and sets the button text from the current authorization
 * state. Tapping the button starts the Google Sign-In permission flow. When that flow returns with
 * the same request code, onActivityResult reads the authorization state again.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.base.BaseActivity;

import util.GoogleFitHelper;
import app.util.GlideImageLoader;
import app.util.MathUtils;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.base.Presenter;

public class GoogleFitActivity extends BaseActivity {

    private final String TAG = "GoogleFitActivity";
    /**
     * Ties the permission request to its result in onActivityResult.
     */
    private final int REQUEST_CODE = 1;
    private TextView setButton;
    private ImageView exampleImage;
    private TextView des8Text;
    private TextView des11Text;
    /**
     * Cached by refreshAuthStatus; onClick reads it to decide whether to request access.
     */
    private boolean isAuthorized;
    private boolean isAppInstalled;

    public static void start(Context context) {
        Intent intent = new Intent(context, GoogleFitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_google_fit;
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected void setupViews() {
        setButton = (TextView) findViewById(ViewIds.tv_set);
        exampleImage = (ImageView) findViewById(ViewIds.iv_example);
        des8Text = (TextView) findViewById(ViewIds.tv_des8);
        des11Text = (TextView) findViewById(ViewIds.tv_des11);
        setButton.setOnClickListener(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_google_fit));

        String language = MathUtils.getLanguage();
        // A null language is treated as Chinese, so only a known value other than "zh" shows the
        // English GIF.
        boolean isZh = language == null || language.equals("zh");
        if (isZh) {
            GlideImageLoader.getInstance(context).loadGifResource(DrawableIds.google_fit_zh, exampleImage);
        } else {
            GlideImageLoader.getInstance(context).loadGifResource(DrawableIds.google_fit_en, exampleImage);
        }

        isAppInstalled = MathUtils.isAppInstalled(this);
        des8Text.setText(getString(ResourceIds.app_google_fit_des8, getString(ResourceIds.app_name)));
        des11Text.setText(getString(ResourceIds.app_google_fit_des11, getString(ResourceIds.app_name)));

        refreshAuthStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // The result code is ignored; the helper is asked again whether access is now granted.
            refreshAuthStatus();
        }
    }

    private void refreshAuthStatus() {
        // Uses the application instance, not this activity, as the helper's context.
        isAuthorized = GoogleFitHelper.getInstance(MyApp.getInstance()).isAuthorized();
        if (isAuthorized) {
            setButton.setText(ResourceIds.app_has_get);

        } else {
            setButton.setText(ResourceIds.app_to_get);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        if (vid == ViewIds.tv_set) {
            // Once access is granted, the button only shows the granted text and taps do nothing.
            if (!isAuthorized) {
                requestFitPermissions();
            }
        }
    }

    private void requestFitPermissions() {
        FitnessOptions fitnessOptions = null;
        // Requests write access for six data types: step count, calories, distance, heart rate,
        // height and weight.
        fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
                .build();

        // Passes the last signed-in account for the app. The outcome arrives in onActivityResult
        // under REQUEST_CODE.
        GoogleSignIn.requestPermissions(
                this,
                REQUEST_CODE,
                GoogleSignIn.getLastSignedInAccount(MyApp.getInstance()),
                fitnessOptions);

    }
}
