/*
 * Base screen for the app's activities, built on a presenter and a shared toolbar layout. onCreate
 * sets the common base layout, creates the presenter, registers with EventBus and then runs the
 * subclass hooks in a fixed order: layout inflation, handleIntent, setupViews, initData2,
 * status-bar styling. onDestroy undoes that work: it detaches the presenter, unregisters from
 * EventBus, disposes subscriptions and drops pending handler work. Loading dialogs, toasts and the
 * floating help bubble are shared helpers that any subclass can call. App-wide EventMessage events
 * reach every live instance, and each one filters them by whether it is the top activity or by its
 * class name.
 */
package com.cylalia.lib_core.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;
import app.atk.ota.PedometerCommands;
import app.atk.ota.PermissionJumper;
import app.atk.ota.RingAlertPlayer;

import app.base.ActivityStack;
import app.base.BaseView;
import app.base.Presenter;

import app.device.WatchBleManager;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import util.AppConfig2;
import app.util.PrefsUtil;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.mvp.view.activity.CameraActivity;
import com.cylalia.lib_core.mvp.view.activity.FeedbackListActivity;
import com.cylalia.lib_core.mvp.view.activity.FindPhoneActivity;
import com.cylalia.lib_core.mvp.view.activity.WebActivity;
import com.cylalia.lib_core.widgets.CustomAlertDialog;
import com.cylalia.lib_core.widgets.HelpDialog;
import com.cylalia.lib_core.widgets.LoadingDialog;
import com.cylalia.lib_core.widgets.floatingview.FloatingMagnetView;

import app.band.ApiClient;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import floating.FloatingManager;
import listener.FloatingViewCallback;

/**
 * P is the presenter type that createPresenter2 returns. Subclasses route clicks on their own
 * views to this class by registering it as the listener and overriding onClickView.
 */
public abstract class BaseActivity<P extends Presenter> extends FragmentActivity implements BaseView, View.OnClickListener {

    /**
     * Created in onCreate, so the loading helpers called before then find it null and do nothing.
     */
    private LoadingDialog loadingDialog;
    /**
     * Carries the loading timeouts. onDestroy clears it, so no timeout fires after the activity is
     * gone.
     */
    private Handler handler = new Handler();
    // Hides the loading dialog once its timeout expires.
    private Runnable hideLoadingTask = this::hideLoading;
    protected P presenter;
    protected Context context;
    protected ConstraintLayout toolbar;
    protected FrameLayout contentContainer;
    protected ImageView backButton;
    protected TextView toolbarTitle;
    protected ImageView shareButton;
    protected TextView toolbarRight;
    protected TextView toolbarCenterTitle;
    private CustomAlertDialog floatingHelper;
    /**
     * Never created here. A subclass that needs it must assign it, and onDestroy disposes it only
     * when it is non-null.
     */
    protected CompositeDisposable disposables;
    protected SlidingTabLayout tabLayout;
    protected ImmersionBar immersionBar;
    private HelpDialog helpDialog;

    /**
     * May return null. onCreate and onDestroy both check for that before touching the presenter.
     */
    protected abstract P createPresenter2();

    /**
     * This layout is inflated into the content frame of the base layout, below the shared toolbar.
     */
    protected abstract int getLayoutId();

    /**
     * Runs after setupViews, so the views it uses already exist.
     */
    protected abstract void initData2(Bundle savedInstanceState);

    protected abstract void setupViews();

    /**
     * One custom toast and its child views, built on first use and shared by the success and fail
     * toasts.
     */
    private Toast toast;
    private View toastView;
    private ImageView toastIcon;
    private TextView toastText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout holds the toolbar, tab layout and content frame that initViews looks up.
        // It must be set before any findViewById call.
        setContentView(LayoutIds.activity_base);
        context = this;
        // The presenter is created before the views, so setupViews and initData2 can already use
        // it.
        presenter = createPresenter2();
        if (presenter != null) {
            presenter.onItemClick();
        }
        if (isEventBusEnabled()) {
            // The isRegistered check stops a second registration, which EventBus would reject with
            // an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        loadingDialog = new LoadingDialog(this);
        initViews();
        initData2(savedInstanceState);
        initImmersionBar();
        hideSoftKeyboard();
    }

    private void initViews() {
        toolbar = findViewById(ViewIds.toolbar);
        contentContainer = findViewById(ViewIds.content);
        backButton = findViewById(ViewIds.back);
        toolbarTitle = findViewById(ViewIds.toolbar_title);
        shareButton = findViewById(ViewIds.toolbar_share);
        toolbarRight = findViewById(ViewIds.toolbar_right);
        toolbarCenterTitle = findViewById(ViewIds.toolbar_center_title);
        tabLayout = findViewById(ViewIds.slidingTabLayout);

        // The toolbar uses GONE and takes no space. The share button uses INVISIBLE, so the
        // toolbar's layout stays the same whether or not it shows.
        toolbar.setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
        shareButton.setVisibility(isShareVisible() ? View.VISIBLE : View.INVISIBLE);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // With attachToRoot true, the subclass layout becomes a child of the content frame instead
        // of replacing the base layout.
        LayoutInflater.from(this).inflate(getLayoutId(), contentContainer, true);
        // handleIntent runs before setupViews, so values read from the launching intent are ready
        // when the views are set up.
        handleIntent(getIntent());
        setupViews();
    }

    protected void handleIntent(Intent intent) {
        // Default no action
    }


    protected void initImmersionBar() {
        if (isImmersionEnabled()) {
            immersionBar = ImmersionBar.with(this);
            if (isToolbarVisible()) {
                if (AppConfig2.darkTheme) {
                    // titleBar offsets the toolbar below the status bar. The dark theme uses the
                    // toolbar background with light icons, and the other theme uses white with
                    // dark icons.
                    immersionBar.titleBar(toolbar)
                            .statusBarColor(ColorRes.color_toolbar_bg)
                            .statusBarDarkFont(false)
                            .navigationBarColor(ColorRes.color_toolbar_bg)
                            .navigationBarDarkIcon(false);
                } else {
                    immersionBar.titleBar(toolbar)
                            .statusBarColor(ColorRes.color_write)
                            .statusBarDarkFont(true)
                            .navigationBarColor(ColorRes.color_write)
                            .navigationBarDarkIcon(true);
                }
            }
            // When the toolbar is hidden, the bar is still initialised, just with the library's
            // defaults.
            immersionBar.init();
        }
    }


    public boolean isImmersionEnabled() {
        return true;
    }


    public boolean isToolbarVisible() {
        return true;
    }


    public boolean isShareVisible() {
        return false;
    }


    public boolean isEventBusEnabled() {
        return true;
    }

    protected void onShareClick() {
        // Default no action
    }

    protected void setTitle2(String title) {
        // Only the left-aligned title is set. toolbarCenterTitle is left unchanged.
        toolbarTitle.setText(title);
    }

    /** The toolbar's title for the screens that set it as setTitle (Activity's own shows nowhere here). */
    public void setTitle(String title) {
        setTitle2(title);
    }



    @Override
    public void hideLoading() {
        // When the activity is finishing, nothing is dismissed and the timeout stays posted.
        // onDestroy then dismisses the dialog directly and clears the handler.
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            handler.removeCallbacks(hideLoadingTask);
        }
    }

    @Override
    public void showLoading() {
        // A call made while the dialog is showing does nothing and does not restart the timer. The
        // timer is 15000 ms, so a dialog shown at t=0 closes at 15 s even if showLoading is called
        // again at 10 s.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            handler.postDelayed(hideLoadingTask, 15000);
        }
    }

    @Override
    public void showMessage(final String message) {
        // Posted to the UI thread, so presenters may call this from background threads.
        runOnUiThread(() -> showToast(message));
    }



    /**
     * Works like showLoading, but with a caller-chosen timeout in milliseconds.
     */
    public void showLoadingWithTimeout(long timeout) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            handler.postDelayed(hideLoadingTask, timeout);
        }
    }

    public void setLoadingMessage(String message) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
        }
    }

    /**
     * The callback is posted instead of the built-in hide task, so it is the callback's job to
     * hide the dialog. hideLoading does not remove this callback.
     */
    public void showLoadingWithCallback(Runnable callback, long timeout) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            handler.postDelayed(callback, timeout);
        }
    }

    /**
     * The same Runnable that was given to showLoadingWithCallback must be passed here, or the
     * pending callback will still run.
     */
    public void cancelLoading(Runnable callback) {
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            handler.removeCallbacks(callback);
        }
    }

    public void hideSoftKeyboard() {
        View currentFocus = getCurrentFocus();
        // The InputMethodManager is looked up once and cached in the field below.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Does nothing when no view has focus, because there is no window token to hide the
        // keyboard from.
        if (currentFocus != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private InputMethodManager inputMethodManager;

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // The argument is ignored. Passing true moves the whole task back even when this activity
        // is not the task's root.
        return super.moveTaskToBack(true);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.back) {
            // The keyboard is hidden before finishing so it does not stay on screen over the
            // previous activity.
            hideSoftKeyboard();
            finish();
        } else if (v.getId() == ViewIds.toolbar_share) {
            onShareClick();
        } else {
            onClickView(v);
        }
    }

    /**
     * Empty by default. It receives clicks on views other than the back and share buttons.
     */
    public void onClickView(View v) {
    }

    public void showHelpDialog() {
        // Removing the bubbles first means repeated calls leave a single bubble, each with the
        // listener set below.
        FloatingManager.getInstance().removeAll();
        FloatingManager.getInstance().show();
        FloatingManager.getInstance().setListener(new FloatingViewCallback() {

            @Override
            public void onMagnetClick(FloatingMagnetView floatingMagnetView) {
                // The dialog is built only on the first bubble tap. Later taps reuse it, so which
                // entries are hidden is fixed at that first build.
                if (helpDialog == null) {
                    helpDialog = new HelpDialog(context).build();
                    AppConfigData appConfigData = AppSession.getInstance().getAppConfig();
                    String userManual = null;
                    String healthScience = null;
                    String whatsappLink = "";
                    // helpConfig takes priority over the session's app config. Only helpConfig
                    // supplies the customer-service link. For example, with helpConfig null and an
                    // app config that has a user manual but no health-science value, the problem
                    // entry stays, and both the health entry and the link entry are hidden.
                    HelpConfig helpConfig = AppConfig2.helpConfig;
                    if (helpConfig != null) {
                        userManual = helpConfig.getUserManual();
                        healthScience = helpConfig.getHealthScience();
                        whatsappLink = helpConfig.getCustomerService();
                    } else if (appConfigData != null) {
                        userManual = appConfigData.getUserManual();
                        healthScience = appConfigData.getHealthScience();
                    }
                    if (TextUtils.isEmpty(userManual)) {
                        helpDialog.hideProblem();
                    }
                    if (TextUtils.isEmpty(healthScience)) {
                        helpDialog.hideHealth();
                    }
                    if (TextUtils.isEmpty(whatsappLink)) {
                        helpDialog.hideWhatsapp();
                    }
                    helpDialog.updateFeedbackBadge();
                    // The local copy is final so the listener below can capture it.
                    final String link = whatsappLink;
                    helpDialog.setListener(new HelpDialog.Listener() {
                        @Override
                        public void onWhatsappClick() {
                            Uri uri = Uri.parse(link);
                            // If no app can handle the link, the exception is caught and the
                            // dialog stays usable.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onHealthClick() {
                            WebActivity.start(context, 6);
                        }

                        @Override
                        public void onFeedbackClick() {
                            FeedbackListActivity.openFeedbackList(context);
                        }

                        @Override
                        public void onProblemClick() {
                            WebActivity.start(context, 2);
                        }
                    }).show();
                } else {
                    // The feedback badge is refreshed on each reopen because it can change between
                    // taps.
                    if (!helpDialog.isShowing()) {
                        helpDialog.updateFeedbackBadge();
                        helpDialog.show();
                    }
                }
            }
        });
    }

    public void hideFloatingView() {
        FloatingManager.getInstance().hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // At this point isFinishing is usually true, so this call does nothing. The explicit
        // dismiss below closes the dialog.
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        if (isEventBusEnabled()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        presenter = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (disposables != null) {
            disposables.clear();
            // clear drops the current subscriptions. dispose also makes the container dispose
            // anything added to it later.
            disposables.dispose();
        }
        if (floatingHelper != null) {
            floatingHelper.dismiss();
            floatingHelper = null;
        }
        // Any ring alert is stopped whenever any subclass is destroyed.
        RingAlertPlayer.getInstance().stopAlert();
        // Passing null removes every pending runnable, including callbacks given to
        // showLoadingWithCallback.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called on the main thread because the handler opens activities and dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        if (eventMessage != null) {
            // All registered activities receive each event. This check means only the one on top
            // of the activity stack opens the find-phone or camera screens.
            if (ActivityStack.getInstance().currentActivity().equals(this)) {
                String name = eventMessage.getName();
                if (name.equals("receive_find_phone")) {
                    FindPhoneActivity.start(context);
                } else if (name.equals("open_camera_no_permission")) {
                    PermissionJumper.getInstance().requestPermissionsWithRationale(BaseActivity.this, new PermissionJumper.PermissionCallback() {
                        @Override
                        public void onSuccess() {
                            int connectState = WatchBleManager.getInstance().getConnectState();
                            // The camera opens only when the connect state is 2. Any other state
                            // shows the not-connected message instead.
                            if (connectState == 2) {
                                CameraActivity.start(context);
                                // Watch modes are handled separately: mode 2 sends
                                // setStepTrackingOn, modes other than 4 call openCamera on the
                                // watch helper, and mode 4 sets camera mode through ApiClient.
                                if (WatchBleManager.getInstance().getWatchMode() == 2) {
                                    PedometerCommands.getInstance().setStepTrackingOn();
                                } else if (WatchBleManager.getInstance().getWatchMode() != 4) {
                                    WatchBleManager.getInstance().getWatchHelper().openCamera();
                                } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                                    // The observer ignores both completion and errors, so a failed
                                    // request gives the user no feedback.
                                    ApiClient.getInstance().setCameraMode(true).subscribe(new CompletableObserver() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });
                                }
                            } else {
                                showMessage(getString(ResourceIds.bluetooth_is_not_connect));
                            }
                        }
                    }, Manifest.permission.CAMERA);
                } else if (name.equals("open_camera")) {
                    CameraActivity.start(BaseActivity.this);
                } else if (name.equals("open_onePixel")) {

                }
            }
            // This second block does not depend on the stack check. It runs in any live instance
            // whose simple class name is exactly "MainActivity".
            if (!isFinishing()) {
                String currentActivityName = getClass().getSimpleName();
                if ("MainActivity".equals(currentActivityName)) {
                    String eventName = eventMessage.getName();
                    if (eventName.equals("open_audio_ble")) {
                        // The first flag is stored before the dialog appears, so it is set even if
                        // the user cancels. The user's choice goes into the separate
                        // "audio_ble_connect2" flag.
                        PrefsUtil.putPref(MyApp.getInstance(), "audio_ble_connect", true);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(ResourceIds.string_tip);
                        builder.setMessage(getString(ResourceIds.string_audio_ble_connection_hint));
                        builder.setPositiveButton(ResourceIds.sure, (di, i) -> onAudioBleConfirm(di, i));
                        builder.setNegativeButton(ResourceIds.cancel, (di, i) -> onAudioBleCancel(di, i));
                        // The dialog cannot be dismissed by tapping outside or pressing back, so
                        // the user must pick one of the two buttons.
                        builder.setCancelable(false);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Static, so the dialog callbacks hold no reference to the activity. The positive button is
     * closed by AlertDialog's default handling.
     */
    private static void onAudioBleConfirm(DialogInterface d, int i) {
        PrefsUtil.putPref(MyApp.getInstance(), "audio_ble_connect2", true);
        int mode = WatchBleManager.getInstance().getWatchMode();
        // Modes 9 and 10 send the setting through the ack manager. Every other mode uses the watch
        // helper.
        if (mode == 9 || mode == 10) {
            WatchBleManager.getInstance().getAckManager().setAudioBleConnect(true);
        } else {
            WatchBleManager.getInstance().getWatchHelper().setAudioBleConnect(true);
        }
    }

    private static void onAudioBleCancel(DialogInterface d, int i) {
        PrefsUtil.putPref(MyApp.getInstance(), "audio_ble_connect2", false);
        d.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        String currentActivityName = getClass().getSimpleName();
        // The class name is compared as a plain string, so only classes named exactly MainActivity
        // or LoginActivity get the floating bubble. A subclass with another name does not.
        if ("MainActivity".equals(currentActivityName) || "LoginActivity".equals(currentActivityName)) {
            FloatingManager.getInstance().attach(this);
            FloatingManager.getInstance().show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        String currentActivityName = getClass().getSimpleName();
        if ("MainActivity".equals(currentActivityName) || "LoginActivity".equals(currentActivityName)) {
            // This detach pairs with the attach in onStart, so the bubble does not stay tied to a
            // stopped activity.
            FloatingManager.getInstance().detach(this);
        }
    }

    protected void showToast(String message) {
        // Uses the context field set in onCreate.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessToast(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast is built once. Later calls only swap the icon and text, so a new
                // message replaces the one already showing.
                if (toast == null) {
                    toast = new Toast(BaseActivity.this);
                    toastView = LayoutInflater.from(BaseActivity.this).inflate(LayoutIds.view_custom_toast, null);
                    toastIcon = toastView.findViewById(ViewIds.iv_toast);
                    toastText = toastView.findViewById(ViewIds.tv_custom_toast);
                    toast.setView(toastView);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                // The icon bitmap is decoded from resources again on every call.
                toastIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.complete));
                toastText.setText(message);
                toast.show();
            }
        });
    }

    public void showFailToast(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = new Toast(BaseActivity.this);
                    toastView = LayoutInflater.from(BaseActivity.this).inflate(LayoutIds.view_custom_toast, null);
                    toastIcon = toastView.findViewById(ViewIds.iv_toast);
                    toastText = toastView.findViewById(ViewIds.tv_custom_toast);
                    toast.setView(toastView);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                // Shares the same toast as showSuccessToast and differs only in the icon, so a
                // fail message replaces a success message that is still on screen.
                toastIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.fail));
                toastText.setText(message);
                toast.show();
            }
        });
    }
}
