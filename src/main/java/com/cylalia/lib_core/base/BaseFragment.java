/*
 * Base fragment that ties a presenter, a layout, a loading dialog, toasts and optional EventBus
 * registration to the fragment lifecycle, and runs initData at most once per instance. onCreate
 * keeps the activity as context. onCreateView inflates getLayoutId, creates the dialog and the
 * presenter, calls initWidgets and registers with EventBus when needsEventBus says so, and
 * onActivityCreated then calls initViews before trying to load. onDestroyView detaches and drops
 * the presenter and unregisters, and the next view gets a fresh presenter.
 */
package com.cylalia.lib_core.base;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.widgets.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

import app.base.Presenter;
import app.base.BaseView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<P extends Presenter> extends SimpleImmersionFragment
        implements BaseView, View.OnClickListener {
    protected View rootView;

    protected P presenter;

    protected Context context;

    private ImageView toastImage;

    private LoadingDialog loadingDialog;

    private TextView toastText;

    private boolean userVisible;

    private boolean activityCreated;

    /**
     * Starts true and is only ever cleared, so initData never runs again for this instance, even
     * after its view is destroyed and recreated.
     */
    private boolean initDataPending = true;

    private CompositeDisposable disposables;

    private View toastView;

    private Toast toast;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog!=null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getContext2() {
        return getContext();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        initViews();
        lazyLoadData();
    }

    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Created per view; showLoading and hideLoading do nothing before this runs.
        loadingDialog = new LoadingDialog(getContext());
        presenter = createPresenter();
        if (presenter != null) {
            // Called on each newly created presenter before initWidgets runs; a null presenter is
            // allowed and skipped.
            presenter.onItemClick();
        }
        initWidgets(savedInstanceState);
        if (needsEventBus()) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        if (needsEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        // Nulled after detachView; onCreateView makes a new one for the next view.
        presenter = null;
        if (disposables != null) {
            disposables.clear();
            disposables.dispose();
        }
    }

    public boolean needsEventBus() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragment's visible hint defaults to true, so a fragment outside a pager passes through
        // setUserVisibleHint on every resume. That is how it loads: activityCreated is already
        // set, userVisible becomes true, and lazyLoadData runs initData on the first resume.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void showMessage(String message) {
        // Can be called from a background thread because the toast is built on the UI thread;
        // requireActivity throws IllegalStateException if the fragment is not attached.
        requireActivity().runOnUiThread(() -> showToastMessage(message));
    }

    protected void showToastMessage(String message) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each hide calls onUserInvisible, and a pager can do this before onActivityCreated, so
        // overrides must not assume the views exist.
        if (getUserVisibleHint()) {
            userVisible = true;
            lazyLoadData();
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * False loads the data as soon as the activity is created, without waiting until the fragment
     * is visible.
     */
    public boolean isLazyLoad() {
        return true;
    }

    protected void lazyLoadData() {
        // All three must hold. For example, a hidden pager page has activityCreated set but
        // userVisible false, so it waits until it is shown, while a page shown before its activity
        // is created loads from onActivityCreated instead.
        if (activityCreated && (userVisible || !isLazyLoad()) && initDataPending) {
            initData();
            initDataPending = false;
        }
    }

    public void showFailToast(String message) {
        // The custom toast and its view are inflated once and reused; later calls only swap in the
        // fail image and the text.
        if (toast == null) {
            toast = new Toast(getActivity());
            toastView = LayoutInflater.from(getActivity()).inflate(LayoutIds.view_custom_toast, null);
            toastImage = toastView.findViewById(ViewIds.iv_toast);
            toastText = toastView.findViewById(ViewIds.tv_custom_toast);
            toast.setView(toastView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toastImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.fail));
        toastText.setText(message);
        toast.show();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initWidgets(@Nullable Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void onUserInvisible();

    public void onViewClicked(View view) {
    }

    protected abstract P createPresenter();
}
