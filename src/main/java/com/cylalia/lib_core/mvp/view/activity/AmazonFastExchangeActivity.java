/*
 * Runs the fast exchange form for one order. It prefills the address from the order JSON passed in
 * the launching intent and the email from the session user. It collects a problem type from a
 * wheel picker and up to four gallery photos, which are reachable only after camera and media
 * permissions are granted. Submitting validates the fields and builds a request once. The photos
 * are uploaded one at a time through the presenter, whose callbacks advance the upload index. The
 * collected URLs are then attached and the exchange is sent. On success the form is swapped for a
 * done panel; on error the screen closes with result code 1001.
 */
package com.cylalia.lib_core.mvp.view.activity;

import picker.OptionsPickerBuilder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.atk.ota.SingletonNavigator;
import app.atk.ota.AppSession;
import app.atk.ota.PermissionJumper;

import com.google.gson.Gson;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.amz.AmazonFastExchangeReq;
import com.cylalia.lib_core.http.bean.AmzOrderBean;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import app.contract.ExchangeView;
import app.contract.SettingsView2;

import pickerview.OptionsPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.util.FileUtils2;
import app.util.MathUtils;
import app.util.BitmapUtils;
import app.util.LogWriter;

import com.cylalia.lib_core.R;
import app.resources2.ColorRes;
import app.resources2.DrawableRes2;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import app.resources2.ResourceIds;

import app.ui.photo.PhotoGridAdapter;

import app.presenter.AmazonExchangePresenter;

public class AmazonFastExchangeActivity extends BaseActivity<ExchangeView> implements
        SettingsView2, PhotoGridAdapter.OnPhotoRemoveListener, TextWatcher {
    private static final String TAG = "AmazonFastExchangeActivity";
    private TextView orderTv;
    private EditText modelEdt;
    private EditText descEdt;
    private EditText nameEdt;
    private EditText emailEdt;
    private EditText streetEdt;
    private EditText floorEdt;
    private EditText cityEdt;
    private EditText areaEdt;
    private EditText countryEdt;
    private EditText postcodeEdt;
    private PhotoGridAdapter imagesAdapter;
    /**
     * Local file paths of the chosen photos, in pick order; the grid adapter is built over this
     * same list, so changes need a notifyDataSetChanged call.
     */
    private final List<String> imagePaths = new ArrayList<>();
    private ConstraintLayout imagesCl;
    private ConstraintLayout imagesListCl;
    private TextView descTipsTv;
    /**
     * Position in imagePaths of the photo whose upload is in progress; reset to 0 when uploads
     * start and advanced by each upload callback.
     */
    private int imageIndex;
    private LinearLayout contentLl;
    private ConstraintLayout doneLl;
    /* 订单信息 */
    private AmzOrderBean orderBean;
    /**
     * Built on the first submit that passes validation and reused unchanged on later submits.
     */
    private AmazonFastExchangeReq exchangeReq;
    /**
     * URLs reported by successful uploads, joined with commas into the request's images field.
     */
    private final List<String> uploadedUrls = new ArrayList<>();
    private OptionsPickerView<String> problemTypePicker;
    /**
     * Zero-based index of the chosen problem type; -1 means nothing has been picked yet, which
     * blocks submit.
     */
    private int problemTypeIndex = -1;
    private TextView typeDescTv;
    private TextView descTitleMust;

    /**
     * Hands the order string to the navigator together with 1001, the same code finishWithResult
     * reports back.
     */
    public static void start(Activity activity, String order) {
        SingletonNavigator.getInstance().openAmazonFastExchange(activity, order, 1001);
    }

    @Override
    protected ExchangeView createPresenter2() {
        return new AmazonExchangePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_amz_fast_exchange;
    }

    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.string_amz_fast_exchange));
        orderTv = findViewById(ViewIds.fe_order_tv);
        modelEdt = findViewById(ViewIds.fe_model_edt);
        descEdt = findViewById(ViewIds.fe_desc_edt);
        descTipsTv = findViewById(ViewIds.fe_desc_tips_tv);
        nameEdt = findViewById(ViewIds.fe_name_edt);
        emailEdt = findViewById(ViewIds.fe_email_edt);
        streetEdt = findViewById(ViewIds.fe_street_edt);
        floorEdt = findViewById(ViewIds.fe_floor_edt);
        cityEdt = findViewById(ViewIds.fe_city_edt);
        areaEdt = findViewById(ViewIds.fe_area_edt);
        countryEdt = findViewById(ViewIds.fe_country_edt);
        postcodeEdt = findViewById(ViewIds.fe_postcode_edt);
        typeDescTv = findViewById(ViewIds.fe_type_desc_tv);
        descTitleMust = findViewById(ViewIds.fe_desc_title_must);

        // The activity is the click listener for all three views; onClickView routes each click by
        // view id.
        findViewById(ViewIds.fe_submit_btn).setOnClickListener(this);
        findViewById(ViewIds.fe_images_cl).setOnClickListener(this);
        findViewById(ViewIds.fe_type_cl).setOnClickListener(this);
        // The activity itself watches the description field so afterTextChanged can cap its length
        // and update the counter.
        descEdt.addTextChangedListener(this);
        contentLl = findViewById(ViewIds.fe_content_ll);
        doneLl = findViewById(ViewIds.fe_done_ll);
        imagesCl = findViewById(ViewIds.fe_images_cl);
        imagesListCl = findViewById(ViewIds.fe_images_list_cl);
        GridView imagesGv = findViewById(ViewIds.fe_images_list_gv);
        // The adapter calls back into onItemRemoved when a photo is removed from the grid.
        imagesAdapter = new PhotoGridAdapter(this, imagePaths, this);
        imagesGv.setAdapter(imagesAdapter);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The order extra is a JSON form of AmzOrderBean; when it is absent or parses to null,
            // the order and address fields stay empty.
            String order = intent.getStringExtra("order");
            if (order != null) {
                Gson gson = new Gson();
                orderBean = gson.fromJson(order, AmzOrderBean.class);
                if (orderBean != null) {
                    orderTv.setText(orderBean.getOrderId());
                    countryEdt.setText(orderBean.getCountry());
                    cityEdt.setText(orderBean.getCity());
                    areaEdt.setText(orderBean.getState());
                    postcodeEdt.setText(orderBean.getPostcode());
                }
            }
        }

        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        if (userInfo != null) {
            // The session email is prefilled only when it passes the same format check that
            // submitForm applies.
            if (MathUtils.isEmail(userInfo.getEmail())) {
                emailEdt.setText(userInfo.getEmail());
            }
        }
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        int id = v.getId();
        if (id == ViewIds.fe_images_cl) {
            requestCameraPermission();
        } else if (id == ViewIds.fe_submit_btn) {
            submitForm();
        } else if (id == ViewIds.fe_type_cl) {
            showProblemTypePicker();
        }
    }

    /**
     * Removes the entry from the list the adapter passes in. When that list becomes empty, the
     * photo area returns to its plain background and the grid is hidden, reversing what
     * onActivityResult does for the first photo.
     */
    @Override
    public void onItemRemoved(int position, List<String> photoPaths) {
        LogWriter.logTagged(TAG, "onItemDelete = " + position);
        photoPaths.remove(position);
        imagesAdapter.notifyDataSetChanged();
        if (photoPaths.size() == 0) {
            imagesCl.setBackgroundResource(DrawableRes2.shape_bg);
            imagesListCl.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the permission chain camera, then gallery media, then picker. Each step runs only
     * from the previous step's granted callback, and the chain is refused outright once four
     * photos are held.
     */
    private void requestCameraPermission() {
        if (imagePaths.size() >= 4) {
            showMessage(getString(ResourceIds.string_amz_upload_photos_limit));
            return;
        }
        PermissionJumper.getInstance().requestPermissionsWithRationale(this,
                this::requestGalleryPermission, Manifest.permission.CAMERA);
    }

    private void requestGalleryPermission() {
        // Android 13 and later use the image-only media permission; older releases fall back to
        // external storage access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionJumper.getInstance().requestPermissionsWithRationale(this,
                    this::openImagePicker, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            PermissionJumper.getInstance().requestPermissionsWithRationale(this,
                    this::openImagePicker, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Cutting the text back to 1000 characters edits the Editable, which fires this watcher again.
     * That second pass sees exactly 1000 characters and only refreshes the counter. For example,
     * pasting up to 1005 characters drops the last 5 and shows "1000/1000".
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 1000) {
            s.delete(1000, s.length());
        }
        String tips = String.format(Locale.ENGLISH, "%d/1000", s.length());
        descTipsTv.setText(tips);
    }

    /* 问题类型选择器 */
    private void showProblemTypePicker() {
        // The picker is built lazily on first use and reused afterwards, so the category array is
        // read once and captured by the selection callback.
        if (problemTypePicker == null) {
            String[] categories = getResources().getStringArray(R.array.string_amz_problem_type_array);
            problemTypePicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) ->
                    onProblemTypeSelected(categories, options1, options2, options3, v)).setCancelText(
                    getString(ResourceIds.cancel)).setSubmitText(getString(ResourceIds.sure)).setTitleText(getString(ResourceIds.string_amz_problem_type2)).setItemsTextSize(18).setDividerColor(getResources().getColor(ColorRes.color_EBEBEB)).setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg)).setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg)).setTextColorOut(getResources().getColor(ColorRes.color_888888)).setCancelColor(getResources().getColor(ColorRes.color_ED3131)).setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF)).setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center)).setCenterLabel(true)
                    .setDialog(false)
                    .setOutsideColor(0).build();
            problemTypePicker.setPicker(Arrays.asList(categories));
        }
        problemTypePicker.show();
    }

    /**
     * Only the first wheel column is used. Picking the last category makes the description
     * mandatory: the required marker is shown and submitForm then rejects an empty description.
     * Any other choice hides the marker again.
     */
    private void onProblemTypeSelected(String[] categories, int options1, int options2, int options3, View v) {
        LogWriter.logTagged(TAG, "pick " + options1 + "," + options2 + "," + options3);
        problemTypeIndex = options1;
        typeDescTv.setText(categories[options1]);
        if (options1 == categories.length - 1) {
            descEdt.setFocusable(true);
            descTitleMust.setVisibility(View.VISIBLE);
        } else {
            descTitleMust.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a message: problem type,
     * description (last type only), name, email presence, email format, city, region, country,
     * then postcode. Model, street and floor may be empty.
     */
    private void submitForm() {
        String model = modelEdt.getText().toString();
        String desc = descEdt.getText().toString();
        String name = nameEdt.getText().toString();
        String email = emailEdt.getText().toString();
        String street = streetEdt.getText().toString();
        String floor = floorEdt.getText().toString();
        String city = cityEdt.getText().toString();
        String area = areaEdt.getText().toString();
        String postcode = postcodeEdt.getText().toString();
        String country = countryEdt.getText().toString();
        String orderId = orderBean.getOrderId();

        if (problemTypeIndex == -1) {
            /*Please select the type of problem*/
            showMessage(getString(ResourceIds.string_amz_problem_type_hint));
            return;
        }
        // With, say, five categories, index 4 is the last one; it needs a description and is sent
        // as problem type 5 further down.
        int length = getResources().getStringArray(R.array.string_amz_problem_type_array).length;
        if (problemTypeIndex == length - 1 && TextUtils.isEmpty(desc)) {
            showMessage(getString(ResourceIds.string_amz_desc_hint));
            return;
        }
        if (TextUtils.isEmpty(name)) {
            /*Please enter name*/
            showMessage(getString(ResourceIds.string_amz_name_hint));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            /*Please enter mailbox*/
            showMessage(getString(ResourceIds.string_amz_email_hint));
            return;
        }
        if (!MathUtils.isEmail(email)) {
            /* E-mailbox form is wrong */
            showMessage(getString(ResourceIds.string_incorrect_email_format));
            return;
        }
        if (TextUtils.isEmpty(city)) {
            /*Please enter the city*/
            showMessage(getString(ResourceIds.string_amz_city_hint));
            return;
        }
        if (TextUtils.isEmpty(area)) {
            /*Please enter the region/state*/
            showMessage(getString(ResourceIds.string_amz_area_hint));
            return;
        }
        if (TextUtils.isEmpty(country)) {
            /*Please enter country*/
            showMessage(getString(ResourceIds.string_amz_country_hint));
            return;
        }
        if (TextUtils.isEmpty(postcode)) {
            /*Please enter postal code*/
            showMessage(getString(ResourceIds.string_amz_postcode_hint));
            return;
        }
        // Loading stays visible until showSettingsError or showSettingsEmpty hides it at the end
        // of the upload and submit chain.
        showLoading();
        // Once a request exists it is resent as it stands, so field values and photos are not read
        // again on later taps.
        if (exchangeReq != null) {
            presenter.showExchange(exchangeReq);
            return;
        }
        exchangeReq = new AmazonFastExchangeReq();
        exchangeReq.setAppSystem("ANDROID");
        exchangeReq.setAppLang(MathUtils.getLanguage());
        exchangeReq.setAmzMerchantId(AppSession.getInstance().getAmazonMerchantId());
        exchangeReq.setAmzShopId(AppSession.getInstance().getAmazonShopId());
        exchangeReq.setOrderId(orderId);
        exchangeReq.setProductModel(model);
        exchangeReq.setMac(AppSession.getInstance().getStoredMac());
        exchangeReq.setUserName(name);
        exchangeReq.setUserEmail(email);
        exchangeReq.setProblemDesc(desc);
        exchangeReq.setPostcode(postcode);
        exchangeReq.setAddrStreet(street);
        exchangeReq.setAddrFloor(floor);
        exchangeReq.setAddrCity(city);
        exchangeReq.setAddrArea(area);
        exchangeReq.setAddrCountry(country);
        // The server type is one-based, while the picker index is zero-based.
        exchangeReq.setProblemType(problemTypeIndex + 1);

        // Photos are uploaded one at a time, starting with the first. showSettingsMessage or
        // showSettingsLoading then advances to the next photo, and the last callback sends the
        // request.
        if (imagePaths != null && imagePaths.size() > 0) {
            imageIndex = 0;
            File file = new File(imagePaths.get(imageIndex));
            presenter.onFileUploaded(file);
        } else {
            presenter.showExchange(exchangeReq);
        }
    }

    /**
     * A null or non-EditText view counts as inside, so no keyboard hiding happens. The bounds
     * checks are strict: for a field at left 40 and width 200, a touch at x 240 counts as outside.
     */
    private boolean isOutsideEditText(View v, MotionEvent e) {
        if (v instanceof EditText) {
            int[] location = new int[]{0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(e.getX() > left && e.getX() < right && e.getY() > top && e.getY() < bottom);
        }
        return false;
    }

    // Hides the soft keyboard when a touch lands outside the focused edit text
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press decides whether to hide the keyboard; the event is then
        // dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isOutsideEditText(getCurrentFocus(), ev)) {
                hideSoftKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        }
        // Later events in the gesture go to the window first and fall back to the activity's own
        // handling when the window leaves them unhandled.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, null).addCategory(Intent.CATEGORY_OPENABLE);
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 103 is the only one onActivityResult handles.
        startActivityForResult(pick, 103);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                String imagePath;
                File reportFile = null;
                // On Android 11 and later the picked content is resolved through FileUtils2; older
                // releases look up a real file path for the URI instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    reportFile = FileUtils2.getFileFromUri(context, uri);
                } else {
                    imagePath = BitmapUtils.getRealPathFromUri(context, uri);
                    if (imagePath != null) {
                        reportFile = new File(imagePath);
                    }
                }
                if (reportFile != null) {
                    imagePath = reportFile.getPath();
                    // Picking a photo that is already listed is silently ignored.
                    if (!imagePaths.contains(imagePath)) {
                        imagePaths.add(imagePath);
                        imagesAdapter.notifyDataSetChanged();
                        // The first photo switches the photo area to its top-rounded background
                        // and reveals the grid; later photos only refresh the adapter.
                        if (imagePaths.size() == 1) {
                            imagesCl.setBackgroundResource(DrawableRes2.shape_bg_top);
                            imagesListCl.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    showMessage(getString(ResourceIds.string_amz_open_file_fail));
                    LogWriter.logTagged(TAG, "file path is empty");
                }
            }
        }
    }

    /**
     * Advances to the next photo without recording a URL, so the current photo is left out of the
     * joined list. After the last photo the request is sent with whatever URLs were collected.
     */
    @Override
    public void showSettingsLoading() {
        imageIndex++;
        if (imageIndex >= imagePaths.size()) {
            exchangeReq.setImages(MathUtils.join(uploadedUrls, ","));
            presenter.showExchange(exchangeReq);
            return;
        }
        File file = new File(imagePaths.get(imageIndex));
        presenter.onFileUploaded(file);
    }

    /**
     * The message is taken as the uploaded photo's URL. For example, with two photos returning a
     * and b, the images field becomes "a,b" and the exchange is sent after the second callback.
     */
    @Override
    public void showSettingsMessage(String message) {
        imageIndex++;
        uploadedUrls.add(message);
        if (imageIndex >= imagePaths.size()) {
            exchangeReq.setImages(MathUtils.join(uploadedUrls, ","));
            presenter.showExchange(exchangeReq);
            return;
        }
        File file = new File(imagePaths.get(imageIndex));
        presenter.onFileUploaded(file);
    }

    /**
     * A failed exchange does not keep the form open; the screen closes and reports result 1001 to
     * the caller.
     */
    @Override
    public void showSettingsError() {
        hideLoading();
        finishWithResult();
    }

    /**
     * Success hides the form and shows the done panel in its place, leaving the screen open.
     */
    @Override
    public void showSettingsEmpty() {
        hideLoading();
        contentLl.setVisibility(View.GONE);
        doneLl.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the launching intent unchanged as the result data, so the caller receives the same
     * order extra back.
     */
    private void finishWithResult() {
        setResult(1001, getIntent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the result code before the default key handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult();
    }
}
