/*
 * Lets the user edit a profile (avatar, name, gender, birthday, height and weight) and save it
 * through the presenter. Each row click lands in onClickView, which opens a dialog or wheel
 * picker. The picker's confirm callback writes into heightCm, weightKg, birthday, male or the name
 * text view. Height and weight are kept in centimetres and kilograms; the imperial pickers convert
 * when they display values and again when the user picks one, based on the "metric" preference
 * read in initData2. The avatar goes from a camera or gallery intent through a square UCrop crop
 * into cropUri, and onActivityResult turns that into avatarPath. A successful save may push the
 * step goal, height and weight to a connected watch, then ends the screen with RESULT_OK.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import app.atk.ota.AppSession;
import app.atk.ota.PermissionJumper;
import app.atk.ota.SingletonNavigator;
import app.atk.ota.WatchCommands;
import app.base.ActivityStack;
import app.contract.AlarmView2;
import app.contract.ProfileView3;
import app.device.WatchBleManager;
import app.presenter.SettingsPresenter2;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.BitmapUtils;
import app.util.ConnectivityUtils;
import app.util.DateUtils;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.widgets.CircleImageView;
import com.cylalia.lib_core.widgets.LayoutDialog;
import com.cylalia.lib_core.widgets.TwoChoiceDialog;
import com.yalantis.ucrop.UCrop;

import pickerlistener.CustomLayoutListener;

import picker.OptionsPickerBuilder;
import picker.TimePickerBuilder;
import pickerview.OptionsPickerView;
import pickerview.TimePickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * TwoChoiceDialog.TwoChoiceListener receives the camera-or-gallery choice for the avatar.
 * ProfileView3 receives the save outcome callbacks near the end of the class.
 */
public class SetUserInfoActivity extends BaseBluetoothDataActivity<AlarmView2> implements TwoChoiceDialog.TwoChoiceListener, ProfileView3 {


    /**
     * Opens this screen through the shared navigator with the caller's request code. The caller
     * sees RESULT_OK only after onUserInfoSaved runs, because that is the only place setResult is
     * called.
     */
    public static void start(Activity context, int requestCode) {
        SingletonNavigator.getInstance().openSetUserInfo(context, requestCode);
    }

    private CircleImageView avatarView;
    /**
     * Becomes true only when a crop result arrives. saveUserInfo needs it together with a
     * non-empty avatarPath before it uploads a file.
     */
    private boolean avatarChanged;

    private TextView nameView;
    private TextView weightView;
    private TextView heightView;
    private TextView birthView;
    private TextView genderView;
    /**
     * Each picker is built on first use and then reused. Later openings keep the list and unit
     * chosen at build time.
     */
    private OptionsPickerView weightPicker;
    private OptionsPickerView heightPicker;
    private TimePickerView birthPicker;

    /**
     * onClickView recreates both URIs before every avatar dialog. cameraUri is where the camera
     * app writes its photo. cropUri is a fixed file that UCrop writes into.
     */
    private Uri cameraUri, cropUri;
    /**
     * Holds the cropped file path. It is reset to null on every avatar click, so a cancelled
     * attempt leaves nothing to upload.
     */
    private String avatarPath;
    /**
     * The camera/gallery chooser used by showAvatarDialog. It is created once and reused.
     */
    private TwoChoiceDialog sexDialog;

    /**
     * Starts false, so the gender dialog first shows the female mark until the user confirms a
     * choice.
     */
    private boolean male;
    /**
     * These defaults are shown in initData2. saveUserInfo sends them as they are unless a picker
     * or dialog overwrote them.
     */
    private int heightCm = 170; //cm
    private float weightKg = 65.0f; //kg
    private String birthday = "1993-10-10";

    /**
     * Read once in initData2. Later row clicks use it to pick the metric or imperial height and
     * weight pickers.
     */
    boolean metricUnits = true;
    /**
     * Target length, in characters, that picker unit labels are padded to with trailing spaces.
     */
    private int unitPadding = 7;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_set_user_info;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        toolbarCenterTitle.setText(getString(ResourceIds.string_basic_information));
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getName())) {
                String name = userInfo.getName();
                nameView.setText(name);
            }
        }

        //Check user units
        metricUnits = (boolean) PrefsUtil.getPref(context, "metric", true);
        // The "metric" preference defaults to true, so metric units are used when the preference
        // was never stored.
        if (metricUnits) {
            heightView.setText(heightCm + getString(ResourceIds.string_sport_stride_unit));
        } else { // Imperial measurement units
            // The truncated whole feet are taken first, and the leftover centimetres are then
            // rounded to inches.
            int feet = (int) UiUtils.cmToFeet(heightCm);
            int inches = Math.round(UiUtils.cmToInches(heightCm - UiUtils.feetToCm(feet)));
            // Rounding can push the remainder up to 12, as with 11.6 inches. Clamping keeps the
            // label within one foot.
            if (inches > 11) {
                inches = 11;
            }
            heightView.setText(feet + FEET + inches + "''");
        }

        //Check user units
        if (metricUnits) {
            // weightKg is a float, so the default shows as "65.0" followed by the kilogram unit
            // string.
            weightView.setText(weightKg + getString(ResourceIds.app_weight_unit));
        } else { // Imperial measurement units
            // Converts to pounds and rounds to one decimal. This is the same rounding the imperial
            // weight picker uses for its entries.
            float weightInPounds = UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weightKg));
            weightView.setText(weightInPounds + getString(ResourceIds.app_weight_unit2));
        }
    }

    @Override
    protected void setupViews() {
        avatarView = findViewById(ViewIds.set_user_info_icon);

        nameView = findViewById(ViewIds.set_user_info_name);
        weightView = findViewById(ViewIds.set_user_info_weight);
        heightView = findViewById(ViewIds.set_user_info_height);
        birthView = findViewById(ViewIds.set_user_info_birth);
        genderView = findViewById(ViewIds.set_user_info_gender);

        findViewById(ViewIds.set_user_info_save).setOnClickListener(this);
        findViewById(ViewIds.set_user_info_name_layout).setOnClickListener(this);
        findViewById(ViewIds.set_user_gender_layout).setOnClickListener(this);
        findViewById(ViewIds.set_user_info_birth_layout).setOnClickListener(this);
        findViewById(ViewIds.set_user_info_height_layout).setOnClickListener(this);
        findViewById(ViewIds.set_user_info_weight_layout).setOnClickListener(this);

        avatarView.setOnClickListener(this);

        // The toolbar shows only a centred title; back navigation goes through onBackPressed.
        backButton.setVisibility(View.GONE);
        toolbarTitle.setVisibility(View.GONE);
        toolbarCenterTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote the photo to cameraUri, so that URI is the crop input; cropUri receives
        // the output.
        if (requestCode == CAMERA_CODE && resultCode == RESULT_OK) {
            cropImage(cameraUri, cropUri);
        } else if (requestCode == GALLERY_CODE && resultCode == RESULT_OK) {
            // The picker can return without a URI, for example when nothing was chosen. The method
            // returns before any crop starts.
            if (data == null || data.getData() == null) return;
            Uri sourceUri = data.getData();

            // The gallery content is first re-encoded as a JPEG file. If the conversion gives
            // null, the original content URI is cropped instead.
            File imageFile = BitmapUtils.convertToJpegFile(context, sourceUri);
            Uri uri = imageFile != null ? Uri.fromFile(imageFile) : sourceUri;
            cropImage(uri, cropUri);

        } else if (resultCode == RESULT_OK && requestCode == 69) { // crop finished
            avatarChanged = true;
            // 这里获取的图片在 cropUri 里面
            Bitmap bitmap = BitmapFactory.decodeFile(cropUri.getPath());
            // The crop bitmap is decoded from cropUri's path and shown right away. The same path
            // becomes avatarPath for a later upload.
            avatarView.setImageBitmap(bitmap);
            avatarPath = cropUri.getPath();
        } else if (resultCode == 96) { // crop failed
            LogWriter.logDefault("photo cut error");
        }
    }

    /**
     * Request codes for startActivityForResult. The crop flow uses UCrop's own code, handled
     * separately in onActivityResult.
     */
    private static final int CAMERA_CODE = 101;
    private static final int GALLERY_CODE = 103;
    /**
     * Feet mark used in height labels and as the first imperial picker label. INCH_SIGN is the
     * second label.
     */
    private static final String FEET = "'";
    private static final String INCH_SIGN = "\"";

    @Override
    public void onOptionOne() {
        PermissionJumper.getInstance().requestPermissionsWithRationale(this, () -> requestCameraPermission(), Manifest.permission.CAMERA);
    }

    @Override
    public void onOptionTwo() {
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionJumper.getInstance().requestPermissionsWithRationale(this, () -> openGallery(), Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            PermissionJumper.getInstance().requestPermissionsWithRationale(this, () -> openGallery(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    @Override
    protected AlarmView2 createPresenter2() {
        return new SettingsPresenter2(this);
    }

    /**
     * Builds the birthday wheel on first call and shows it. A confirmed date goes to
     * onBirthSelected.
     */
    private void showBirthPicker() {
        if (birthPicker == null) {
            Calendar startCal = Calendar.getInstance();
            // Calendar months are zero-based, so (1993, 9, 1) preselects 1 October 1993. The
            // time-of-day fields keep the current time.
            startCal.set(1993, 9, 1);

            Calendar beginCal = Calendar.getInstance();
            // With zero-based months this lower bound is 1 February 1900.
            beginCal.set(1900, 1, 1);

            // The upper bound is the current moment, so future birthdays cannot be picked.
            Calendar endCal = Calendar.getInstance();

            // Only year, month and day wheels are shown, with empty unit labels. The custom layout
            // replaces the library's own title bar and confirm button.
            birthPicker = new TimePickerBuilder(this, (date, v) -> onBirthSelected(date, v))
                    .setCancelText(this.getString(ResourceIds.cancel))//取消按钮文字
                    .setSubmitText(this.getString(ResourceIds.sure))
                    .setTextSize(20)
                    .setTitleText(getString(ResourceIds.string_set_birth_year))//标题文字
                    .setCancelable(true)
                    .setTextColorOut(this.getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(this.getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(this.getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(this.getResources().getColor(ColorRes.color_wheel_center))
                    .setBackgroundColor(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setDate(startCal)//默认选中时间
                    .setRange(beginCal, endCal)//可选择的开始时间与结束时间
                    .setLabels("", "", "", "", "", "")//各年月日等文字的显示
                    .setDialog(true)
                    .setType(new boolean[]{true, true, true, false, false, false})// 年月日时分秒 的显示与否
                    .setCenterLabel(false)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_date_dialog, (CustomLayoutListener) v -> {
                        // Pins the custom header to the bottom at full width so it sits above the
                        // wheels in the bottom sheet.
                        TextView tvTitle = v.findViewById(ViewIds.tv_title);
                        TextView tvConfirm = v.findViewById(ViewIds.tv_pos);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        v.setLayoutParams(params);

                        tvTitle.setText(getString(ResourceIds.string_set_birth_year));
                        // returnData delivers the current wheel values to onBirthSelected. The
                        // picker is dismissed only after that call returns.
                        tvConfirm.setOnClickListener(v1 -> {
                            birthPicker.returnData();
                            birthPicker.dismiss();
                        });
                    })
                    .build();

            // The dialog slides in from the bottom edge.
            birthPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
            birthPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            // A tap on the dimmed container closes the picker without calling returnData, so the
            // birthday stays unchanged.
            birthPicker.getDialogContainerLayout().setOnClickListener(v -> {
                birthPicker.dismiss();
            });

            // Copies the window attributes and widens them to full screen width. The null check
            // skips this if the dialog has no window.
            Window dialogWindow = birthPicker.getDialog().getWindow();

            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialogWindow.getAttributes());
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
            }
        }

        // Runs on every call, so later calls reopen the same picker without rebuilding it.
        birthPicker.show();
    }


    /**
     * Metric height wheel: the picker lists whole centimetres and a confirmed entry goes to
     * onHeightSelected.
     */
    private void showHeightPicker() {
        if (heightPicker == null) {
            List<Integer> heights = new ArrayList<>();
            // Lists 31 to 300 cm, 270 entries in all, so an entry's index is its value minus 31.
            for (int i = 31; i < 301; i++) {
                heights.add(i);
            }
            String heightString = getString(ResourceIds.string_sport_stride_unit);
            StringBuffer stringBuffer = new StringBuffer(heightString);
            // Pads the unit label with trailing spaces up to unitPadding. A 2-character unit gets
            // 5 spaces; a label of 7 or more characters is left as it is.
            if (unitPadding > heightString.length()) {
                for (int i = 0; i < unitPadding - heightString.length(); i++) {
                    stringBuffer.append(" ");
                }
            }

            // The heights list is captured by the callback, so the selected index maps straight
            // back to centimetres. The initial index for 170 cm is 139.
            heightPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                onHeightSelected(heights, options1, option2, options3, v);
            })
                    .setCancelText(this.getString(ResourceIds.cancel))//取消按钮文字
                    .setSubmitText(this.getString(ResourceIds.sure))
                    .setTitleText(getString(ResourceIds.string_set_height))//标题文字
                    .setItemsTextSize(20)
                    .setDividerColor(this.getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(heights.indexOf(170))
                    .setBackgroundColor(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(this.getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(this.getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(this.getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(this.getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(true)
                    .setOutsideColor(0)
                    .setDialog(true)
                    .setLabels(stringBuffer.toString(), "", "")
                    .setCancelable(true)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_options_dialog, (CustomLayoutListener) v -> {
                        TextView tvTitle = v.findViewById(ViewIds.tv_title);
                        TextView tvConfirm = v.findViewById(ViewIds.tv_pos);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        v.setLayoutParams(params);

                        tvTitle.setText(getString(ResourceIds.string_set_height));
                        tvConfirm.setOnClickListener(v1 -> {
                            heightPicker.returnData();
                            heightPicker.dismiss();
                        });
                    })
                    .build();

            heightPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
            heightPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            heightPicker.getDialogContainerLayout().setOnClickListener(v -> {
                heightPicker.dismiss();
            });

            Window dialogWindow2 = heightPicker.getDialog().getWindow();
            if (dialogWindow2 != null) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialogWindow2.getAttributes());
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow2.setAttributes(lp);
            }
            // The data is attached after build and dialog setup, and only on the first call.
            heightPicker.setPicker(heights);
        }
        heightPicker.show();
    }

    /**
     * Imperial height wheel with a feet column and a dependent inches column. The initial
     * selection comes from the current heightCm, split the same way as in initData2.
     */
    private void showHeightPickerImperial() {
        if (heightPicker == null) {
            int defaultFeet = (int) UiUtils.cmToFeet(heightCm);
            int defaultInches = Math.round(UiUtils.cmToInches(heightCm - UiUtils.feetToCm(defaultFeet)));
            // Rounding the remainder can give 12. Clamping keeps the default index inside the 0 to
            // 11 inch list.
            if (defaultInches > 11) {
                defaultInches = 11;
            }

            List<Integer> heightsFeet = new ArrayList<>();
            List<List<Integer>> heightsInches = new ArrayList<>();
            // Feet run from 2 to 7, and each foot has inches 0 to 11. The default indices are feet
            // minus 2 and the inches themselves. For example, 5 ft 7 in selects indices 3 and 7.
            for (int feet = 2; feet < 8; feet++) {
                heightsFeet.add(feet);
                List<Integer> inches = new ArrayList<>();
                for (int j = 0; j < 12; j++) {
                    inches.add(j);
                }
                heightsInches.add(inches);
            }

            // options1 indexes the feet list and option2 indexes the inch list under that foot;
            // onHeightSelectedImperial converts the pair back to centimetres.
            heightPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                onHeightSelectedImperial(heightsFeet, heightsInches, options1, option2, options3, v);
            })
                    .setCancelText(this.getString(ResourceIds.cancel))//取消按钮文字
                    .setSubmitText(this.getString(ResourceIds.sure))
                    .setTitleText(getString(ResourceIds.string_set_height))//标题文字
                    .setItemsTextSize(20)
                    .setDividerColor(this.getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndexes(defaultFeet - 2, defaultInches)
                    .setBackgroundColor(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(this.getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(this.getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(this.getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(this.getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(true)
                    .setDialog(true)
                    .setOutsideColor(0)
                    .setLabels(FEET, INCH_SIGN, "")
                    .setCancelable(true)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_options_dialog, (CustomLayoutListener) v -> {
                        TextView tvTitle = v.findViewById(ViewIds.tv_title);
                        TextView tvConfirm = v.findViewById(ViewIds.tv_pos);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        v.setLayoutParams(params);

                        tvTitle.setText(getString(ResourceIds.string_set_height));
                        tvConfirm.setOnClickListener(v1 -> {
                            heightPicker.returnData();
                            heightPicker.dismiss();
                        });
                    })
                    .build();

            heightPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
            heightPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            heightPicker.getDialogContainerLayout().setOnClickListener(v -> {
                heightPicker.dismiss();
            });

            Window dialogWindow2 = heightPicker.getDialog().getWindow();
            if (dialogWindow2 != null) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialogWindow2.getAttributes());
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow2.setAttributes(lp);
            }
            // Passes the feet list with the nested inch lists, which gives two linked wheels.
            // There are 6 feet values times 12 inch values, 72 combinations.
            heightPicker.setPicker(heightsFeet, heightsInches);
        }
        heightPicker.show();
    }


    /**
     * Closes the chooser if it is still showing, creates it once, then shows it. The activity
     * receives both choices through onOptionOne and onOptionTwo.
     */
    private void showAvatarDialog() {
        if (sexDialog != null) {
            if (sexDialog.isShowing()) {
                sexDialog.dismiss();
            }
        }
        if (sexDialog == null) {
            sexDialog = new TwoChoiceDialog(this, this);
        }
        sexDialog.show();
    }

    /**
     * Builds a new gender dialog on each call. The current value of male preselects the mark, and
     * the field changes only on confirm.
     */
    private void showGenderDialog() {
        LayoutDialog dialog = new LayoutDialog(context);

        dialog.setLayout(LayoutIds.view_options_sex_dialog, new LayoutDialog.OnViewInflatedListener() {
            @Override
            public void onViewInflated(View view) {
                RelativeLayout male_rl = view.findViewById(ViewIds.male_layout);
                RelativeLayout female_rl = view.findViewById(ViewIds.female_layout);
                AppCompatImageView male_iv = view.findViewById(ViewIds.male_iv);
                AppCompatImageView female_iv = view.findViewById(ViewIds.female_iv);
                TextView tvConfirm = view.findViewById(ViewIds.tv_pos);
                TextView tvTitle = view.findViewById(ViewIds.tv_title);
                tvTitle.setText(getString(ResourceIds.string_set_sex));

                // 0 = female, 1 = male
                male_iv.setVisibility(male ? View.VISIBLE : View.GONE);
                female_iv.setVisibility(!male ? View.VISIBLE : View.GONE);

                // A one-element array gives the anonymous listeners a mutable local they can
                // share. Toggling rows updates only this copy and the marks.
                final boolean[] selected = {male};
                male_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selected[0] = true;
                        male_iv.setVisibility(View.VISIBLE);
                        female_iv.setVisibility(selected[0] ? View.GONE : View.VISIBLE);
                    }
                });
                female_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selected[0] = false;
                        male_iv.setVisibility(View.GONE);
                        female_iv.setVisibility(selected[0] ? View.GONE : View.VISIBLE);
                    }
                });
                // Confirm writes the label and the field. saveUserInfo later encodes male as 1 and
                // female as 0.
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        genderView.setText(selected[0] ? getString(ResourceIds.male) : getString(ResourceIds.Female));
                        SetUserInfoActivity.this.male = selected[0];
                        dialog.dismiss();
                    }
                });
                // A tap on the root view closes the dialog and keeps the previous gender.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).show();
    }

    /**
     * Metric weight wheel in 0.1 kg steps. The current weightKg sets the initial index, and a
     * confirmed entry goes to onWeightSelected.
     */
    private void showWeightPicker() {
        if (weightPicker == null) {
            List<Float> weights = new ArrayList<>();
            // The loop runs i from 50 to 1999, so values go from 5.0 to 199.9 kg in 1950 entries.
            // Value v sits at index 10·v − 50, so 65.0 is at 600.
            for (int i = 50; i < 2000; i++) {
                // Dividing by 10 and rounding to one decimal turns each integer step into its
                // kilogram value.
                float weight = MathUtils.round((float) i / 10, 1);
                weights.add(weight);
            }
            String weightStr = getString(ResourceIds.app_weight_unit);
            StringBuffer stringBuffer = new StringBuffer(weightStr);
            // Pads the kilogram label to unitPadding characters, as the height picker does.
            if (unitPadding > weightStr.length()) {
                for (int i = 0; i < unitPadding - weightStr.length(); i++) {
                    stringBuffer.append(" ");
                }
            }
            // The initial index comes from List.indexOf on weightKg, which matches only a float
            // that equals a list entry exactly; otherwise indexOf gives -1.
            weightPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                onWeightSelected(weights, options1, option2, options3, v);
            })
                    .setCancelText(this.getString(ResourceIds.cancel))//取消按钮文字
                    .setSubmitText(this.getString(ResourceIds.sure))
                    .setTitleText(getString(ResourceIds.string_set_weight))//标题文字
                    .setItemsTextSize(20)
                    .setDividerColor(this.getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(weights.indexOf(weightKg))
                    .setBackgroundColor(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(this.getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(this.getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(this.getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(this.getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(true)
                    .setDialog(true)
                    .setLabels(stringBuffer.toString(), "", "")
                    .setOutsideColor(0)
                    .setCancelable(true)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_options_dialog, (CustomLayoutListener) v -> {
                        TextView tvTitle = v.findViewById(ViewIds.tv_title);
                        TextView tvConfirm = v.findViewById(ViewIds.tv_pos);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        v.setLayoutParams(params);

                        tvTitle.setText(getString(ResourceIds.string_set_weight));
                        tvConfirm.setOnClickListener(v1 -> {
                            weightPicker.returnData();
                            weightPicker.dismiss();
                        });
                    })
                    .build();

            weightPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
            weightPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            weightPicker.getDialogContainerLayout().setOnClickListener(v -> {
                weightPicker.dismiss();
            });

            Window dialogWindow = weightPicker.getDialog().getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialogWindow.getAttributes());
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
            }
            weightPicker.setPicker(weights);
        }
        weightPicker.show();
    }

    private void showWeightPickerImperial() {
        if (weightPicker == null) {
            // The current weight is converted and rounded exactly as the list entries are, so
            // indexOf can find it.
            float defaultWeight = UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weightKg));

            List<Float> weights = new ArrayList<>();
            // Every entry is a 0.1 kg step converted to pounds and rounded. This keeps the same
            // 1950 entries as the metric list, spaced by a converted kilogram step rather than by
            // 0.1 lb.
            for (int i = 50; i < 2000; i++) {
                float weight = MathUtils.round((float) i / 10, 1);
                weights.add(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weight)));
            }
            String weightStr = getString(ResourceIds.app_weight_unit2);
            StringBuffer stringBuffer = new StringBuffer(weightStr);
            if (unitPadding > weightStr.length()) {
                for (int i = 0; i < unitPadding - weightStr.length(); i++) {
                    stringBuffer.append(" ");
                }
            }
            // onWeightSelectedImperial converts the chosen pound value back to kilograms for
            // weightKg.
            weightPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                onWeightSelectedImperial(weights, options1, option2, options3, v);
            })
                    .setCancelText(this.getString(ResourceIds.cancel))//取消按钮文字
                    .setSubmitText(this.getString(ResourceIds.sure))
                    .setTitleText(getString(ResourceIds.string_set_weight))//标题文字
                    .setItemsTextSize(20)
                    .setDividerColor(this.getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(weights.indexOf(defaultWeight))
                    .setBackgroundColor(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(this.getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(this.getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(this.getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(this.getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(true)
                    .setDialog(true)
                    .setLabels(stringBuffer.toString(), "", "")
                    .setCancelable(true)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_options_dialog, (CustomLayoutListener) v -> {
                        TextView tvTitle = v.findViewById(ViewIds.tv_title);
                        TextView tvConfirm = v.findViewById(ViewIds.tv_pos);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        v.setLayoutParams(params);

                        tvTitle.setText(getString(ResourceIds.string_set_weight));
                        tvConfirm.setOnClickListener(v1 -> {
                            weightPicker.returnData();
                            weightPicker.dismiss();
                        });
                    })
                    .build();

            weightPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
            weightPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            weightPicker.getDialogContainerLayout().setOnClickListener(v -> {
                weightPicker.dismiss();
            });

            Window dialogWindow = weightPicker.getDialog().getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialogWindow.getAttributes());
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
            }
            weightPicker.setPicker(weights);
        }
        weightPicker.show();
    }

    /**
     * Starts a UCrop session that writes a square crop of input into output. The result comes back
     * to onActivityResult under UCrop's request code.
     */
    private void cropImage(Uri input, Uri output) {
        // Without both URIs no crop is started and the avatar flow ends silently.
        if (input == null || output == null) return;

        // Checks the external storage state and shows a message when it is not mounted.
        String valid = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(valid)) {
            showMessage(getString(ResourceIds.no_external_storage));
        }
        // The frame is shown, the grid is hidden, zoom goes up to 10×, and the output is saved as
        // PNG.
        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setShowCropFrame(true);
        options.setMaxScaleMultiplier(10);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        // A 1:1 aspect ratio and a 200×200 maximum keep the avatar small and square.
        UCrop.of(input, output)
                .withAspectRatio(1.0f, 1.0f)
                .withMaxResultSize(200, 200)
                .withOptions(options)
                .start(SetUserInfoActivity.this);
    }

    private void prepareImageUris() {
        //Camera take photo
        cameraUri = FileUtils2.createTempUri(context, System.currentTimeMillis() + ".png");

        //Camera corper photo
        File cropFile = new File(FileUtils2.getStorageDirPath(context,
                Environment.DIRECTORY_PICTURES, "corp"), "corp.png");
        // The crop target is a fixed file name, so each crop overwrites the previous one in the
        // same place.
        cropUri = Uri.fromFile(cropFile);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //android7.0授权提示
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }


    /**
     * Converts the picked date from milliseconds to whole seconds before formatting. birthday
     * holds the yyyy-MM-dd form for saving, and the label shows the localized format.
     */
    private void onBirthSelected(Date date, View v) {
        birthday = DateUtils.formatEpochSeconds(date.getTime() / 1000, "yyyy-MM-dd");
        birthView.setText(DateUtils.reformatDate(birthday, getString(ResourceIds.app_date_format)));
    }

    /**
     * options1 indexes the captured list, so index 139 gives 170 cm. The label comes from a
     * formatted string resource.
     */
    private void onHeightSelected(List<Integer> heights, int options1, int option2, int options3, View v) {
        heightCm = heights.get(options1);
        heightView.setText(getString(ResourceIds.string_height_data, heights.get(options1)));
    }

    /**
     * The label uses the picked feet and inches. heightCm is rebuilt by converting both parts to
     * centimetres and adding them.
     */
    private void onHeightSelectedImperial(List<Integer> heightsFeet, List<List<Integer>> heightsInches, int options11, int option2, int options3, View v) {
        heightView.setText(heightsFeet.get(options11) + FEET + heightsInches.get(options11).get(option2) + INCH_SIGN);
        // The int cast truncates the sum, so any fraction of a centimetre is dropped.
        heightCm = (int) (UiUtils.feetToCm(heightsFeet.get(options11)) + UiUtils.inchesToCm(heightsInches.get(options11).get(option2)));
    }

    /**
     * Stores the picked kilogram value and shows it with a space before the unit.
     */
    private void onWeightSelected(List<Float> weights, int options1, int option2, int options3, View v) {
        weightKg = weights.get(options1);
        weightView.setText(weightKg + " " + getString(ResourceIds.app_weight_unit));
    }

    /**
     * The label keeps the pound value as picked. weightKg gets it converted back, so it can differ
     * slightly from the original 0.1 kg step because of the rounding to one decimal.
     */
    private void onWeightSelectedImperial(List<Float> weights, int options1, int option2, int options3, View v) {
        weightView.setText(weights.get(options1) + " " + getString(ResourceIds.app_weight_unit2));
        weightKg = UiUtils.poundsToKg(weights.get(options1));
    }


    /**
     * The second permission step of the camera path. It uses the same API 33 split as the gallery
     * path, and only its callback opens the camera.
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionJumper.getInstance().requestPermissionsWithRationale(this, () -> openCamera(), Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            PermissionJumper.getInstance().requestPermissionsWithRationale(this, () -> openCamera(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Copies gender, height, weight, birthday and the displayed name into the session user object
     * and shows the loading indicator. It then asks the presenter to upload. One of the
     * ProfileView3 callbacks below ends the loading state.
     */
    private void saveUserInfo() {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();

        showLoading();
        userInfo.setGender(male ? 1 : 0);
        userInfo.setHeight(heightCm);
        userInfo.setWeight(weightKg);
        userInfo.setBirthday(birthday);
        userInfo.setName(nameView.getText().toString());

        // A file is uploaded only for a new crop that produced a non-empty path. Otherwise the
        // profile is sent without an avatar.
        if (avatarPath != null && !"".equals(avatarPath) && avatarChanged) {
            presenter.uploadAvatar(new File(avatarPath));
        } else {
            presenter.uploadWithoutAvatar();
        }
    }

    @Override
    public void onUserInfoSaveFailed() {
        super.onUserInfoSaveFailed();
        hideLoading();
    }

    /**
     * Builds a new name editor on each call. Confirm copies the trimmed text into the name view,
     * and tapping the root view cancels.
     */
    private void showNameEditDialog() {
        LayoutDialog dialog = new LayoutDialog(context);

        dialog.setLayout(LayoutIds.view_options_edit_dialog, new LayoutDialog.OnViewInflatedListener() {
            @Override
            public void onViewInflated(View view) {
                AppCompatEditText input_et = view.findViewById(ViewIds.et_input);
                // The input is capped at 20 characters.
                input_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                TextView tv_pos = view.findViewById(ViewIds.tv_pos);
                TextView tvTitle = view.findViewById(ViewIds.tv_title);
                tvTitle.setText(getString(ResourceIds.revise_name));
                input_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Confirm is enabled only while the text is non-empty. The enabled state
                        // is updated on each text change.
                        tv_pos.setEnabled(s.length() > 0);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                tv_pos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimming runs after the enable check, so input made only of spaces still
                        // confirms and gives an empty name.
                        String nameStr = input_et.getText().toString().trim();
                        nameView.setText(nameStr);
                        dialog.dismiss();
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).show();
    }

    /**
     * Asks the camera app to write its image to cameraUri. The result returns under CAMERA_CODE.
     */
    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, CAMERA_CODE);
        } catch (Exception e) {
            showMessage(getString(ResourceIds.open_camera_fail));
            e.printStackTrace();
        }
    }

    /**
     * Opens a document picker for openable images. The result arrives under GALLERY_CODE with the
     * picked URI.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);

        // EXTRA_MIME_TYPES narrows the broad image type to JPEG and PNG.
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, GALLERY_CODE);
    }


    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishAllSafely();
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);

        int id = view.getId();
        if (id == ViewIds.set_user_gender_layout) {
            showGenderDialog();
        } else if (id == ViewIds.set_user_info_icon) {
            // Clears the earlier path and makes fresh camera and crop URIs before the chooser
            // opens. A new attempt therefore starts from a clean state.
            avatarPath = null;
            prepareImageUris();
            showAvatarDialog();
        } else if (id == ViewIds.set_user_info_name_layout) {
            showNameEditDialog();
        } else if (id == ViewIds.set_user_info_height_layout) {
            // The unit preference decides which picker is built. Both variants share the
            // heightPicker field, so whichever is built first is reused.
            if (metricUnits) {
                showHeightPicker();
            } else { // Imperial measurement units
                showHeightPickerImperial();
            }
        } else if (id == ViewIds.set_user_info_weight_layout) {
            if (metricUnits) {
                showWeightPicker();
            } else { // Imperial measurement units
                showWeightPickerImperial();
            }
        } else if (id == ViewIds.set_user_info_birth_layout) {
            showBirthPicker();
        } else if (id == ViewIds.set_user_info_save) {
            // Saving needs a network connection. Without one, a message is shown and nothing is
            // sent.
            if (!ConnectivityUtils.isNetworkConnected(context)) {
                showMessage(getString(ResourceIds.string_connect_net));
                return;
            }
            saveUserInfo();
        }
    }

    @Override
    public void onUserInfoSaved() {
        super.onUserInfoSaved();
        // The watch command is sent only when the BLE connection is up and the watch mode is 6.
        if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED && WatchBleManager.getInstance().getWatchMode() == 6) {
            // The step goal comes from preferences, defaulting to 5000. Weight is truncated to
            // whole kilograms for the command.
            int step = (int) PrefsUtil.getPref(context, "step_goal", 5000);
            WatchCommands.getInstance().sendPoint(step, heightCm, (int) weightKg);
        }

        // The result is set before finish so the caller's onActivityResult receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorMessage(String info) {
        super.showErrorMessage(info);
        hideLoading();
    }

    @Override
    public void onUserInfoMissing() {
        super.onUserInfoMissing();
        hideLoading();
    }
}
