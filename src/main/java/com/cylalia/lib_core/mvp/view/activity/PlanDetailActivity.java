/*
 * Shows one training plan passed in through the launching Intent and lets the user browse its
 * days, open individual items, or start playback of the current day. setupViews binds the views
 * and radio listeners, then initData2 reads the plan and fills the header, the intro image list, a
 * horizontal day strip with today preselected, and the item list for the selected day. Taps on
 * items or on the start button ask the presenter to load data. The presenter answers through the
 * PlanDetailView callbacks, which open info or playback screens. Scrolling the page toggles a
 * second header and keeps two radio groups in step, while picking a radio button scrolls the page
 * to a section.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

import app.contract.PlanDetailView;
import app.contract.PlanListApi;

import app.presenter.PlanPresenter;

import app.util.DateUtils;
import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.UiUtils;

import com.gyf.immersionbar.ImmersionBar;

import com.cylalia.lib_core.adapter.PlanDayAdapter2;
import com.cylalia.lib_core.adapter.PlanDetailsAdapter;
import com.cylalia.lib_core.adapter.PlanItemAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.AutoPlay;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.PlanContent;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.PlanInfo;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.widgets.CustomPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 计划详情
 */
public class PlanDetailActivity extends BaseBluetoothDataActivity<PlanListApi> implements PlanDetailView {
    /**
     * The presenter receives this activity as its view, so its results come back through the
     * PlanDetailView methods below.
     */
    @Override
    protected PlanListApi createPresenter2() {
        return new PlanPresenter(this);
    }


    /**
     * 计划对象
     */
    private PlanDetail planDetail;
    private final String TAG = PlanDetailActivity.class.getSimpleName();
    private ImageButton toolbarBack, toolbarBack2, toolbarClock, toolbarClock2;
    private TextView toolbarTitle2;
    private ScrollView scrollView;
    private ImageView headImg;
    private TextView title, des;
    private RadioGroup rgType, rgType2;
    private RadioButton rbType1, rbType2, rbType3, rbType4;
    private RecyclerView rcyDetails, rcyWeek, rcyPlan;
    /**
     * Scroll distance past which the second header rlHead is shown.
     */
    private float offsetTop = UiUtils.dpToPx(156);

    /**
     * Scroll target for the first section, used when rb_type1 or rb_type3 is picked.
     */
    private float offsetType = UiUtils.dpToPx(166);

    /**
     * Scroll target for the second section; initData2 recomputes it from the number of intro
     * images when a plan is present.
     */
    private float offsetType2 = UiUtils.dpToPx(400);
    private PlanDetailsAdapter detailsAdapter;
    private PlanDayAdapter2 weekAdapter;
    private RelativeLayout rlEmpty, rlHead;

    private Button startPlanBtn;
    /**
     * Index into planList of the day the start button acts on; initData2 sets it to today's entry
     * and leaves it at 0 if no day matches.
     */
    private int selectPosition = 0;
    private List<PlanInfo> planList;
    // 当前选择的的计划内容
    private PlanContent selectPlanContent;
    // 临时保留自动播放
    private List<PlanContent> tempAutoPlayList;
    private PlanItemAdapter planItemAdapter;
    private List<PlanContent> planItemList;
    /**
     * Intro image list from the plan, shown by detailsAdapter and used to size offsetType2.
     */
    private List<String> introList;

    /**
     * Every view used later by initData2 and the listeners is looked up here, so this has to run
     * first.
     */
    @Override
    protected void setupViews() {
        // 返回
        toolbarBack = findViewById(ViewIds.ib_back);
        toolbarBack2 = findViewById(ViewIds.ib_back2);
        //更多
        toolbarClock = findViewById(ViewIds.ib_more);
        toolbarClock2 = findViewById(ViewIds.ib_more2);
        // 头部标题
        toolbarTitle2 = findViewById(ViewIds.tv_toolbar2);
        // 内容
        scrollView = findViewById(ViewIds.sv_info);
        // 头部照片
        headImg = findViewById(ViewIds.iv_head_img);
        // 计划标题
        title = findViewById(ViewIds.tv_title);

        // 描述
        des = findViewById(ViewIds.tv_des);

        // 选择
        rgType = findViewById(ViewIds.rg_type1);
        rbType1 = findViewById(ViewIds.rb_type1);
        rbType2 = findViewById(ViewIds.rb_type2);

        // 详情列表
        rcyDetails = findViewById(ViewIds.rcy_details);

        // 周计划列表
        rcyWeek = findViewById(ViewIds.vp_week);
        // 运动列表
        rcyPlan = findViewById(ViewIds.rcy_plan_item);
        // 空白数据背景
        rlEmpty = findViewById(ViewIds.rl_data_empty);
        // 头部计划标题
        rlHead = findViewById(ViewIds.rl_head);

        // 选择
        rgType2 = findViewById(ViewIds.rg_type2);
        rbType3 = findViewById(ViewIds.rb_type3);
        rbType4 = findViewById(ViewIds.rb_type4);

        // 开始计划按钮
        startPlanBtn = findViewById(ViewIds.btn_start_train);

        // All five buttons share this activity's onClick, which tells them apart by view id.
        toolbarBack.setOnClickListener(this);
        toolbarBack2.setOnClickListener(this);
        toolbarClock.setOnClickListener(this);
        toolbarClock2.setOnClickListener(this);
        startPlanBtn.setOnClickListener(this);

        // The default checks are set before the group listeners are attached, so no scroll is
        // triggered while the screen is being built.
        rbType1.setChecked(true);
        rbType3.setChecked(true);
        // 选择监听
        rgType.setOnCheckedChangeListener(typeCheckedChangeListener);
        rgType2.setOnCheckedChangeListener(typeCheckedChangeListener2);
    }

    /**
     * Most of the work only happens when readBundleData found a plan; without one, only the scroll
     * listener is installed.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Must run before anything reads planDetail.
        readBundleData();
        if (planDetail != null) {
            // 加载头部大照片
            GlideImageLoader.getInstance(context).loadImage(planDetail.getHeadImg(), headImg);

            // 计划标题
            title.setText(planDetail.getTitle());
            // 计划描述
            String planDescription = getString(ResourceIds.app_plan_des, planDetail.getWeek() + "", planDetail.getDay() + "");
            des.setText(planDescription);
            // 头部计划标题
            toolbarTitle2.setText(planDetail.getTitle());
            introList = planDetail.getIntroduceImgList();
            // 填充详情内容
            rcyDetails.setLayoutManager(new LinearLayoutManager(context) {
                // Vertical scrolling is turned off so drags go to the enclosing ScrollView and the
                // list scrolls along with the page.
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            detailsAdapter = new PlanDetailsAdapter(context, introList);
            rcyDetails.setAdapter(detailsAdapter);
            // Second section offset grows 360dp for each intro image minus 0.4 of one; with 3
            // images it is 166dp + 2.6 × 360dp = 1102dp, converted to pixels.
            offsetType2 = offsetType + (introList.size() - 0.4f) * UiUtils.dpToPx(360);


            // Day 计划列表
            String todayDate = DateUtils.formatAsDate(new Date());
            // 天的豪秒
            long longDate = DateUtils.parseDateToSeconds(todayDate) * 1000L;

            rcyWeek.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            planList = planDetail.getPlanList();
            if (planList != null) {
                for (int i = 0; i < planList.size(); i++) {
                    PlanInfo info = planList.get(i);
                    // Each day's millisecond date is cut to seconds, formatted as a date string
                    // and parsed back, so it compares with todayDate by calendar day and ignores
                    // the time of day.
                    String date = DateUtils.formatSecondsAsDate(info.getDate() / 1000 + "");
                    long tempDate = DateUtils.parseDateToSeconds(date) * 1000L;
                    // The first day equal to today becomes the selection, and its off-day flag
                    // decides the button state; later days are not checked.
                    if (longDate == tempDate) {
                        // 默认选中第几个
                        selectPosition = i;
                        // 判断训练日还是休息日
                        String str = info.getOffDay();
                        // A rest day disables the start button and shows the rest text; a training
                        // day enables it with the start text.
                        if (str.equals("true")) {
                            startPlanBtn.setEnabled(false);
                            startPlanBtn.setText(ResourceIds.app_today_rest);
                        } else {
                            startPlanBtn.setEnabled(true);
                            startPlanBtn.setText(ResourceIds.app_start_train);
                        }
                        break;
                    }
                }
            }

            // The adapter gets the same planList reference, and its highlight begins on the day
            // chosen above.
            weekAdapter = new PlanDayAdapter2(context, planList);
            weekAdapter.setSelectedPosition(selectPosition);
            rcyWeek.setAdapter(weekAdapter);
            // This listener uses planItemList and planItemAdapter, which are only created further
            // down; taps come in after initData2 has finished, so both exist by then.
            weekAdapter.setOnItemClickListener(new PlanDayAdapter2.OnDayClickListener() {
                @Override
                public void onDayClick(int position) {
                    // Moves the highlight to the tapped day and redraws the strip; selectPosition
                    // is not changed here.
                    weekAdapter.setSelectedPosition(position);
                    weekAdapter.notifyDataSetChanged();
                    if (planList != null && planList.size() > 0) {
                        PlanInfo info = planList.get(position);
                        String todayDate = DateUtils.formatAsDate(new Date());
                        // 天的豪秒
                        long longDate = DateUtils.parseDateToSeconds(todayDate) * 1000L;
                        if (info != null) {
                            // 获取训练日标识
                            String offDay = info.getOffDay();
                            // Rest days empty the item list and show the empty background.
                            if (offDay.equals("true")) {
                                // 显示空样式
                                planItemList.clear();
                                planItemAdapter.notifyDataSetChanged();
                                rlEmpty.setVisibility(View.VISIBLE);
                            } else {
                                // Like the today check above, the day's date is reduced to a
                                // calendar day; only today's items stay unlocked, and other days
                                // are shown locked.
                                String dateText = DateUtils.formatSecondsAsDate(info.getDate() / 1000 + "");
                                long tempDate = DateUtils.parseDateToSeconds(dateText) * 1000L;
                                // 判断是否是今天
                                if (tempDate == longDate) {
                                    // 是今天，可以点击
                                    planItemAdapter.setLocked(false);
                                } else {
                                    // 锁住点击
                                    planItemAdapter.setLocked(true);
                                }
                                // Replaces the list contents in place, keeping the same list
                                // object the adapter holds so notifyDataSetChanged picks up the
                                // change.
                                planItemList.clear();
                                if (info.getContentList() != null) {
                                    planItemList.addAll(info.getContentList());
                                }
                                planItemAdapter.notifyDataSetChanged();
                                // The empty background follows the final item count, so a training
                                // day with no contents still shows it.
                                if (planItemList.size() > 0) {
                                    rlEmpty.setVisibility(View.INVISIBLE);

                                } else {
                                    rlEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // 显示休息
                            rlEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // Created once and shared with planItemAdapter; the day-click handler refills it
            // rather than replacing it.
            planItemList = new ArrayList<>();
            if (planList != null && planList.size() > 0) {
                // Loads the contents of the preselected day; the empty background is only hidden
                // when there is at least one item, otherwise it keeps its layout default.
                List<PlanContent> planContentList = planList.get(selectPosition).getContentList();
                if (planContentList != null && planContentList.size() > 0) {
                    planItemList.addAll(planContentList);
                    rlEmpty.setVisibility(View.INVISIBLE);
                }
            }

            rcyPlan.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            planItemAdapter = new PlanItemAdapter(context, planItemList, false);
            rcyPlan.setAdapter(planItemAdapter);
            // pos is checked against the current list size before use, since the list may have
            // been refilled since the row was drawn.
            planItemAdapter.setOnItemClickListener(new PlanItemAdapter.OnItemActionListener() {
                @Override
                public void onAction(int pos, boolean locked) {
                    if (planItemList != null && pos < planItemList.size()) {
                        // Remembered so showWarmUp can copy this item's totals; it is only set by
                        // tapping a row.
                        selectPlanContent = planItemList.get(pos);
                        if (selectPlanContent != null) {
                            int type = selectPlanContent.getType();
                            // 1 action 2 sequence
                            if (type == 1) {
                                // 查看 Action
                                showLoading();
                                // Mode 0 here, and 1 from the start button, pair with the type
                                // checks in showCourse and showWarmUp, where 0 opens an info page
                                // and any other value starts playback.
                                presenter.loadPlanPage(selectPlanContent.getId(), 0, locked);
                            } else if (type == 2) {
                                // 查看 Sequence
                                showLoading();
                                presenter.loadPlanPageNext(selectPlanContent.getId(), 0, locked);
                            } else if (type == 3) {
                                // Sleep music only loads for an unlocked row; for types 1 and 2
                                // the lock flag is passed on to the presenter instead.
                                if (!locked) {
                                    // 睡眠音乐
                                    showLoading();
                                    presenter.loadSleepMusic(selectPlanContent.getId());
                                }

                            }
                        }
                    }
                }
            });
        }
        // View.setOnScrollChangeListener needs API 23, so on older devices the header and radio
        // sync do not happen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Each branch checks the current visibility first so the view is only updated
                    // when crossing offsetTop.
                    if (scrollY > offsetTop) {
                        if (rlHead.getVisibility() == View.INVISIBLE) {
                            rlHead.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (rlHead.getVisibility() == View.VISIBLE) {
                            rlHead.setVisibility(View.INVISIBLE);
                        }
                    }

                    // Only rbType3 is inspected because typeShow1 and typeShow2 always set both
                    // groups together; each helper runs once per crossing of offsetType2, not on
                    // every scroll event.
                    if (scrollY < (int) offsetType2) {
                        LogWriter.logTaggedSimple(TAG, "1");
                        if (!rbType3.isChecked()) {
                            typeShow1();
                        }
                    } else {
                        if (rbType3.isChecked()) {
                            LogWriter.logTaggedSimple(TAG, "2");
                            typeShow2();
                        }
                    }
                }
            });
        }
    }


    /**
     * Marks the first section in both groups; listeners are detached around the change so
     * setChecked does not call scrollTo and jump the page while the user is scrolling.
     */
    private void typeShow1() {
        clearTypeCheckListener();
        rbType1.setChecked(true);
        rbType2.setChecked(false);
        rbType3.setChecked(true);
        rbType4.setChecked(false);
        startTypeCheckListener();
    }

    /**
     * Same as typeShow1 for the second section.
     */
    private void typeShow2() {
        clearTypeCheckListener();
        rbType1.setChecked(false);
        rbType2.setChecked(true);
        rbType3.setChecked(false);
        rbType4.setChecked(true);
        startTypeCheckListener();
    }

    /**
     * Reattaches both group listeners; must follow every clearTypeCheckListener call or radio taps
     * stop scrolling.
     */
    private void startTypeCheckListener() {
        rgType.setOnCheckedChangeListener(typeCheckedChangeListener);
        rgType2.setOnCheckedChangeListener(typeCheckedChangeListener2);
    }

    private void clearTypeCheckListener() {
        rgType.setOnCheckedChangeListener(null);
        rgType2.setOnCheckedChangeListener(null);
    }


    // 选择
    private RadioGroup.OnCheckedChangeListener typeCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any id other than rb_type1, including -1 for a cleared group, scrolls to the second
            // section.
            if (checkedId == ViewIds.rb_type1) {
                // 滚动到第一个
                scrollView.scrollTo(0, (int) offsetType);
            } else {
                // 滚动到第2个
                scrollView.scrollTo(0, (int) offsetType2);
            }
        }
    };

    /**
     * Mirror of the first listener for the second radio group, keyed on rb_type3.
     */
    private RadioGroup.OnCheckedChangeListener typeCheckedChangeListener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == ViewIds.rb_type3) {
                // 滚动到第一个
                scrollView.scrollTo(0, (int) offsetType);
            } else {
                // 滚动到第2个
                scrollView.scrollTo(0, (int) offsetType2);
            }
        }
    };

    // 更多弹窗
    private CustomPopupWindow popupWindow;

    private void showPlanPop(View view) {
        // Returns early while a popup is open so repeated taps do not stack windows.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // The item listener wires the two rows of the inflated popup layout each time a popup is
        // built.
        popupWindow = new CustomPopupWindow.Builder(this.context)
                .setBackgroundAlpha(1f)
                .setView(LayoutIds.view_plan_pop)
                .setAnimationStyle(R.style.Pop_Anim_Down)
                .setItemListener((contentView, layoutResId) -> {
                    // 闹铃设置
                    RelativeLayout rlClock = contentView.findViewById(ViewIds.rl_clock);
                    // 删除
                    RelativeLayout rlDelete = contentView.findViewById(ViewIds.rl_delete);

                    // Each row dismisses the popup before acting, so it is gone when the next
                    // screen or loading view appears.
                    rlClock.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        PlanClockActivity2.start(this, planDetail);
                    });

                    rlDelete.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        showLoading();
                        // Loading stays visible until a callback hides it, such as onPlanCancel,
                        // which closes this screen, or onPlanEmpty, which shows a failure message.
                        presenter.loadPlanById(planDetail.getPlanId());
                    });
                })
                .setOutsideTouchable(true)
                .build();
        // Anchored under whichever more button was tapped.
        popupWindow.showAsDropDown(view);
    }


    /**
     * 接收传入数据
     */

    private void readBundleData() {
        // A missing Intent or extras leaves planDetail null, and initData2 then skips building the
        // content.
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // The key must match the one written by start().
                planDetail = bundle.getParcelable("data");
            }
        }
    }

    /**
     * Required by PlanDetailView; this screen does nothing with these results.
     */
    @Override
    public void showPlanDetail(PlanDetail detail) {

    }

    @Override
    public void showPlanList(List<PlanDetail> detail) {

    }

    @Override
    public void onPlanStart() {

    }

    /**
     * The pause, resume and stop callbacks only clear the loading state.
     */
    @Override
    public void onPlanPause() {
        hideLoading();
    }

    @Override
    public void onPlanResume() {
        hideLoading();
    }

    @Override
    public void onPlanStop() {
        hideLoading();
    }

    @Override
    public void onPlanEnd() {

    }

    @Override
    public void onPlanError() {

    }

    @Override
    public void onPlanRetry() {

    }

    @Override
    public void onPlanDone() {

    }

    @Override
    public void showSleepMusic(SleepMusicInfo info) {
        // Tags the loaded music with the current plan's id and title before opening the player;
        // planDetail must be set.
        hideLoading();
        info.setPlanId(planDetail.getPlanId());
        info.setPlanTitle(planDetail.getTitle());
        SleepMusicPlayActivity.startWithFlag(context, info,true);
    }

    /**
     * Hides loading and closes the screen.
     */
    @Override
    public void onPlanCancel() {
        hideLoading();
        finish();
    }

    /**
     * Keeps the screen open and reports the failure text.
     */
    @Override
    public void onPlanEmpty() {
        hideLoading();
        showMessage(getString(ResourceIds.app_end_plan_fail));

    }

    @Override
    public void onPlanRefresh() {

    }

    /**
     * 显示课程信息
     */
    @Override
    public void showCourse(CourseData data, int type, boolean isLocked) {
        // Attaches the plan id to the loaded course before opening the next screen; planDetail
        // must be set.
        hideLoading();
        data.setPlanId(planDetail.getPlanId());
        // Type 0 opens the course info page with the lock flag; any other type starts playback.
        if (type == 0) {
            CourseInfoActivity.start(context, data, isLocked, 6);
        } else {
            // Publishes the queue through the AppSession singleton for the player to read;
            // tempAutoPlayList is only assigned in the start-button branch of onClick.
            AutoPlay autoPlay = new AutoPlay();
            autoPlay.setContentList(tempAutoPlayList);
            AppSession.getInstance().setAutoPlay(autoPlay);
            CoursePlayActivity.start6(context, data, 6);
        }
    }

    @Override
    public void showPlanCount(int count) {

    }

    /**
     * 显示热身信息
     */
    @Override
    public void showWarmUp(WarmUpDetail detail, int type, boolean isLocked) {
        // Builds a one-item CourseData around the loaded warm-up so the action screens can use it.
        hideLoading();
        // Copies totals from the last tapped row; when playback comes from the start button this
        // may still hold an earlier tap or be null.
        if (this.selectPlanContent != null) {
            detail.setTotalPlayingTime(this.selectPlanContent.getTotalPlayingTime());
            detail.setTotalActionCounts(this.selectPlanContent.getTotalActionCounts());
        }

        // 组装数据给处理Action页面
        CourseData courseData = new CourseData();
        // The warm-up is added by reference, so later changes to detail are also seen through
        // courseData.
        courseData.setPlanId(planDetail.getPlanId());
        List<WarmUpDetail> data = new ArrayList<>();
        data.add(detail);
        courseData.setWarmUpDetail(data);
        courseData.setCourseTitle(detail.getActionTitle());
        courseData.setCal(detail.getCal());
        // 在这分count
        String actionType = detail.getActionType();
        // Count-based actions get their duration as per-count duration times count, for example 30
        // × 10 = 300, written to both the course and the warm-up; other types use the warm-up's
        // total playing time.
        if (actionType != null && actionType.equals("count")) {
            courseData.setCourseDuration(detail.getActionDuration() * detail.getTotalActionCounts());
            // 自带的总时长
            detail.setTotalPlayingTime(detail.getActionDuration() * detail.getTotalActionCounts());
        } else {
            courseData.setCourseDuration(detail.getTotalPlayingTime());
        }
        LogWriter.logTaggedSimple(TAG, courseData.toString());
        // Type 0 opens the action info page; any other type publishes the auto-play queue and
        // starts playback with code 3.
        if (type == 0) {
            ActionInfoActivity2.start(context, courseData, isLocked);
        } else {

            AutoPlay autoPlay = new AutoPlay();
            autoPlay.setContentList(tempAutoPlayList);
            AppSession.getInstance().setAutoPlay(autoPlay);

            CoursePlayActivity.start6(context, courseData, 3);
        }
    }

    /**
     * The base toolbar is hidden because this layout has its own back and more buttons in two
     * headers.
     */
    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Runs after the base setup and replaces immersionBar with dark status icons and dark
        // navigation icons on the ColorRes.color_write bar color.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor(ColorRes.color_write);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
    }


    @Override
    public void onClick(View view) {
        // The base handler runs first for every click.
        super.onClick(view);
        int id = view.getId();
        // Both back buttons close the screen, and both more buttons open the same popup under
        // themselves.
        if (id == ViewIds.ib_back) {
            finish();
        } else if (id == ViewIds.ib_back2) {
            finish();
        } else if (id == ViewIds.ib_more) {
            // 更多
            showPlanPop(toolbarClock);
        } else if (id == ViewIds.ib_more2) {
            // 更多
            showPlanPop(toolbarClock2);
        } else if (id == ViewIds.btn_start_train) {
            if (planList != null && selectPosition < planList.size()) {
                // Uses selectPosition, the day picked in initData2, and takes that day's contents
                // as the auto-play queue for showCourse and showWarmUp.
                PlanInfo info = planList.get(selectPosition);
                if (info != null) {
                    // 当前的天的自动播放列表
                    tempAutoPlayList = info.getContentList();
                    if (tempAutoPlayList != null && tempAutoPlayList.size() > 0) {
                        // 获取第一个
                        PlanContent firstContent = tempAutoPlayList.get(0);
                        if (firstContent != null) {
                            int type = firstContent.getType();
                            // The first item decides what loads, in playback mode 1 and never
                            // locked.
                            if (type == 1) {
                                // 查看 Action
                                showLoading();
                                presenter.loadPlanPage(firstContent.getId(), 1, false);
                            } else if (type == 2) {
                                // 查看 Sequence
                                showLoading();
                                presenter.loadPlanPageNext(firstContent.getId(), 1, false);
                            } else {
                                // Every type other than 1 and 2 loads sleep music, whatever the
                                // lock state.
                                showLoading();
                                presenter.loadSleepMusic(firstContent.getId());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the plan under the "data" key that readBundleData reads, and opens this activity.
     */
    public static void start(Context context, PlanDetail planDetail) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", planDetail);
        intent.putExtras(bundle);
        intent.setClass(context, PlanDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Further PlanDetailView results this screen does not use.
     */
    @Override
    public void showPlanExtras(List<PlanExtra> extraList) {

    }

    @Override
    public void onPlanLoaded() {

    }

    @Override
    public void showHistoryPlan(HistoryPlan historyPlan) {

    }

    /**
     * Layout holding every view id looked up in setupViews.
     */
    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_plan_detail;
    }
}
