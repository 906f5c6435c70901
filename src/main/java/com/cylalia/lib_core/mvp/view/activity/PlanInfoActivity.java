/*
 * Presents one plan handed over as a Parcelable PlanDetail: a header, intro images, a day strip
 * and the items of the chosen day, all stacked in one ScrollView. Tapping an item records it and
 * asks the presenter for a page chosen by the item's type. showWarmUp and showCourse hide the
 * loading indicator and open the next screen with a CourseData. Two radio groups act as tabs that
 * jump the scroll view to fixed offsets. A scroll listener shows a floating header and keeps both
 * groups' checked state in step with the position, detaching the group listeners while it does so.
 * onResume picks between the join and membership buttons; join opens a week screen, and an OK
 * result from that screen also closes this one.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.SingletonNavigator;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.PlanDayAdapter;
import com.cylalia.lib_core.adapter.PlanDetailsAdapter;
import com.cylalia.lib_core.adapter.PlanItemAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.PlanContent;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.PlanInfo;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import app.contract.PlanDetailView;
import app.contract.PlanListApi;

import app.presenter.PlanPresenter;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PlanListApi is the presenter contract; createPresenter2 returns a PlanPresenter that calls back
 * into this view.
 */
public class PlanInfoActivity extends BaseBluetoothDataActivity<PlanListApi> implements PlanDetailView {
    /**
     * Tag for the CourseData log line written in showWarmUp.
     */
    private final String TAG = PlanInfoActivity.class.getSimpleName();

    private ImageButton ibBack;
    private ImageButton ibBack2;
    private TextView tvToolbarTitle;
    private ScrollView svInfo;
    private ImageView ivHeadImg;
    private TextView tvTitle;
    private TextView tvDes;
    private RadioGroup rgType1;
    private RadioButton rbType1;
    private RadioButton rbType2;
    private RecyclerView rcyDetails;
    private TextView tvPlanWeekDes;
    private RecyclerView dayRecycler;
    private RecyclerView itemRecycler;
    private RelativeLayout rlDataEmpty;
    private Button btnVip;
    private Button btnJoin;
    private RelativeLayout rlHead;
    private RadioGroup rgType2;
    private RadioButton rbType3;
    private RadioButton rbType4;

    /**
     * Labels 1..count for the day strip, built in initData2.
     */
    private List<Integer> dayList;
    private PlanDayAdapter dayAdapter;
    private List<PlanContent> contentList;
    private PlanItemAdapter itemAdapter;
    private List<String> introImgList;
    private PlanDetailsAdapter detailsAdapter;
    /**
     * Read from the intent and used throughout, including in onResume and in the presenter
     * callbacks that set the plan id.
     */
    private PlanDetail planDetail;
    /**
     * The last item tapped, kept so showWarmUp can copy its totals into the warm-up data.
     */
    private PlanContent selectedContent;

    // scroll offsets: header shown past the first, tabs jump to the other two
    private float tabShowOffset = UiUtils.dpToPx(156.0F);
    /**
     * Scroll target of the first tab. It is 10dp past tabShowOffset, so jumping to the first tab
     * also brings up the floating header.
     */
    private float firstTabOffset = UiUtils.dpToPx(166.0F);
    /**
     * Initial value only; initData2 recomputes it from the number of intro images.
     */
    private float secondTabOffset = UiUtils.dpToPx(400.0F);

    /**
     * Passes the whole PlanDetail as a Parcelable under the key "data".
     */
    public static void start(Context context, PlanDetail data) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        intent.putExtras(bundle);
        intent.setClass(context, PlanInfoActivity.class);
        context.startActivity(intent);
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // planDetail stays null when there are no extras; initData2 then skips all content
                // setup.
                planDetail = bundle.getParcelable("data");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_plan_info;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        readIntentData();
        if (planDetail != null) {
            GlideImageLoader.getInstance(context).loadImage(planDetail.getHeadImg(), ivHeadImg);

            tvTitle.setText(planDetail.getTitle());
            tvToolbarTitle.setText(planDetail.getTitle());
            tvDes.setText(getString(ResourceIds.app_plan_des, ("" + planDetail.getWeek()), ("" + planDetail.getDay())));

            // With 4 weeks of 3 days, count = 12 training days and rest = 4 × 4 = 16 rest days.
            int count = planDetail.getWeek() * planDetail.getDay();
            int rest = planDetail.getWeek() * (7 - planDetail.getDay());
            tvPlanWeekDes.setText(getString(ResourceIds.app_plan_week_des, ("" + planDetail.getWeek()), ("" + count), ("" + rest)));

            introImgList = planDetail.getIntroduceImgList();
            // Vertical scrolling is turned off so the outer ScrollView alone scrolls the page.
            rcyDetails.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            detailsAdapter = new PlanDetailsAdapter(context, introImgList);
            rcyDetails.setAdapter(detailsAdapter);
            // With 3 intro images this gives 166dp + 2.6 × 360dp = 1102dp, converted to pixels.
            // With no images it gives 166 − 144 = 22dp.
            secondTabOffset = firstTabOffset + (introImgList.size() - 0.4f) * UiUtils.dpToPx(360.0F);

            dayList = new ArrayList<>();
            // One strip entry per training day, numbered from 1; with count 12 the strip shows 1
            // to 12.
            for (int i = 1; i <= count; ++i) {
                dayList.add(i);
            }
            dayRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            dayAdapter = new PlanDayAdapter(context, dayList);
            dayRecycler.setAdapter(dayAdapter);
            dayAdapter.setOnItemClickListener(new PlanDayAdapter.OnDayClickListener() {

                @Override
                public void onDayClick(int position) {
                    dayAdapter.setSelectedPosition(position);
                    dayAdapter.notifyDataSetChanged();
                    if (planDetail != null) {
                        // The strip position indexes planList directly, so planList must hold at
                        // least as many entries as the strip has days.
                        List<PlanInfo> list = planDetail.getPlanList();
                        if (list != null) {
                            // Cleared first, so a day without items shows nothing left over from
                            // the previous day.
                            contentList.clear();
                            List<PlanContent> contents = list.get(position).getContentList();
                            if (contents != null && contents.size() > 0) {
                                contentList.addAll(contents);
                                rlDataEmpty.setVisibility(View.INVISIBLE);
                            } else {
                                rlDataEmpty.setVisibility(View.VISIBLE);
                            }
                            itemAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            // Shows the first day at start. The empty panel is hidden only when that day has
            // items; otherwise it keeps its visibility from the layout.
            contentList = new ArrayList<>();
            List<PlanInfo> list = planDetail.getPlanList();
            if (list != null && list.size() > 0) {
                List<PlanContent> contents = list.get(0).getContentList();
                if (contents != null && contents.size() > 0) {
                    contentList.addAll(contents);
                    rlDataEmpty.setVisibility(View.INVISIBLE);
                }
            }
            // Same as the details list: the outer ScrollView does the scrolling.
            itemRecycler.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            itemAdapter = new PlanItemAdapter(context, contentList, true);
            itemRecycler.setAdapter(itemAdapter);
            itemAdapter.setOnItemClickListener(new PlanItemAdapter.OnItemActionListener() {

                @Override
                public void onAction(int position, boolean isVip) {
                    // The position is checked against the current list before use.
                    if (contentList != null && position < contentList.size()) {
                        selectedContent = contentList.get(position);
                        if (selectedContent != null) {
                            int type = selectedContent.getType();
                            // Type 1 requests loadPlanPage and type 2 loadPlanPageNext, both for
                            // page 0 with the tapped item's id. Any other type does nothing and
                            // shows no loading indicator.
                            if (type == 1) {
                                showLoading();
                                presenter.loadPlanPage(selectedContent.getId(), 0, isVip);
                            } else if (type == 2) {
                                showLoading();
                                presenter.loadPlanPageNext(selectedContent.getId(), 0, isVip);
                            }
                        }
                    }
                }
            });
        }

        // View.setOnScrollChangeListener exists only from API 23, so older devices get neither the
        // floating header nor the tab sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            svInfo.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //scrollY为当前滑动的距离
                    if (scrollY > tabShowOffset) {
                        // The visibility is changed only when the position crosses tabShowOffset,
                        // not on every scroll event.
                        if (rlHead.getVisibility() == View.INVISIBLE) {
                            rlHead.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (rlHead.getVisibility() == View.VISIBLE) {
                            rlHead.setVisibility(View.INVISIBLE);
                        }
                    }
                    // rbType3's checked state records which section is current, so the buttons are
                    // rewritten only when scrollY crosses secondTabOffset. For example, at 1102dp,
                    // scrolling from 1000dp to 1200dp flips both groups to their second buttons
                    // once.
                    if (scrollY < (int) secondTabOffset) {
                        if (!rbType3.isChecked()) {
                            // The listeners come off while the buttons are set here; otherwise
                            // each setChecked would fire scrollTo and pull the view back to a tab
                            // offset in the middle of the user's scroll.
                            clearRadioListeners();
                            rbType1.setChecked(true);
                            rbType2.setChecked(false);

                            rbType3.setChecked(true);
                            rbType4.setChecked(false);
                            bindRadioListeners();
                        }
                    } else {
                        if (rbType3.isChecked()) {
                            clearRadioListeners();
                            rbType1.setChecked(false);
                            rbType2.setChecked(true);

                            rbType3.setChecked(false);
                            rbType4.setChecked(true);
                            bindRadioListeners();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Dark status bar text, a color_write navigation bar and dark navigation icons; init()
        // applies the settings.
        immersionBar.statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    public void onPlanLoaded() {

    }

    @Override
    protected void setupViews() {
        ibBack = (ImageButton) findViewById(ViewIds.ib_back);
        ibBack2 = (ImageButton) findViewById(ViewIds.ib_back2);
        tvToolbarTitle = (TextView) findViewById(ViewIds.tv_toolbar2);
        svInfo = (ScrollView) findViewById(ViewIds.sv_info);
        ivHeadImg = (ImageView) findViewById(ViewIds.iv_head_img);
        tvTitle = (TextView) findViewById(ViewIds.tv_title);
        tvDes = (TextView) findViewById(ViewIds.tv_des);

        rgType1 = (RadioGroup) findViewById(ViewIds.rg_type1);
        rbType1 = (RadioButton) findViewById(ViewIds.rb_type1);
        rbType2 = (RadioButton) findViewById(ViewIds.rb_type2);
        rcyDetails = (RecyclerView) findViewById(ViewIds.rcy_details);
        tvPlanWeekDes = (TextView) findViewById(ViewIds.tv_plan_week_des);
        // The day strip is bound to the vp_week id.
        dayRecycler = (RecyclerView) findViewById(ViewIds.vp_week);
        itemRecycler = (RecyclerView) findViewById(ViewIds.rcy_plan_item);
        rlDataEmpty = (RelativeLayout) findViewById(ViewIds.rl_data_empty);
        btnVip = (Button) findViewById(ViewIds.btn_vip);
        btnJoin = (Button) findViewById(ViewIds.btn_join);

        rlHead = (RelativeLayout) findViewById(ViewIds.rl_head);
        rgType2 = (RadioGroup) findViewById(ViewIds.rg_type2);
        rbType3 = (RadioButton) findViewById(ViewIds.rb_type3);
        rbType4 = (RadioButton) findViewById(ViewIds.rb_type4);

        ibBack.setOnClickListener(this);
        ibBack2.setOnClickListener(this);
        btnVip.setOnClickListener(this);
        btnJoin.setOnClickListener(this);

        // Both groups start on their first button. The listeners are attached afterwards, so this
        // initial check does not scroll.
        rbType1.setChecked(true);
        rbType3.setChecked(true);
        bindRadioListeners();
    }

    @Override
    public void showPlanExtras(List<PlanExtra> list) {

    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected PlanListApi createPresenter2() {
        return new PlanPresenter(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onPlanEmpty() {

    }

    @Override
    public void showPlanDetail(PlanDetail data) {

    }

    @Override
    public void showHistoryPlan(HistoryPlan data) {

    }

    @Override
    public void onPlanRefresh() {

    }

    @Override
    public void showWarmUp(WarmUpDetail data, int day, boolean isVip) {
        // Closes the loading indicator that onAction showed.
        hideLoading();
        // The totals are copied from the tapped item before the "count" calculation below, so that
        // calculation uses the item's action count.
        if (selectedContent != null) {
            data.setTotalPlayingTime(selectedContent.getTotalPlayingTime());
            data.setTotalActionCounts(selectedContent.getTotalActionCounts());
        }

        CourseData courseData = new CourseData();
        // Takes the plan id from planDetail, not from the day argument.
        courseData.setPlanId(planDetail.getPlanId());
        List<WarmUpDetail> list = new ArrayList<>();
        list.add(data);
        courseData.setWarmUpDetail(list);
        courseData.setCourseTitle(data.getActionTitle());
        courseData.setCal(data.getCal());
        String actionType = data.getActionType();
        // For a "count" action with actionDuration 5 and totalActionCounts 20, the course duration
        // is 100, and 100 is also written back as the data's totalPlayingTime. Any other type uses
        // totalPlayingTime unchanged.
        if (actionType != null && actionType.equals("count")) {
            courseData.setCourseDuration(data.getActionDuration() * data.getTotalActionCounts());
            data.setTotalPlayingTime(data.getActionDuration() * data.getTotalActionCounts());
        } else {
            courseData.setCourseDuration(data.getTotalPlayingTime());
        }
        LogWriter.logTaggedSimple(TAG, courseData.toString());

        // The isVip flag from the callback is passed on to the action screen.
        ActionInfoActivity2.start(context, courseData, isVip);
    }

    @Override
    public void onPlanStart() {

    }

    @Override
    public void showPlanCount(int days) {

    }

    @Override
    public void showSleepMusic(SleepMusicInfo data) {

    }

    @Override
    public void onPlanStop() {

    }

    @Override
    public void onPlanPause() {
        // Here, as in onPlanResume, the only effect is closing the loading indicator.
        hideLoading();
    }

    @Override
    public void onPlanResume() {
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
    public void showCourse(CourseData data,int planId, boolean isVip) {
        hideLoading();
        // Overwrites the course's plan id with this plan's id, ignoring the planId argument.
        data.setPlanId(planDetail.getPlanId());
        CourseInfoActivity.start(context, data, isVip, 6);
    }

    @Override
    public void showPlanList(List<PlanDetail> planList) {

    }

    private void bindRadioListeners() {
        // In each group the first button jumps to firstTabOffset and any other to secondTabOffset;
        // the float offsets are truncated to whole pixels.
        rgType1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ViewIds.rb_type1) {
                    svInfo.scrollTo(0, (int) firstTabOffset);
                } else {
                    svInfo.scrollTo(0, (int) secondTabOffset);
                }
            }
        });
        rgType2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ViewIds.rb_type3) {
                    svInfo.scrollTo(0, (int) firstTabOffset);
                } else {
                    svInfo.scrollTo(0, (int) secondTabOffset);
                }
            }
        });
    }

    private void clearRadioListeners() {
        // Used around programmatic setChecked calls so they do not trigger scrolling.
        rgType1.setOnCheckedChangeListener(null);
        rgType2.setOnCheckedChangeListener(null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the week screen returns RESULT_OK, this screen closes as well.
        if (requestCode == PlanWeekActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.ib_back) {
            finish();
        } else if (id == ViewIds.ib_back2) {
            finish();
        } else if (id == ViewIds.btn_vip) {
            SingletonNavigator.getInstance().openVip(context);
        } else if (id == ViewIds.btn_join) {
            // The week screen is started from this activity; the REQUEST_CODE check in
            // onActivityResult handles its result.
            PlanWeekActivity.launch(this, planDetail);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Free plans and members see the join button; others see the membership button. This runs
        // on every resume, so it is checked again when returning from another screen.
        if (planDetail.isFree()) {
            btnJoin.setVisibility(View.VISIBLE);
            btnVip.setVisibility(View.INVISIBLE);
        } else {
            if (AppSession.getInstance().isAppMember()) {
                btnJoin.setVisibility(View.VISIBLE);
                btnVip.setVisibility(View.INVISIBLE);
            } else {
                btnJoin.setVisibility(View.INVISIBLE);
                btnVip.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Ignored on this screen, like the other empty callbacks.
     */
    @Override
    public void onPlanDone() {

    }

    @Override
    public void onPlanCancel() {

    }
}
