/*
 * Collects an order feedback form with optional photos and a problem type, then sends it through
 * the presenter. setupViews finds the views and wires them, initData2 fills in the order id from
 * the launching intent and the email from the session user, and the picker and gallery results
 * feed selectedIndex and imagePaths. submitFeedback validates the fields and builds one
 * AmazonFeedbackReq; if photos exist, it hands them to the presenter one at a time, and
 * showUploadedUrl and showUploadError advance photoUploadIndex until every path has been tried
 * before the request goes out with the gathered URLs. showSuccess swaps the form for a done panel,
 * and leaving the screen reports result code 1002 to the caller.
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

import app.atk.ota.PermissionJumper;
import app.atk.ota.SingletonNavigator;
import app.atk.ota.AppSession;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.amz.AmazonFeedbackReq;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import app.contract.FeedbackView2;
import app.contract.SettingsView3;

import app.presenter.FeedbackPresenter;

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

import app.resources2.ColorRes;
import app.resources2.DrawableRes2;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;

import app.ui.photo.PhotoGridAdapter;

public class AmazonFeedbackActivity extends BaseActivity<FeedbackView2> implements SettingsView3, PhotoGridAdapter.OnPhotoRemoveListener, TextWatcher {

    private static final String TAG = AmazonFeedbackActivity.class.getSimpleName();

    private EditText orderEdt;
    private EditText modelEdt;
    private EditText titleEdt;
    private EditText descEdt;
    private EditText nameEdt;
    private EditText emailEdt;
    private TextView descTipsTv;
    private TextView typeDescTv;
    private TextView descTitleMust;
    private ConstraintLayout imagesCl;
    private ConstraintLayout imagesListCl;
    private ConstraintLayout doneLl;
    private LinearLayout contentLl;

    private PhotoGridAdapter imagesAdapter;

    /**
     * Local paths of the chosen photos, shared with PhotoGridAdapter, which renders this same
     * list; addPhotos stops at 4, and a path already present is not added again.
     */
    private final List<String> imagePaths = new ArrayList<>();
    /**
     * URLs returned for uploaded photos, in upload order; a photo whose upload fails leaves no
     * entry, so this list can be shorter than imagePaths.
     */
    private final List<String> urlList = new ArrayList<>();

    /**
     * Built on the first tap of the type row and reused afterwards, so the wheel is filled from
     * the string array only once.
     */
    private OptionsPickerView<String> pvOptions;
    /**
     * Position of the chosen problem type in the string array, or -1 while none is picked, which
     * submitFeedback rejects.
     */
    private int selectedIndex = -1;

    /**
     * Built on the first valid submit and kept, so a later submit after a failure resends this
     * same request, including its image list, without rebuilding it from the fields.
     */
    private AmazonFeedbackReq submitReq;
    /**
     * Index into imagePaths of the photo currently handed to the presenter; reaching
     * imagePaths.size() means every photo has been tried.
     */
    private int photoUploadIndex;

    /**
     * Opens the screen with request code 1002, the same value finishWithResult returns as the
     * result code, which AmazonOrderActivity checks before finishing itself.
     */
    public static void start(Activity activity, String orderId) {
        SingletonNavigator.getInstance().openAmazonFeedback(activity, orderId, 1002);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_amz_feedback;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Writes into orderEdt and emailEdt, so setupViews must already have found those views;
        // the session email is copied only when it passes MathUtils.isEmail.
        Intent data = getIntent();
        if (data != null) {
            String orderId = data.getStringExtra("orderId");
            if (orderId != null) {
                orderEdt.setText(orderId);
            }
        }
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        if (userInfo != null && MathUtils.isEmail(userInfo.getEmail())) {
            emailEdt.setText(userInfo.getEmail());
        }
    }

    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.string_amz_feedback));
        orderEdt = findViewById(ViewIds.fb_order_edt);
        modelEdt = findViewById(ViewIds.fb_model_edt);
        titleEdt = findViewById(ViewIds.fb_title_edt);
        descEdt = findViewById(ViewIds.fb_desc_edt);
        descTipsTv = findViewById(ViewIds.fb_desc_tips_tv);
        nameEdt = findViewById(ViewIds.fb_name_edt);
        emailEdt = findViewById(ViewIds.fb_email_edt);
        typeDescTv = findViewById(ViewIds.fb_type_desc_tv);
        descTitleMust = findViewById(ViewIds.fb_desc_title_must);

        // The submit button, photo area and type row all route through onClickView, which
        // dispatches on the view id.
        findViewById(ViewIds.fb_submit_btn).setOnClickListener(this);
        findViewById(ViewIds.fb_images_cl).setOnClickListener(this);
        findViewById(ViewIds.fb_type_cl).setOnClickListener(this);
        // Every edit of the description goes through afterTextChanged, which caps its length and
        // updates the counter.
        descEdt.addTextChangedListener(this);

        contentLl = findViewById(ViewIds.fb_content_ll);
        doneLl = findViewById(ViewIds.fb_done_ll);
        imagesCl = findViewById(ViewIds.fb_images_cl);
        imagesListCl = findViewById(ViewIds.fb_images_list_cl);
        GridView fbImagesListGv = findViewById(ViewIds.fb_images_list_gv);
        // The adapter holds imagePaths itself, so list changes show only after
        // notifyDataSetChanged; removals come back through onItemRemoved.
        imagesAdapter = new PhotoGridAdapter(this, imagePaths, this);
        fbImagesListGv.setAdapter(imagesAdapter);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        int id = v.getId();
        if (id == ViewIds.fb_images_cl) {
            addPhotos();
        } else if (id == ViewIds.fb_submit_btn) {
            submitFeedback();
        } else if (id == ViewIds.fb_type_cl) {
            showProblemTypePicker();
        }
    }

    private void addPhotos() {
        // Four photos is the cap; a further tap shows the limit message and asks for no
        // permission.
        if (imagePaths.size() >= 4) {
            this.showMessage(this.getString(ResourceIds.string_amz_upload_photos_limit));
            return;
        }
        // Camera permission is requested first, and its callback then requests the gallery
        // permission, whose callback opens the gallery.
        PermissionJumper.getInstance().requestPermissionsWithRationale(this, () -> {
            requestGalleryPermission();
        }, Manifest.permission.CAMERA);
    }

    private void requestGalleryPermission() {
        // API 33 and later use the media images permission; older versions ask for external
        // storage write access instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // 13
            PermissionJumper.getInstance().requestPermissionsWithRationale(this, () -> {
                openGallery();
            }, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            PermissionJumper.getInstance().requestPermissionsWithRationale(this, () -> {
                openGallery();
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, null);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // The pick intent on the external images collection is the one launched; request code 103
        // is what onActivityResult matches to take the chosen image.
        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(intent, 103);
    }

    /**
     * Builds the problem type picker on first use, then shows it.
     */
    private void showProblemTypePicker() {
        if (pvOptions == null) {
            String[] types = getResources().getStringArray(R.array.string_amz_problem_type_array);
            // The callback captures types, so the selected index is resolved against the same
            // array that fills the wheel.
            OptionsPickerBuilder b = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                onProblemTypeSelected(types, options1, option2, options3, v);
            }).setCancelText(getString(ResourceIds.cancel)).setSubmitText(getString(ResourceIds.sure)).setTitleText(getString(ResourceIds.string_amz_problem_type2))
                    .setItemsTextSize(18).setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center)).setCenterLabel(true).setDialog(false).setOutsideColor(0);
            pvOptions = b.build();
            List<String> problemTypes = Arrays.asList(types);
            // Associate data to the pickerView.
            pvOptions.setPicker(problemTypes);
        }

        //Popup window display option picker.
        pvOptions.show();
    }

    private void onProblemTypeSelected(String[] types, int typeIndex, int option2, int option3, View view) {
        LogWriter.logTagged(TAG, "pick " + typeIndex + "," + option2 + "," + option3);
        selectedIndex = typeIndex;
        // typeIndex comes from the wheel filled with types, so it stays within the array bounds.
        typeDescTv.setText(types[typeIndex]);
        // Only the last type in the array makes the description mandatory; with five types,
        // picking index 4 shows the required marker and indices 0 to 3 hide it, matching the check
        // in submitFeedback.
        descTitleMust.setVisibility(typeIndex == types.length - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void submitFeedback() {
        String orderId = orderEdt.getText().toString();
        String model = modelEdt.getText().toString();
        String desc = descEdt.getText().toString();
        String name = nameEdt.getText().toString();
        String email = emailEdt.getText().toString();
        String title = titleEdt.getText().toString();
        // Checks run in form order and stop at the first failure, so only one hint message shows
        // per tap.
        if (TextUtils.isEmpty(orderId)) {
            showMessage(getString(ResourceIds.string_amz_order_id_hint));
            return;
        }
        if (selectedIndex == -1) {
            showMessage(getString(ResourceIds.string_amz_problem_type_hint));
            return;
        }
        // The array is read again here, so this last-index rule stays in step with
        // onProblemTypeSelected only while both use the same array.
        if (selectedIndex == getResources().getStringArray(R.array.string_amz_problem_type_array).length - 1
                && TextUtils.isEmpty(desc)) {
            showMessage(getString(ResourceIds.string_amz_desc_hint));
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showMessage(getString(ResourceIds.string_amz_name_hint));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            showMessage(getString(ResourceIds.string_amz_email_hint));
            return;
        }
        if (!MathUtils.isEmail(email)) {
            showMessage(getString(ResourceIds.string_incorrect_email_format));
            return;
        }
        // The loading state stays until showSuccess, showNetworkError or showError hides it; the
        // photo callbacks leave it shown.
        showLoading();
        // A request built by an earlier submit is sent as is, so values edited since then are
        // validated but not sent.
        if (submitReq != null) {
            presenter.showFeedback(submitReq);
        } else {
            submitReq = new AmazonFeedbackReq();
            submitReq.setAppSystem("ANDROID");
            submitReq.setAppLang(MathUtils.getLanguage());

            submitReq.setAmzMerchantId(AppSession.getInstance().getAmazonMerchantId());
            submitReq.setAmzShopId(AppSession.getInstance().getAmazonShopId());

            submitReq.setOrderId(orderId);
            submitReq.setProductModel(model);
            submitReq.setMac(AppSession.getInstance().getStoredMac());
            submitReq.setUserName(name);
            submitReq.setUserEmail(email);
            submitReq.setProblemDesc(desc);
            // Problem types are sent one-based: the first array entry, index 0, is sent as 1.
            submitReq.setProblemType(selectedIndex + 1);
            submitReq.setTitle(title);

            // Photos go to the presenter before the request, one per call, starting at index 0;
            // the request itself is sent from the last photo callback.
            if (imagePaths != null && imagePaths.size() > 0) {
                photoUploadIndex = 0;
                presenter.onFeedbackFileUploaded(new File(imagePaths.get(photoUploadIndex)));
            } else {
                presenter.showFeedback(submitReq);
            }
        }
    }

    @Override
    public void showUploadedUrl(String path) {
        // Advancing before the check makes the index point at the next photo; with three photos,
        // the third success moves it to 3, which equals the size and triggers the send.
        photoUploadIndex++;
        urlList.add(path);
        //Upload the corresponding images for the feedback content, if any. After uploading, put the image address back to the request.
        if (photoUploadIndex >= imagePaths.size()) {
            // URLs are joined with commas, so two uploaded photos become one string with a comma
            // between their URLs.
            submitReq.setImages(MathUtils.join(urlList, ","));
            presenter.showFeedback(submitReq);
        } else {
            presenter.onFeedbackFileUploaded(new File(imagePaths.get(photoUploadIndex)));
        }
    }

    @Override
    public void showSuccess() {
        hideLoading();
        contentLl.setVisibility(View.GONE);
        doneLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        hideLoading();
        showMessage(getString(ResourceIds.string_amz_submit_fail));
    }

    @Override
    public void showUploadError() {
        // A failed photo is skipped without a URL; with three photos where the second fails, the
        // request goes out with two URLs.
        photoUploadIndex++;
        //Skip the failed image and continue with the next one, or submit when all images are done.
        if (photoUploadIndex >= imagePaths.size()) {
            submitReq.setImages(MathUtils.join(urlList, ","));
            presenter.showFeedback(submitReq);
        } else {
            presenter.onFeedbackFileUploaded(new File(imagePaths.get(photoUploadIndex)));
        }
    }

    @Override
    protected FeedbackView2 createPresenter2() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the gallery pick launched by openGallery with code 103 is handled; a cancelled
        // pick, or one with no data or URI, changes nothing.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            File file;
            // Android 11 and later resolve the URI through FileUtils2.getFileFromUri; earlier
            // versions look up a real path, and a missing path leaves file null, which shows the
            // open-file error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = FileUtils2.getFileFromUri(context, uri);
            } else {
                String path = BitmapUtils.getRealPathFromUri(context, uri);
                if (path != null) {
                    file = new File(path);
                } else {
                    file = null;
                }
            }
            if (file != null) {
                String path = file.getPath();
                // Picking the same image twice keeps one entry, so the grid never shows
                // duplicates.
                if (!imagePaths.contains(path)) {
                    imagePaths.add(path);
                    imagesAdapter.notifyDataSetChanged();
                    // The first photo switches the frame to the shape_bg_top background and
                    // reveals the grid; onItemRemoved reverses this when the list empties.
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

    /**
     * Compares the touch point with the field's bounds in the window; the strict comparisons treat
     * a touch exactly on an edge as outside, and a null or non-EditText view returns false, so the
     * keyboard stays.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        if (view instanceof EditText) {
            int[] xy = {0, 0};
            view.getLocationInWindow(xy);
            int left = xy[0];
            int top = xy[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult();
    }

    private void finishWithResult() {
        // Result code 1002 with the original intent tells AmazonOrderActivity the feedback screen
        // is done, so it finishes too.
        setResult(1002, getIntent());
        finish();
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press down, a touch outside the focused EditText hides the soft keyboard before
        // normal dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideSoftKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        }
        // If an event is consumed in the Window callback, it returns true.
        // If not, use your own onTouchEvent method to handle it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Pasting past the limit trims the tail: 1,200 characters become the first 1000 and the
        // counter reads 1000/1000. The delete fires this watcher again, where the length is now
        // within range.
        if (s.length() > 1000) {
            s.delete(1000, s.length());
        }
        descTipsTv.setText(String.format(Locale.ENGLISH, "%d/1000", s.length()));
    }

    @Override
    public void onItemRemoved(int position, List<String> imagePaths) {
        LogWriter.logTagged(TAG, "onItemDelete = " + position);

        // Removes by position from the list passed in by the adapter, then refreshes the grid; an
        // empty list restores the shape_bg background and hides the grid.
        imagePaths.remove(position);
        imagesAdapter.notifyDataSetChanged();
        if (imagePaths.size() == 0) {
            imagesCl.setBackgroundResource(DrawableRes2.shape_bg);
            imagesListCl.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showError(String message) {
        // Also ends the loading state, so the form can be submitted again after the error message.
        hideLoading();
        showMessage(message);
    }
}
