/*
 * Builds a scrollable discover home page from one index response and routes taps on its items to
 * detail screens. initWidgets binds the banner, blur overlay, pull-to-refresh and nine content
 * sections, and initData asks the presenter for the index. The presenter answers through the show*
 * callbacks: showIndex refills the shared lists behind each adapter and keeps each section's bean
 * for its "more" link. Item taps mostly call showLoading and a presenter load*, and the matching
 * show* or empty callback hides the spinner and opens an activity. Scrolling fades the blur layer
 * in over the header and switches the banner between two states at half the header height.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.atk.ota.AppSession;
import app.atk.ota.SingletonNavigator;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylalia.lib_core.adapter.discover.DiscoverActionAdapter;
import com.cylalia.lib_core.adapter.discover.DiscoverBannerAdapter2;
import com.cylalia.lib_core.adapter.discover.DiscoverBreatheAdapter;
import com.cylalia.lib_core.adapter.discover.DiscoverChoicenessAdapter;
import com.cylalia.lib_core.adapter.discover.DiscoverCourseAdapter;
import com.cylalia.lib_core.adapter.discover.DiscoverIntroduceAdapter;
import com.cylalia.lib_core.adapter.discover.DiscoverMeditationAdapter;
import com.cylalia.lib_core.adapter.discover.DiscoverPlanAdapter;
import com.cylalia.lib_core.adapter.discover.DiscoverSlideFlakyAdapter;
import com.cylalia.lib_core.adapter.discover.DiscoverTrainingPlanAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.DiscoverAction;
import com.cylalia.lib_core.http.bean.DiscoverActionBean;
import com.cylalia.lib_core.http.bean.DiscoverBanner;
import com.cylalia.lib_core.http.bean.DiscoverBreath;
import com.cylalia.lib_core.http.bean.DiscoverBreathBean;
import com.cylalia.lib_core.http.bean.DiscoverBreathInfo;
import com.cylalia.lib_core.http.bean.DiscoverHealthIntroduce;
import com.cylalia.lib_core.http.bean.DiscoverIndex;
import com.cylalia.lib_core.http.bean.DiscoverMeditation;
import com.cylalia.lib_core.http.bean.DiscoverMeditationBean;
import com.cylalia.lib_core.http.bean.DiscoverNews;
import com.cylalia.lib_core.http.bean.DiscoverNoise;
import com.cylalia.lib_core.http.bean.DiscoverNoiseBean;
import com.cylalia.lib_core.http.bean.DiscoverPlan;
import com.cylalia.lib_core.http.bean.DiscoverPlanBean;
import com.cylalia.lib_core.http.bean.DiscoverResponse;
import com.cylalia.lib_core.http.bean.DiscoverTab;
import com.cylalia.lib_core.http.bean.DiscoverTabInfo;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.mvp.view.activity.ActionInfoActivity3;
import com.cylalia.lib_core.mvp.view.activity.BreathActivity;
import com.cylalia.lib_core.mvp.view.activity.CourseInfoActivity;
import com.cylalia.lib_core.mvp.view.activity.HealthIntroduceActivity;
import com.talneno.smart.mvp.view.activity.MainActivity;
import com.cylalia.lib_core.mvp.view.activity.PlanDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.PlanInfoActivity;
import com.cylalia.lib_core.mvp.view.activity.RichTextActivity;
import com.cylalia.lib_core.mvp.view.activity.SleepAdjustActivity;
import com.cylalia.lib_core.mvp.view.activity.SleepAdjustSetActivity;
import com.cylalia.lib_core.mvp.view.activity.SleepMusicPlayActivity;
import com.cylalia.lib_core.mvp.view.activity.WeightActivity;
import com.cylalia.lib_core.widgets.BlurScrollView;
import com.cylalia.lib_core.widgets.blurview.BlurView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

import app.contract.DiscoverListView;
import app.contract.DiscoverPageView;

import app.presenter.DiscoverPresenter2;


import java.util.ArrayList;
import java.util.List;

import app.util.UiUtils;
import app.util.GlideImageLoader;
import app.util.LogWriter;

import blur.RenderBlurAlgorithm;

import app.resources2.ViewIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.resources2.LayoutIds;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The presenter contract DiscoverListView types the base class, and createPresenter supplies it.
 * The presenter reports back through the DiscoverPageView callbacks that this class implements.
 */
public class DiscoverHome2Fragment extends BaseBluetoothDataFragment<DiscoverListView> implements DiscoverPageView {

    /**
     * Log tag used by every LogWriter call here except the action-list size log, which uses its
     * own tag.
     */
    private final String tag = DiscoverHome2Fragment.class.getSimpleName();

    private BannerViewPager bannerView;
    private DiscoverBannerAdapter2 bannerAdapter2 = new DiscoverBannerAdapter2();
    private BlurScrollView scrollView;
    /**
     * Header height in pixels, from 382 dp. It sets the scroll range over which the blur fades in
     * and the halfway point that switches the banner state, and it is also passed to the scroll
     * view.
     */
    private float headHeight = UiUtils.dpToPx(382);

    private RecyclerView slideFlakyRecycler;
    private DiscoverSlideFlakyAdapter slideFlakyAdapter = new DiscoverSlideFlakyAdapter();
    private ViewPager2 actionPager;
    private AppCompatTextView actionTab1;
    private AppCompatTextView actionTab2;
    private AppCompatTextView actionTab3;
    private AppCompatTextView actionTab4;
    /**
     * Filled in initActionView in pager-page order, so array index i is the tab for action page i.
     */
    private AppCompatTextView[] actionTabs;

    private DiscoverChoicenessAdapter choicenessAdapter;

    private DiscoverCourseAdapter courseAdapter;

    private DiscoverBreatheAdapter breatheAdapter;

    private RecyclerView trainingPlanRecycler;
    private DiscoverTrainingPlanAdapter trainingPlanAdapter;

    private DiscoverPlanAdapter planAdapter;

    private DiscoverMeditationAdapter meditationAdapter;

    private DiscoverIntroduceAdapter introduceAdapter;

    /**
     * These lists are created once and only ever cleared and refilled in place by showIndex. The
     * same objects handed to the adapters and click listeners therefore stay in use across
     * refreshes.
     */
    private List<DiscoverBanner> bannerList = new ArrayList<>();
    private List<DiscoverNoise> noiseList = new ArrayList<>();
    private List<CourseData> courseList = new ArrayList<>();
    private List<DiscoverPlan> trainingPlanList = new ArrayList<>();
    private List<DiscoverBreath> breathList = new ArrayList<>();
    private List<DiscoverPlan> planList = new ArrayList<>();
    private List<DiscoverMeditation> meditationList = new ArrayList<>();
    private List<DiscoverNews> newsList = new ArrayList<>();
    private List<DiscoverAction> actionList = new ArrayList<>();


    private SmartRefreshLayout refreshLayout;
    private LinearLayoutCompat vipLayout;
    /**
     * Set after the first non-null banner list is applied, so later refreshes leave the banner
     * contents unchanged.
     */
    private boolean bannerLoaded;

    /**
     * Section beans kept from the last index response. onClick, banner type 11 and slide item 2
     * read them, and they stay null until showIndex has run.
     */
    private DiscoverNoiseBean whiteNoiseBean;
    private DiscoverPlanBean memberPlanBean;
    private DiscoverBreathBean breathBean;
    private DiscoverPlanBean planBean;
    private DiscoverMeditationBean meditationBean;
    private DiscoverActionBean actionBean;
    private DiscoverHealthIntroduce healthIntroduce;

    private DiscoverActionAdapter actionAdapter;
    /**
     * Tab list from showTabs, passed along on every openDiscover call. It may still be null when a
     * tap arrives, which banner type 12 checks for.
     */
    private ArrayList<DiscoverTab> tabs;

    @Override
    protected void initViews() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_discover_home2;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void showTabs(ArrayList<DiscoverTab> tabList) {
        // Stores the presenter's tab list by reference for later navigation calls; nothing on
        // screen is redrawn.
        this.tabs = tabList;
    }

    @Override
    protected DiscoverListView createPresenter() {
        // Hands this fragment to the presenter as its view, so every presenter result arrives
        // through the callbacks below.
        return new DiscoverPresenter2(this);
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(ViewIds.refreshLayout);
        ImageView imageView = rootView.findViewById(ViewIds.iv_loading);
        // Loads the animated loading image into iv_loading from a drawable resource.
        GlideImageLoader.getInstance(context).loadGifResource(DrawableIds.load, imageView);

        bannerView = rootView.findViewById(ViewIds.banner);
        scrollView = rootView.findViewById(ViewIds.nsv_scrollview);
        vipLayout = rootView.findViewById(ViewIds.ll_vip);

        IndicatorView indicatorView2 = rootView.findViewById(ViewIds.indicator);
        indicatorView2.g(UiUtils.dpToPx(6));
        indicatorView2.f(UiUtils.dpToPx(6));
        indicatorView2.e(Color.parseColor("#C8CDD4"), Color.parseColor("#9399A2"));
        indicatorView2.d(3);
        indicatorView2.b(0);
        BlurView blurView = rootView.findViewById(ViewIds.blurView);

        bannerView.O((int) UiUtils.dpToPx(8));
        bannerView.Q((int) UiUtils.dpToPx(8));
        bannerView.P(8, 0.8f);
        bannerView.E();
        bannerView.G(bannerAdapter2);
        bannerView.L(8);
        bannerView.K(indicatorView2);
        // bannerList is still empty at this point. showIndex fills it once and passes it to the
        // banner again.
        bannerView.h(bannerList);

        // Banner tap handler. The page position indexes bannerList, and the banner's type picks
        // the destination; a type outside 1 to 12 does nothing.
        bannerView.M(new BannerViewPager.b_2() {
            @Override
            public void a(View page, int position) {
                DiscoverBanner discoverBanner = bannerList.get(position);
                switch (discoverBanner.getType()) {
                    case 1: {
                        // Types that wait for a network result show the spinner first. hideLoading
                        // is then called from the matching show* detail, show* empty or
                        // onConnectFail callback.
                        showLoading();
                        presenter.loadWarmUp(discoverBanner.getTypeUnionId());
                        break;
                    }
                    case 2: {
                        showLoading();
                        presenter.loadSleepMusic(discoverBanner.getTypeUnionId());
                        break;
                    }
                    case 3: {
                        // Type 3 makes no request and switches the host activity to its course
                        // tab.
                        openCourseTab();
                        break;
                    }
                    case 4: {
                        showLoading();
                        presenter.loadCourse(discoverBanner.getTypeUnionId());
                        break;
                    }
                    case 5: {
                        // 跳转训练计划详情
                        showLoading();
                        presenter.loadPlanDetail(discoverBanner.getTypeUnionId());
                        break;
                    }
                    case 6: {
                        // 跳转呼吸训练详情
                        showLoading();
                        presenter.loadBreathInfo(discoverBanner.getTypeUnionId());
                        break;
                    }
                    case 7: {
                        // 跳转资讯详情
                        presenter.loadHealthIntro(discoverBanner.getTypeUnionId());
                        break;
                    }
                    case 8: {
                        // Types 8, 9 and 10 open their screens directly, with no presenter call.
                        SingletonNavigator.getInstance().openVip(context);
                        break;
                    }
                    case 9: {
                        // 跳转体脂称信息
                        WeightActivity.start(context);
                        break;
                    }
                    case 10: {
                        SleepAdjustActivity.start(context);
                        break;
                    }
                    case 11: {
                        // Type 11 goes to the breathing section's discover page. It does nothing
                        // until showIndex has stored breathBean.
                        if (breathBean != null) {
                            SingletonNavigator.getInstance().openDiscover(context, breathBean.getType(), breathBean.getTypeUnionId(), tabs);
                        }
                        break;
                    }
                    case 12: {
                        // Type 12 looks for the tab whose id equals the banner's typeUnionId and
                        // opens that tab's discover page. If tabs is null or has no match, nothing
                        // happens; the inner break ends only the search loop.
                        if (tabs != null) {
                            for (DiscoverTab tab : tabs) {
                                if (discoverBanner.getTypeUnionId() == tab.getId()) {
                                    SingletonNavigator.getInstance().openDiscover(context, tab.getType(), tab.getTypeUnionId(), tabs);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });

        //设置window背景，否则模糊效果可能出不来
        View decorView = requireActivity().getWindow().getDecorView();
        //ViewGroup你也可以指定任意你想要模糊的布局
        ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);
        //windowBackground也就是decorview的background,主要作用是为了防止activity板块内容为透明的时候造成的图像错乱。
        final Drawable windowBackground = decorView.getBackground();
        // The blur samples the activity content root and clears each frame with the window
        // background before drawing, at radius 20.
        blurView.setupWith(rootView, new RenderBlurAlgorithm(context))
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(20);
        // The blur paint starts fully transparent, so the overlay is invisible until the first
        // scroll away from the top.
        blurView.getLocalBlurAlgorithm().getPaint().setAlpha(0);
        //设置ScrollView的滑动监听
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) ->
                updateBlurByScroll(blurView, nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY));
        scrollView.setTopHeight(headHeight);

        // Pull-to-refresh repeats the same two presenter requests as initData. showIndex or
        // showDiscoverIndexEmpty then ends the refresh animation.
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.showDiscoverIndex();
                presenter.loadArrayList();
            }
        });

        // Only pull-down refresh is used; the whole page comes from a single index request.
        refreshLayout.setEnableLoadMore(false);

        // Each init binds one section and its click handling before any data arrives.
        // initActionView also seeds four empty action pages, and initTrainingPlanView sets the
        // trainingPlanRecycler field that initData later shows or hides.
        initSlideFlakyView();
        initActionView();
        initChoicenessView();
        initCourseView();
        initTrainingPlanView();
        initBreatheView();
        initPlanView();
        initMeditationView();
        initIntroduceView();


    }

    @Override
    public void showWarmUpEmpty() {
        // The empty and failure callbacks only clear the spinner started by a tap;
        // showPlanDetailEmpty also shows a message.
        hideLoading();
    }

    @Override
    public void onConnectFail() {
        hideLoading();
    }

    @Override
    public void showCourseEmpty() {
        hideLoading();
    }

    @Override
    public void showPageLoading() {

    }

    @Override
    public void showPlanDetailEmpty() {
        hideLoading();
        // Clears the spinner and tells the user the plan query failed, using a string resource.
        showMessage(getString(ResourceIds.query_plan_fail));
    }

    @Override
    public void showPlanDetail(PlanDetail data) {
        // With null data the spinner is hidden and no screen opens.
        hideLoading();
        // 直接点击进入
        if (data != null) {
            // A plan the user has already joined opens its detail screen; any other plan opens its
            // introduction screen.
            if (data.isInPlan()) {
                //  需要判断是否已经加入训练计划，加入后进入训练详情，未加入进入训练简介
                PlanDetailActivity.start(context, data);
            } else {
                //  需要判断是否已经加入训练计划，加入后进入训练详情，未加入进入训练简介
                PlanInfoActivity.start(context, data);
            }
        }
    }

    @Override
    public void hidePageLoading() {
    }

    @Override
    public void showIntroduce(HealthIntroduceInfo healthIntroduceInfo) {
        // Opens the rich-text screen straight away. No spinner was shown for health-intro
        // requests, so none is hidden here.
        RichTextActivity.startRichText(context, healthIntroduceInfo);
    }

    @Override
    public void showHealthIntroEmpty() {
        showMessage(getString(ResourceIds.app_get_introduce_fail));
    }
    public boolean isEnabled() {
        return false;
    }

    private void initSlideFlakyView() {
        slideFlakyRecycler = rootView.findViewById(ViewIds.rv_discover_slide_flaky);
        slideFlakyRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        slideFlakyRecycler.setAdapter(slideFlakyAdapter);
        slideFlakyAdapter.setOnChildItemClickListener(new DiscoverSlideFlakyAdapter.OnChildItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Slide items are fixed by position: 0 weight, 1 sleep adjust settings, 2
                // breathing discover page, 3 health headline. Positions 2 and 3 do nothing until
                // showIndex has stored the needed bean.
                if (position == 0) {
                    WeightActivity.start(context);
                } else if (position == 1) {
                    SleepAdjustSetActivity.start(context);
                } else if (position == 2) {
                    if (breathBean != null) {
                        SingletonNavigator.getInstance().openDiscover(context, breathBean.getType(), breathBean.getTypeUnionId(), tabs);
                    }
                } else if (position == 3 && healthIntroduce != null) {
                    HealthIntroduceActivity.start(context, healthIntroduce.getHealthHeadLine());
                }
            }
        });
    }

    private void initIntroduceView() {
        RecyclerView introduceRecycler = rootView.findViewById(ViewIds.rv_introduce);
        introduceRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built on newsList, which showIndex refills in place.
        introduceRecycler.setAdapter(introduceAdapter = new DiscoverIntroduceAdapter(newsList));
        introduceAdapter.setOnChildItemClickListener(new DiscoverIntroduceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The tapped news item's id is used as the health-intro id.
                DiscoverNews news = newsList.get(position);
                presenter.loadHealthIntro(news.getId());
            }
        });
        rootView.findViewById(ViewIds.tv_introduce_more).setOnClickListener(this);
    }

    private void initMeditationView() {
        RecyclerView meditationRecycler = rootView.findViewById(ViewIds.rv_meditation);
        meditationRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        meditationRecycler.setAdapter(meditationAdapter = new DiscoverMeditationAdapter(meditationList));
        meditationAdapter.setOnChildItemClickListener(new DiscoverMeditationAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Drops taps whose position is past the end of the current list, for example one
                // that arrives just after a refresh shrank it.
                if (meditationList == null || position >= meditationList.size()) return;

                showLoading();
                DiscoverMeditation discoverMeditation = meditationList.get(position);
                presenter.loadSleepMusic(discoverMeditation.getId());
            }
        });
        rootView.findViewById(ViewIds.tv_meditation_more).setOnClickListener(this);
    }

    private void initPlanView() {
        RecyclerView planRecycler = rootView.findViewById(ViewIds.rv_choiceness_plan);
        planRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        planRecycler.setAdapter(planAdapter = new DiscoverPlanAdapter(planList));
        planAdapter.setOnChildItemClickListener(new DiscoverPlanAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                showLoading();
                // Plan details are requested by the plan's foundId, not by a list position.
                DiscoverPlan plan = planList.get(position);
                presenter.loadPlanDetail(plan.getFoundId());
            }
        });
        rootView.findViewById(ViewIds.tv_plan_more2).setOnClickListener(this);
    }


    private void initBreatheView() {
        RecyclerView breatheRecycler = rootView.findViewById(ViewIds.rv_breathe);
        // Breathing is the only vertical list here; the others scroll horizontally.
        breatheRecycler.setLayoutManager(new LinearLayoutManager(context));
        breatheRecycler.setHasFixedSize(true);
        breatheRecycler.setAdapter(breatheAdapter = new DiscoverBreatheAdapter(breathList));
        breatheAdapter.setOnChildItemClickListener(new DiscoverBreatheAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                DiscoverBreath breath = breathList.get(position);
                showLoading();
                presenter.loadBreathInfo(breath.getId());
            }
        });
        rootView.findViewById(ViewIds.tv_breath_more).setOnClickListener(this);
    }

    private void initTrainingPlanView() {
        trainingPlanRecycler = rootView.findViewById(ViewIds.rv_training_plan);
        trainingPlanRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The same plan-detail flow as the choiceness plans, but over trainingPlanList. initData
        // hides this list for users who are not members.
        trainingPlanRecycler.setAdapter(trainingPlanAdapter = new DiscoverTrainingPlanAdapter(trainingPlanList));
        trainingPlanAdapter.setOnChildItemClickListener(new DiscoverTrainingPlanAdapter.OnChildItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                showLoading();
                DiscoverPlan plan = trainingPlanList.get(position);
                presenter.loadPlanDetail(plan.getFoundId());
            }
        });
        rootView.findViewById(ViewIds.tv_plan_more).setOnClickListener(this);
    }

    private void initCourseView() {
        RecyclerView courseRecycler = rootView.findViewById(ViewIds.rv_session);
        courseRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        courseRecycler.setAdapter(courseAdapter = new DiscoverCourseAdapter(context, courseList));
        courseAdapter.setOnItemClickListener(new DiscoverCourseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same bounds guard as the other sections, applied to courseList before a course
                // is requested by its courseId.
                if (courseList == null || position >= courseList.size()) return;

                CourseData data = courseList.get(position);
                showLoading();
                presenter.loadCourse(data.getCourseId());
            }
        });
        rootView.findViewById(ViewIds.tv_course_more).setOnClickListener(this);
    }

    private void initChoicenessView() {
        RecyclerView choicenessRecycler = rootView.findViewById(ViewIds.rv_choiceness);
        choicenessRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        choicenessRecycler.setAdapter(choicenessAdapter = new DiscoverChoicenessAdapter(noiseList));
        choicenessAdapter.setOnChildItemClickListener(new DiscoverChoicenessAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Ignores taps past the end of noiseList. A valid tap requests sleep music by the
                // noise item's id.
                if (noiseList == null || position >= noiseList.size()) return;

                showLoading();
                DiscoverNoise discoverNoise = noiseList.get(position);

                presenter.loadSleepMusic(discoverNoise.getId());
            }
        });
        rootView.findViewById(ViewIds.tv_noise_more).setOnClickListener(this);
    }

    private void initActionView() {
        actionPager = rootView.findViewById(ViewIds.vp2_action);
        actionTab1 = rootView.findViewById(ViewIds.tv_action_tab1);
        actionTab2 = rootView.findViewById(ViewIds.tv_action_tab2);
        actionTab3 = rootView.findViewById(ViewIds.tv_action_tab3);
        actionTab4 = rootView.findViewById(ViewIds.tv_action_tab4);
        // Tab order must match the page order that the part arrays in this method and in showIndex
        // create.
        actionTabs = new AppCompatTextView[]{actionTab1, actionTab2, actionTab3, actionTab4};
        // The first tab starts selected to match pager page 0.
        actionTab1.setSelected(true);
        for (int i = 0; i < actionTabs.length; i++) {
            final int index = i;
            // Each listener captures its own index, so tab i always moves the pager to page i.
            actionTabs[i].setOnClickListener(v -> onActionTabClicked(index, v));
        }

        // Four placeholder pages with parts 0, 4, 2 and 5 and empty lists let the pager and tabs
        // work before data arrives. showIndex rebuilds the list in the same part order.
        DiscoverAction defaultAction1 = new DiscoverAction();
        defaultAction1.setPart(0);
        defaultAction1.setActionList(new ArrayList<>());
        actionList.add(defaultAction1);

        DiscoverAction defaultAction2 = new DiscoverAction();
        defaultAction2.setPart(4);
        defaultAction2.setActionList(new ArrayList<>());
        actionList.add(defaultAction2);

        DiscoverAction defaultAction3 = new DiscoverAction();
        defaultAction3.setPart(2);
        defaultAction3.setActionList(new ArrayList<>());
        actionList.add(defaultAction3);

        DiscoverAction defaultAction4 = new DiscoverAction();
        defaultAction4.setPart(5);
        defaultAction4.setActionList(new ArrayList<>());
        actionList.add(defaultAction4);

        // Six description strings from resources go to the action adapter together with the page
        // list.
        String[] mDatas = new String[]{getString(ResourceIds.app_action_des1), getString(ResourceIds.app_action_des2),
                getString(ResourceIds.app_action_des3), getString(ResourceIds.app_action_des4), getString(ResourceIds.app_action_des5),
                getString(ResourceIds.app_action_des6)};
        actionAdapter = new DiscoverActionAdapter(actionList, mDatas);
        actionPager.setAdapter(actionAdapter);
        // Keeps up to three pages on each side laid out, so the transformer can show neighbouring
        // pages beside the current one.
        actionPager.setOffscreenPageLimit(3);

        // Each visible page is offset by applyPageTransform according to its position relative to
        // the current page.
        actionPager.setPageTransformer((page, position) -> applyPageTransform(page, position));
        actionPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes pages instead of tapping
                // tabs.
                selectActionTab(actionTabs, position);
            }
        });

        actionAdapter.setItemClickListener(new DiscoverActionAdapter.OnSubItemClickListener() {

            @Override
            public void onSubItemClick(int position, int dataposition) {
                // position is the pager page and dataposition is the item within that page's
                // action list. The action's id is requested as a warm-up.
                WarmUpDetail warmUpDetail = actionList.get(position).getActionList().get(dataposition);
                showLoading();
                presenter.loadWarmUp(warmUpDetail.getActionId());
            }
        });

        rootView.findViewById(ViewIds.tv_action_more).setOnClickListener(this);
    }

    private void onActionTabClicked(int index, View v) {
        // Highlights the tab first, then moves the pager. The page callback then selects the same
        // tab again, which changes nothing.
        selectActionTab(actionTabs, index);
        actionPager.setCurrentItem(index);
    }

    @Override
    public void showSleepMusicInfo(SleepMusicInfo sleepMusicInfo) {
        // Clears the spinner from the sleep-music request, then opens the player with the returned
        // info.
        hideLoading();
        // 跳转到指定页面
        SleepMusicPlayActivity.start(context, sleepMusicInfo);
    }

    /**
     * Does nothing; the sections here are filled only from showIndex.
     */
    @Override
    public void showDiscoverResponse(DiscoverResponse response) {


    }

    /**
     * Called by ViewPager2 for each attached page, where position is the page's offset from the
     * current page in page widths.
     */
    private static void applyPageTransform(View v, float positon) {
        int pageWidth = v.getWidth();
        new StringBuilder().append("positon:").append(positon);
        // Resets alpha and vertical scale on every call, because pages are reused and may still
        // carry values from an earlier hidden state.
        v.setAlpha(1.0F);
        v.setScaleY(1.0F);
        // Pages more than one width to the left or more than two widths to the right are hidden;
        // pages in between stay visible and are shifted.
        if (positon < -1) {
            v.setAlpha(0);
        } else if (positon <= 2) {
            if (positon > 0) {
                // Each visible page is pulled back toward the centre by about a third of its
                // offset. At position 1 on a 300-pixel page, translationX is about -99, and at
                // position -0.5 it is about +49.5.
                v.setTranslationX(pageWidth * -(positon * 0.32999998f));
            } else if (positon == 0) {
                v.setTranslationX(0);
            } else {
                v.setTranslationX(pageWidth * -(positon * 0.32999998f));
            }
        } else {
            v.setAlpha(0);
        }
    }

    /**
     * 根据滑动距离调整模糊层的透明度
     */
    private void updateBlurByScroll(BlurView blurView, NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
        // The four int parameters follow the scroll listener's order: scrollX, scrollY, old
        // scrollX, old scrollY. Only scrollY is used.
        LogWriter.logTaggedSimple(tag, "scrollY = " + scrollY + " headY = " + headHeight);
        //根据NestedScrollView的y值控制blurview的透明度，
        // 1.当ScrollView到一定位置后，让blurview显示出来
        if (scrollY == 0) {
            // At the very top the overlay is fully transparent.
            blurView.getLocalBlurAlgorithm().getPaint().setAlpha(0);
        } else if (scrollY <= (headHeight - 2)) {
            //2.NestedscrollView的y值越大，代表ScrollView滑动的距离越大，blurview的透明度值越大
            float v1 = headHeight - scrollY;
            // With v1 as the distance left to the header bottom, alpha runs from about 204 (0.8 ×
            // 255) just after leaving the top to about 255 at the header. Halfway, v1 = H/2, which
            // gives (1 - 0.1) × 255 = 229. Past H - 2 the alpha is left as it was.
            float v2 = (1 - 0.2f * v1 / headHeight) * 255;
            LogWriter.logTaggedSimple(tag, "v1 = " + v1 + " v2 = " + v2);
            blurView.getLocalBlurAlgorithm().getPaint().setAlpha((int) v2);
        }

        // Chooses between two banner calls depending on whether the scroll has passed half the
        // header height. This runs on every scroll event, whatever the blur branch did.
        if (scrollY >= (headHeight / 2)) {
            bannerView.T();
        } else {
            bannerView.S();
        }
    }

    /**
     * Marks only the tab at index as selected and clears the rest. An index outside the array
     * leaves no tab selected.
     */
    private void selectActionTab(AppCompatTextView[] tabs, int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    private void openCourseTab() {
        // Requires the host activity to be MainActivity; any other host makes the cast throw.
        Activity activity = getActivity();
        ((MainActivity) activity).showCourseTab();
    }

    @Override
    public void showSleepMusicEmpty() {
        hideLoading();
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the view id picks a section.
        super.onClick(view);
        int id = view.getId();
        // Each "more" link opens its section's discover page from the bean stored by showIndex.
        // Before the first index response the bean is null and the tap does nothing.
        if (id == ViewIds.tv_action_more) {
            if (actionBean != null) {
                SingletonNavigator.getInstance().openDiscover(context, actionBean.getType(), actionBean.getTypeUnionId(), tabs);
            }
        } else if (id == ViewIds.tv_noise_more) {
            if (whiteNoiseBean != null) {
                SingletonNavigator.getInstance().openDiscover(context, whiteNoiseBean.getType(), whiteNoiseBean.getTypeUnionId(), tabs);
            }
        } else if (id == ViewIds.tv_course_more) {
            // The course section has no bean; its "more" link switches the host to the course tab.
            openCourseTab();
        } else if (id == ViewIds.tv_plan_more) {
            if (memberPlanBean != null) {
                SingletonNavigator.getInstance().openDiscover(context, memberPlanBean.getType(), memberPlanBean.getTypeUnionId(), tabs);
            }
        } else if (id == ViewIds.tv_breath_more) {
            if (breathBean != null) {
                SingletonNavigator.getInstance().openDiscover(context, breathBean.getType(), breathBean.getTypeUnionId(), tabs);
            }
        } else if (id == ViewIds.tv_plan_more2) {
            if (planBean != null) {
                SingletonNavigator.getInstance().openDiscover(context, planBean.getType(), planBean.getTypeUnionId(), tabs);
            }
        } else if (id == ViewIds.tv_meditation_more) {
            if (meditationBean != null) {
                SingletonNavigator.getInstance().openDiscover(context, meditationBean.getType(), meditationBean.getTypeUnionId(), tabs);
            }
        } else if (id == ViewIds.tv_introduce_more) {
            if (healthIntroduce != null) {
                // Opens the headline screen with the health headline from the stored index.
                HealthIntroduceActivity.start(context, healthIntroduce.getHealthHeadLine());
            }
        }

    }


    @Override
    protected void initData() {
        // Membership is read from the current session's device adapter. A missing adapter counts
        // as not a member and hides both the VIP block and the training-plan list.
        DeviceAdapterData deviceAdapter = AppSession.getInstance().getDeviceAdapter();
        if (deviceAdapter != null && deviceAdapter.isAppMember()) {
            //是会员
            vipLayout.setVisibility(View.VISIBLE);
            trainingPlanRecycler.setVisibility(View.VISIBLE);
        } else {
            //不是会员
            vipLayout.setVisibility(View.GONE);
            trainingPlanRecycler.setVisibility(View.GONE);
        }
        // Starts the same two requests that pull-to-refresh sends.
        presenter.showDiscoverIndex();
        presenter.loadArrayList();
    }

    @Override
    public void showCourseDetail(CourseData data) {
        hideLoading();
        // Clears the spinner from the course request and opens the course screen with the returned
        // course.
        CourseInfoActivity.start(context, data, false, 1);
    }

    @Override
    public void showWarmUpDetail(WarmUpDetail warmUpDetail) {
        // Wraps a single warm-up action in a one-item CourseData, so the action screen can treat
        // it like a course with that action's title and calories.
        CourseData data = new CourseData();
        List<WarmUpDetail> warmUpDetailList = new ArrayList<>();
        warmUpDetailList.add(warmUpDetail);
        data.setWarmUpDetail(warmUpDetailList);
        data.setCourseTitle(warmUpDetail.getActionTitle());
        data.setCal(warmUpDetail.getCal());
        String actionType = warmUpDetail.getActionType();
        // For "count" actions the duration is per-count time multiplied by the number of counts; 3
        // and 10 give 30. The same value is written back into the warm-up, which is the object
        // already held in the course's list. Any other or null type keeps the warm-up's own
        // totalPlayingTime.
        if (actionType != null && actionType.equals("count")) {
            data.setCourseDuration(warmUpDetail.getActionDuration() * warmUpDetail.getTotalActionCounts());
            warmUpDetail.setTotalPlayingTime(warmUpDetail.getActionDuration() * warmUpDetail.getTotalActionCounts());
        } else {
            data.setCourseDuration(warmUpDetail.getTotalPlayingTime());
        }
        LogWriter.logTaggedSimple(tag, data.toString());
        // The spinner is hidden only after the course data is complete, just before navigating.
        hideLoading();
        ActionInfoActivity3.start(context, data);
    }

    @Override
    public void showActions(ActionList actionList) {

    }

    @Override
    public void showBreathInfo(DiscoverBreathInfo discoverBreathInfo) {
        hideLoading();
        // Clears the spinner from the breathing request and opens the breathing screen with the
        // returned info.
        BreathActivity.start(context, discoverBreathInfo);
    }

    @Override
    public void showDiscoverIndexEmpty() {
        LogWriter.logTaggedSimple(tag, "onResponseDiscoverIndexFail");
        // A failed index load still ends the refresh animation, and the lists keep their previous
        // contents.
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void showIndex(DiscoverIndex discoverIndex) {

        // Ends the refresh animation before touching data, so it stops even when the index is
        // null.
        refreshLayout.finishRefresh(true);

        if (discoverIndex != null) {
            // Stored for slide item 3 and the introduce "more" link.
            healthIntroduce = discoverIndex.getIndex();

            List<DiscoverBanner> banner = discoverIndex.getBanner();
            if (banner != null) {
                LogWriter.logTaggedSimple(tag, "refreshData = " + banner.size());
                // The banner is filled only the first time a non-null banner list arrives; later
                // refreshes are logged but ignored.
                if (!bannerLoaded) {
                    bannerList.clear();
                    bannerList.addAll(banner);
                    bannerView.C(bannerList);
                    bannerLoaded = true;
                }
            }

            // The action section is rebuilt only when its list is non-null, otherwise the previous
            // pages stay.
            actionBean = discoverIndex.getAction();
            List<DiscoverAction> actionList2 = actionBean.getList();
            if (actionList2 != null) {
                actionList.clear();
                boolean isFind;
                // Parts are placed in the tab order 0, 4, 2, 5. For each part the first response
                // entry with that part is used and any later duplicates are skipped, so the pager
                // always ends up with exactly four pages.
                int[] part = new int[]{0, 4, 2, 5};
                for (int i = 0; i < 4; i++) {
                    isFind = false;
                    for (DiscoverAction action : actionList2) {
                        if (part[i] == action.getPart()) {
                            actionList.add(action);
                            isFind = true;
                            break;
                        }
                    }
                    // A part missing from the response gets an empty page, so the tabs and pages
                    // stay aligned.
                    if (!isFind) {
                        DiscoverAction action = new DiscoverAction();
                        action.setPart(part[i]);
                        action.setActionList(new ArrayList<>());
                        actionList.add(action);
                    }
                }

                LogWriter.logTaggedSimple("hq", "actionList size = " + actionList.size());
                // After the rebuild the pager and tab highlight go back to the first page.
                actionAdapter.notifyDataSetChanged();
                selectActionTab(actionTabs, 0);
                actionPager.setCurrentItem(0);
            }

            // Each remaining section follows the same steps: keep the bean for its "more" link,
            // then replace the list contents only when the response list is non-null.
            whiteNoiseBean = discoverIndex.getWhiteNoise();
            List<DiscoverNoise> list = whiteNoiseBean.getList();
            if (list != null) {
                // Refilled in place, so choicenessAdapter and the click guard see the new items
                // once notified.
                noiseList.clear();
                noiseList.addAll(list);
                choicenessAdapter.notifyDataSetChanged();
            }

            List<CourseData> courseDataList = discoverIndex.getCourse();
            if (courseDataList != null) {
                courseList.clear();
                courseList.addAll(courseDataList);
                courseAdapter.notifyDataSetChanged();
            }

            // Member plans feed trainingPlanList, which is shown only to members.
            memberPlanBean = discoverIndex.getMemberPlan();
            List<DiscoverPlan> trainingPlans = memberPlanBean.getList();
            if (trainingPlans != null) {
                trainingPlanList.clear();
                trainingPlanList.addAll(trainingPlans);
                trainingPlanAdapter.notifyDataSetChanged();
            }

            // breathBean is also read by banner type 11 and slide item 2.
            breathBean = discoverIndex.getBreathing();
            List<DiscoverBreath> breathings = breathBean.getList();
            if (breathings != null) {
                breathList.clear();
                breathList.addAll(breathings);
                breatheAdapter.notifyDataSetChanged();
            }

            planBean = discoverIndex.getPlan();
            List<DiscoverPlan> plans = planBean.getList();
            if (plans != null) {
                planList.clear();
                planList.addAll(plans);
                planAdapter.notifyDataSetChanged();
            }

            meditationBean = discoverIndex.getMeditation();
            List<DiscoverMeditation> meditations = meditationBean.getList();
            if (meditations != null) {
                meditationList.clear();
                meditationList.addAll(meditations);
                meditationAdapter.notifyDataSetChanged();
            }

            // The headline list has no bean of its own; its "more" link uses healthIntroduce
            // instead.
            List<DiscoverNews> healthHeadline = discoverIndex.getHealthHeadline();
            if (healthHeadline != null) {
                newsList.clear();
                newsList.addAll(healthHeadline);
                introduceAdapter.notifyDataSetChanged();
            }


        }

    }

    /**
     * Empty-state and tab-info callbacks from the presenter have no effect on this page.
     */
    @Override
    public void showDiscoverEmpty() {

    }

    @Override
    public void showTabInfos(List<DiscoverTabInfo> dataList) {

    }

    /**
     * The page-state callbacks from here on have no body. Loading and refresh state on this page
     * go through showLoading, hideLoading and refreshLayout instead.
     */
    @Override
    public void showPageError() {
    }

    @Override
    public void onPageStart() {
    }

    @Override
    public void onPageEnd() {
    }

    @Override
    public void onPageRefresh() {
    }

    @Override
    public void onPageRetry() {
    }

    @Override
    public void onPageEmpty() {
    }

    @Override
    public void onPageLoadComplete() {
    }
}
