package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.atk.ota.AppSession;
import app.atk.ota.SingletonNavigator;
import app.base.Presenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.DateUtils;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.base.BaseActivity;

/**
 * The signed-in user's profile: avatar, name, gender, height, weight, birthday and user id, as the
 * session holds them. Tapping a row opens SetUserInfoActivity to change it; the rows are read
 * again when it returns.
 */
public class UserInfoActivity extends BaseActivity {

    private static final int EDIT_REQUEST = 0x3f4;

    private ImageView iconView;
    private TextView nameText;
    private TextView sexText;
    private TextView heightText;
    private TextView weightText;
    private TextView birthText;
    private TextView uidText;

    public static void launch(Context context) {
        SingletonNavigator.getInstance().openUserInfo(context);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_user_info;
    }

    @Override
    protected void setupViews() {
        iconView = findViewById(ViewIds.user_info_icon);
        nameText = findViewById(ViewIds.user_info_name);
        sexText = findViewById(ViewIds.user_info_sex);
        heightText = findViewById(ViewIds.user_info_height);
        weightText = findViewById(ViewIds.user_info_weight);
        birthText = findViewById(ViewIds.user_info_birth);
        uidText = findViewById(ViewIds.user_info_uid);
        findViewById(ViewIds.user_info_icon_layout).setOnClickListener(this);
        findViewById(ViewIds.user_info_name_layout).setOnClickListener(this);
        findViewById(ViewIds.user_info_sex_layout).setOnClickListener(this);
        findViewById(ViewIds.user_info_height_layout).setOnClickListener(this);
        findViewById(ViewIds.user_info_weight_layout).setOnClickListener(this);
        findViewById(ViewIds.user_info_birth_layout).setOnClickListener(this);
        findViewById(ViewIds.user_info_save).setOnClickListener(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_user_info));
        showProfile();
    }

    private void showProfile() {
        AppSession session = AppSession.getInstance();
        GlideImageLoader.getInstance(context).loadCircleImage(session.getHeadImage(), iconView);
        nameText.setText(session.getName());
        // Gender 1 is male and 0 female, as SetUserInfoActivity stores it.
        sexText.setText(getString(session.getGender() == 1 ? ResourceIds.male : ResourceIds.Female));
        heightText.setText(session.getHeight() + getString(ResourceIds.string_sport_stride_unit));
        weightText.setText(session.getWeight() + " " + getString(ResourceIds.app_weight_unit));
        birthText.setText(DateUtils.reformatDate(session.getBirthday(), getString(ResourceIds.app_date_format)));
        uidText.setText(String.valueOf(session.getUid()));
    }

    @Override
    public void onClickView(View v) {
        if (v.getId() == ViewIds.user_info_save) {
            finish();
        } else {
            SetUserInfoActivity.start(this, EDIT_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_REQUEST) {
            showProfile();
        }
    }
}
