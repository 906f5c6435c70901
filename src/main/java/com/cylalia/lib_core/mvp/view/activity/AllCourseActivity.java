/*
 * Shows a paged list of courses narrowed by coach sex, level, type and duration, with
 * pull-to-refresh and load-more. Each of the four header labels opens a dialog. The dialog toggles
 * selection state kept in the activity's fields, and its confirm button writes that state into the
 * single shared filter and calls reloadCourses. Every request goes through the presenter. Results
 * arrive in showSearchResult, which replaces the list for page 1 and appends for later pages.
 * hasMore, taken from each response, decides whether load-more asks for another page. Tapping a
 * row asks the presenter for that course's detail, which comes back through showCourseData and
 * opens the detail screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylalia.lib_core.adapter.CourseAdapter3;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.CourseFilter;
import com.cylalia.lib_core.bean.course.CourseResult;
import com.cylalia.lib_core.bean.course.CourseSearchResult;
import com.cylalia.lib_core.bean.course.PlanInfo;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.PlanContent;
import com.cylalia.lib_core.widgets.LayoutDialog;

import app.contract.CourseDetailView;
import app.contract.CourseView2;

import app.presenter.CoursePlanPresenter;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选列表界面
 */
public class AllCourseActivity extends BaseBluetoothDataActivity<CourseView2> implements CourseDetailView,
		OnRefreshListener, OnLoadMoreListener {

	/**
	 * Header labels that open the four filter dialogs; setupViews routes their clicks to this
	 * activity's onClick.
	 */
	private TextView tvCoach;
	private TextView tvLevel;
	private TextView tvType;
	private TextView tvDuration;
	/**
	 * Hosts both pull-to-refresh and load-more; every path that starts a request must end with
	 * finishRefresh or finishLoadMore so its indicator stops.
	 */
	private SmartRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	/**
	 * Shown in place of the list whenever the current result set is empty.
	 */
	private RelativeLayout noDataLayout;

	/**
	 * The adapter is built over the same courses list, so the list is changed in place and then
	 * notifyDataSetChanged is called rather than being reassigned.
	 */
	private CourseAdapter3 adapter;
	private List<CourseData> courses;
	/**
	 * One instance holds all criteria plus paging; each dialog changes only its own field, so
	 * earlier choices from the other dialogs stay in force across reloads.
	 */
	private CourseFilter filter;

	/**
	 * Null until the user picks in the coach dialog; true maps to "male", false to "female".
	 */
	private Boolean coachSex;
	/**
	 * Slot i is sent as "L" + (i + 1), so the five slots cover L1 to L5.
	 */
	private boolean[] levelSelected = {false, false, false, false, false};
	/**
	 * Slot i is sent as the number i + 1, so the six slots cover 1 to 6.
	 */
	private boolean[] typeSelected = {false, false, false, false, false, false};
	/**
	 * Slot i is sent as the word for i + 1, from "one" to "six".
	 */
	private boolean[] durationSelected = {false, false, false, false, false, false};

	/**
	 * Pages are 1-based and requested 20 at a time.
	 */
	private int pageNum = 1;
	/**
	 * Starts true so the first load-more is allowed; each response then overwrites it from its
	 * next-page flag.
	 */
	private boolean hasMore = true;

	/**
	 * Multi-select dialog for duration. Toggles write straight into durationSelected, so they
	 * persist into the next opening even when the dialog is closed without confirming, but only
	 * confirm copies them into the filter.
	 */
	private void showDurationDialog() {

		LayoutDialog dialog = new LayoutDialog(context);
		dialog.setLayout(LayoutIds.view_options_duration_dialog, new LayoutDialog.OnViewInflatedListener() {
			@Override
			public void onViewInflated(View view) {
				//初始化控件
				View rlPart1 = view.findViewById(ViewIds.rl_part1);
				View rlPart2 = view.findViewById(ViewIds.rl_part2);
				View rlPart3 = view.findViewById(ViewIds.rl_part3);
				View rlPart4 = view.findViewById(ViewIds.rl_part4);
				View rlPart5 = view.findViewById(ViewIds.rl_part5);
				View rlPart6 = view.findViewById(ViewIds.rl_part6);
				AppCompatImageView ivPart1 = view.findViewById(ViewIds.iv_part1);
				AppCompatImageView ivPart2 = view.findViewById(ViewIds.iv_part2);
				AppCompatImageView ivPart3 = view.findViewById(ViewIds.iv_part3);
				AppCompatImageView ivPart4 = view.findViewById(ViewIds.iv_part4);
				AppCompatImageView ivPart5 = view.findViewById(ViewIds.iv_part5);
				AppCompatImageView ivPart6 = view.findViewById(ViewIds.iv_part6);
				// Check marks start from the stored selection, so reopening the dialog shows
				// earlier choices.
				ivPart1.setVisibility(durationSelected[0] ? View.VISIBLE : View.GONE);
				ivPart2.setVisibility(durationSelected[1] ? View.VISIBLE : View.GONE);
				ivPart3.setVisibility(durationSelected[2] ? View.VISIBLE : View.GONE);
				ivPart4.setVisibility(durationSelected[3] ? View.VISIBLE : View.GONE);
				ivPart5.setVisibility(durationSelected[4] ? View.VISIBLE : View.GONE);
				ivPart6.setVisibility(durationSelected[5] ? View.VISIBLE : View.GONE);
				TextView tvPos = view.findViewById(ViewIds.tv_pos);
				TextView tvTitle = view.findViewById(ViewIds.tv_title);
				tvTitle.setText(getString(ResourceIds.app_course_duration));
				//设置监听器
				rlPart1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (durationSelected[0]) {
							durationSelected[0] = false;
						} else {
							durationSelected[0] = true;
						}
						ivPart1.setVisibility(durationSelected[0] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (durationSelected[1]) {
							durationSelected[1] = false;
						} else {
							durationSelected[1] = true;
						}
						ivPart2.setVisibility(durationSelected[1] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (durationSelected[2]) {
							durationSelected[2] = false;
						} else {
							durationSelected[2] = true;
						}
						ivPart3.setVisibility(durationSelected[2] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (durationSelected[3]) {
							durationSelected[3] = false;
						} else {
							durationSelected[3] = true;
						}
						ivPart4.setVisibility(durationSelected[3] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (durationSelected[4]) {
							durationSelected[4] = false;
						} else {
							durationSelected[4] = true;
						}
						ivPart5.setVisibility(durationSelected[4] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (durationSelected[5]) {
							durationSelected[5] = false;
						} else {
							durationSelected[5] = true;
						}
						ivPart6.setVisibility(durationSelected[5] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				// Confirm joins the chosen slots in index order; for example slots 0 and 2 give
				// "one,three".
				tvPos.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < durationSelected.length; i++) {
							if (durationSelected[i]) {// one,two,three,four,five,six
								if (i == 0) {
									sb.append("one,");
								} else if (i == 1) {
									sb.append("two,");
								} else if (i == 2) {
									sb.append("three,");
								} else if (i == 3) {
									sb.append("four,");
								} else if (i == 4) {
									sb.append("five,");
								} else if (i == 5) {
									sb.append("six,");
								}
							}
						}
						// Length 0 means nothing was chosen, so the duration criterion is cleared
						// to null rather than sent as an empty string.
						if (sb.length() > 0) {
							sb.deleteCharAt(sb.length() - 1);//去除最后一个逗号
							filter.setDuration(sb.toString());
						} else {
							filter.setDuration(null);
						}
						// New criteria mean earlier pages no longer apply, so loading restarts at
						// page 1 before the dialog closes.
						reloadCourses();
						dialog.dismiss();
					}
				});
				// Tapping outside the content on the root view closes the dialog without touching
				// the filter.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		}).show();
	}

	//展示教练选择界面
	private void showCoachDialog() {

		// Single-choice dialog for coach sex.
		LayoutDialog dialog = new LayoutDialog(context);
		dialog.setLayout(LayoutIds.view_options_gender_dialog, new LayoutDialog.OnViewInflatedListener() {
			@Override
			public void onViewInflated(View view) {
				//初始化控件
				RelativeLayout maleLayout = view.findViewById(ViewIds.male_layout);
				RelativeLayout femaleLayout = view.findViewById(ViewIds.female_layout);
				AppCompatImageView maleIv = view.findViewById(ViewIds.male_iv);
				AppCompatImageView femaleIv = view.findViewById(ViewIds.female_iv);
				TextView tvPos = view.findViewById(ViewIds.tv_pos);
				TextView tvTitle = view.findViewById(ViewIds.tv_title);
				tvTitle.setText(getString(ResourceIds.app_choose_coach));
				//更新选择状态
				if (coachSex != null) {
					maleIv.setVisibility(coachSex ? View.VISIBLE : View.GONE);
					femaleIv.setVisibility(coachSex ? View.GONE : View.VISIBLE);
				} else {
					maleIv.setVisibility(View.GONE);
					femaleIv.setVisibility(View.GONE);
				}
				//设置监听器
				maleLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						coachSex = true;
						maleIv.setVisibility(View.VISIBLE);
						femaleIv.setVisibility(View.GONE);
					}
				});
				femaleLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						coachSex = false;
						maleIv.setVisibility(View.GONE);
						femaleIv.setVisibility(View.VISIBLE);
					}
				});
				tvPos.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Nothing is applied or reloaded until a choice exists. No path in this
						// dialog sets coachSex back to null, so once chosen, a coach criterion
						// stays in the filter.
						if (coachSex != null) {
							filter.setCoachSex(coachSex ? "male" : "female");
							reloadCourses();
						}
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

	//弹出等级对话框
	private void showLevelDialog() {
		// Multi-select dialog for level; it works like the duration dialog over levelSelected.
		LayoutDialog dialog = new LayoutDialog(context);
		dialog.setLayout(LayoutIds.view_options_level_dialog, new LayoutDialog.OnViewInflatedListener() {
			@Override
			public void onViewInflated(View view) {
				//初始化控件
				View rlPart1 = view.findViewById(ViewIds.rl_part1);
				View rlPart2 = view.findViewById(ViewIds.rl_part2);
				View rlPart3 = view.findViewById(ViewIds.rl_part3);
				View rlPart4 = view.findViewById(ViewIds.rl_part4);
				View rlPart5 = view.findViewById(ViewIds.rl_part5);
				AppCompatImageView ivPart1 = view.findViewById(ViewIds.iv_part1);
				AppCompatImageView ivPart2 = view.findViewById(ViewIds.iv_part2);
				AppCompatImageView ivPart3 = view.findViewById(ViewIds.iv_part3);
				AppCompatImageView ivPart4 = view.findViewById(ViewIds.iv_part4);
				AppCompatImageView ivPart5 = view.findViewById(ViewIds.iv_part5);
				ivPart1.setVisibility(levelSelected[0] ? View.VISIBLE : View.GONE);
				ivPart2.setVisibility(levelSelected[1] ? View.VISIBLE : View.GONE);
				ivPart3.setVisibility(levelSelected[2] ? View.VISIBLE : View.GONE);
				ivPart4.setVisibility(levelSelected[3] ? View.VISIBLE : View.GONE);
				ivPart5.setVisibility(levelSelected[4] ? View.VISIBLE : View.GONE);
				TextView tvPos = view.findViewById(ViewIds.tv_pos);
				TextView tvTitle = view.findViewById(ViewIds.tv_title);
				tvTitle.setText(getString(ResourceIds.app_course_level));
				//设置监听器
				rlPart1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (levelSelected[0]) {
							levelSelected[0] = false;
						} else {
							levelSelected[0] = true;
						}
						ivPart1.setVisibility(levelSelected[0] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (levelSelected[1]) {
							levelSelected[1] = false;
						} else {
							levelSelected[1] = true;
						}
						ivPart2.setVisibility(levelSelected[1] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (levelSelected[2]) {
							levelSelected[2] = false;
						} else {
							levelSelected[2] = true;
						}
						ivPart3.setVisibility(levelSelected[2] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (levelSelected[3]) {
							levelSelected[3] = false;
						} else {
							levelSelected[3] = true;
						}
						ivPart4.setVisibility(levelSelected[3] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (levelSelected[4]) {
							levelSelected[4] = false;
						} else {
							levelSelected[4] = true;
						}
						ivPart5.setVisibility(levelSelected[4] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				tvPos.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds the level list in index order; for example slots 0 and 3 give
						// "L1,L4", and no selection sets the difficulty to null.
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < levelSelected.length; i++) {
							if (levelSelected[i]) {
								sb.append(("L" + (i + 1)) + ",");
							}
						}
						if (sb.length() > 0) {
							sb.deleteCharAt(sb.length() - 1);//去除最后一个逗号
							filter.setCourseDifficulty(sb.toString());
						} else {
							filter.setCourseDifficulty(null);
						}
						reloadCourses();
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

	//展示类型选择界面
	private void showTypeDialog() {
		// Multi-select dialog for course type; it works like the duration dialog over
		// typeSelected.
		LayoutDialog dialog = new LayoutDialog(context);
		dialog.setLayout(LayoutIds.view_options_type_dialog, new LayoutDialog.OnViewInflatedListener() {
			@Override
			public void onViewInflated(View view) {
				//初始化控件
				View rlPart1 = view.findViewById(ViewIds.rl_part1);
				View rlPart2 = view.findViewById(ViewIds.rl_part2);
				View rlPart3 = view.findViewById(ViewIds.rl_part3);
				View rlPart4 = view.findViewById(ViewIds.rl_part4);
				View rlPart5 = view.findViewById(ViewIds.rl_part5);
				View rlPart6 = view.findViewById(ViewIds.rl_part6);
				AppCompatImageView ivPart1 = view.findViewById(ViewIds.iv_part1);
				AppCompatImageView ivPart2 = view.findViewById(ViewIds.iv_part2);
				AppCompatImageView ivPart3 = view.findViewById(ViewIds.iv_part3);
				AppCompatImageView ivPart4 = view.findViewById(ViewIds.iv_part4);
				AppCompatImageView ivPart5 = view.findViewById(ViewIds.iv_part5);
				AppCompatImageView ivPart6 = view.findViewById(ViewIds.iv_part6);
				ivPart1.setVisibility(typeSelected[0] ? View.VISIBLE : View.GONE);
				ivPart2.setVisibility(typeSelected[1] ? View.VISIBLE : View.GONE);
				ivPart3.setVisibility(typeSelected[2] ? View.VISIBLE : View.GONE);
				ivPart4.setVisibility(typeSelected[3] ? View.VISIBLE : View.GONE);
				ivPart5.setVisibility(typeSelected[4] ? View.VISIBLE : View.GONE);
				ivPart6.setVisibility(typeSelected[5] ? View.VISIBLE : View.GONE);
				TextView tvPos = view.findViewById(ViewIds.tv_pos);
				TextView tvTitle = view.findViewById(ViewIds.tv_title);
				tvTitle.setText(getString(ResourceIds.app_course_type));
				//设置监听器
				rlPart1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (typeSelected[0]) {
							typeSelected[0] = false;
						} else {
							typeSelected[0] = true;
						}
						ivPart1.setVisibility(typeSelected[0] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (typeSelected[1]) {
							typeSelected[1] = false;
						} else {
							typeSelected[1] = true;
						}
						ivPart2.setVisibility(typeSelected[1] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (typeSelected[2]) {
							typeSelected[2] = false;
						} else {
							typeSelected[2] = true;
						}
						ivPart3.setVisibility(typeSelected[2] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (typeSelected[3]) {
							typeSelected[3] = false;
						} else {
							typeSelected[3] = true;
						}
						ivPart4.setVisibility(typeSelected[3] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (typeSelected[4]) {
							typeSelected[4] = false;
						} else {
							typeSelected[4] = true;
						}
						ivPart5.setVisibility(typeSelected[4] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				rlPart6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (typeSelected[5]) {
							typeSelected[5] = false;
						} else {
							typeSelected[5] = true;
						}
						ivPart6.setVisibility(typeSelected[5] ? View.VISIBLE : View.INVISIBLE);
					}
				});
				tvPos.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds the type list from 1-based slot numbers; for example slots 1 and
						// 4 give "2,5", and no selection sets the type to null.
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < typeSelected.length; i++) {
							if (typeSelected[i]) {
								sb.append((i + 1) + ",");
							}
						}
						if (sb.length() > 0) {
							sb.deleteCharAt(sb.length() - 1);//去除最后一个逗号
							filter.setCourseType(sb.toString());
						} else {
							filter.setCourseType(null);
						}
						reloadCourses();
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

	//加载下一页数据
	private void loadNextPage() {
		// The page number goes up before the request, so the filter asks for the page after the
		// last one loaded; for example after page 1 the request is for page 2.
		pageNum++;
		filter.setCurrentPage(pageNum);
		filter.setPageSize(20);
		presenter.showSearchResults(filter);
	}

	/**
	 * 重新加载数据
	 */
	private void reloadCourses() {
		// Resets paging together with hasMore, so load-more is allowed again until the page-1
		// response says otherwise.
		hasMore = true;
		pageNum = 1;
		filter.setCurrentPage(pageNum);
		filter.setPageSize(20);
		presenter.showSearchResults(filter);
	}

	/**
	 * 启动全部课程界面
	 */
	public static void launch(Context context) {
		// Starts the screen with no extras; all criteria begin empty in initData2.
		context.startActivity(new Intent(context, AllCourseActivity.class));
	}

	@Override
	public void showCourseData(CourseData courseData) {

		// Ends the loading indicator started by the row click in initData2.
		hideLoading();

		CourseInfoActivity.start(context, courseData, false, 1);

	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.activity_all_course;
	}

	@Override
	public void hideCourseLoading() {

	}

	@Override
	public void showCourseEmpty() {

	}

	@Override
	protected CourseView2 createPresenter2() {
		// The presenter calls back into this activity through the view interfaces it implements.
		return new CoursePlanPresenter(this);
	}

	@Override
	protected void initData2(Bundle bundle) {

		// Uses recyclerView, which setupViews assigns, so setupViews must already have run.
		setTitle2(getString(ResourceIds.app_all_course));

		courses = new ArrayList<>();

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new CourseAdapter3(context, courses);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new CourseAdapter3.Course3ItemClickListener() {
			@Override
			public void onItemClick(int position) {

				// Guards against a click position beyond the list, for example one arriving just
				// after a reload cleared it.
				if (courses == null) {
					return;
				}
				if (position >= courses.size()) {
					return;
				}

				showLoading();

				CourseData courseData = courses.get(position);

				// Only the course id is sent; the full detail comes back through showCourseData.
				presenter.showCourseData(courseData.getCourseId());

			}
		});

		// Must be created before reloadCourses below and before any dialog confirms, since all of
		// them write into this filter.
		filter = new CourseFilter();//创建筛选条件类

		reloadCourses();
	}

	@Override
	protected void setupViews() {

		// Binds the views that initData2 and the result callbacks later use.
		tvCoach = findViewById(ViewIds.tv_coach);
		tvLevel = findViewById(ViewIds.tv_level);
		tvType = findViewById(ViewIds.tv_type);
		tvDuration = findViewById(ViewIds.tv_duration);
		refreshLayout = findViewById(ViewIds.store_refreshLayout);
		recyclerView = findViewById(ViewIds.sv_action);
		noDataLayout = findViewById(ViewIds.rl_no_data);

		// All four labels share this activity as listener; onClick tells them apart by view id.
		tvCoach.setOnClickListener(this);
		tvLevel.setOnClickListener(this);
		tvType.setOnClickListener(this);
		tvDuration.setOnClickListener(this);

		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);

		// Load-more stays on; onLoadMore checks hasMore itself instead of turning the footer off.
		refreshLayout.setEnableLoadMore(true);
	}

	@Override
	public void showCourseError() {

	}

	@Override
	public void showCourseRetry() {
		// Empties the list and shows the no-data layout. It then ends both indicators, since the
		// request may have come from either refresh or load-more, and reports the refresh as
		// failed.
		courses.clear();
		adapter.notifyDataSetChanged();
		//展示没有数据布局
		recyclerView.setVisibility(View.INVISIBLE);
		noDataLayout.setVisibility(View.VISIBLE);

		refreshLayout.finishRefresh(false);
		refreshLayout.finishLoadMore();
	}

	@Override
	public void showCourseProgress() {

	}

	@Override
	public void onCourseUpdated(CourseData data) {

	}

	@Override
	public void showCourseSuccess() {

	}

	@Override
	public void hideCourseProgress() {

	}

	@Override
	public void showCourseNetworkError() {

	}

	@Override
	public void onCourseStart() {
		// Hides the loading indicator when the presenter reports that the course is starting.
		hideLoading();
	}

	@Override
	public void onCourseStop() {

	}

	@Override
	public void showPlanContents(List<PlanContent> contents) {

	}

	@Override
	public void onRefresh(@NonNull RefreshLayout panel) {
		// Pull-to-refresh reuses the same reset path as a changed filter, so the current criteria
		// are kept.
		reloadCourses();
	}

	@Override
	public void showWarmUpDetail(WarmUpDetail detail) {

	}

	@Override
	public void showActionList(ActionList actionList) {

	}

	@Override
	public void showCourseCancel() {

	}

	@Override
	public void showCourseComplete() {

	}

	@Override
	public void showPlanInfos(List<PlanInfo> plans) {

	}

	@Override
	public void showCourseResult(CourseResult courseResult) {

	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first; the four header ids are then handled here.
		super.onClick(v);

		int id = v.getId();

		if (id == ViewIds.tv_coach) {
			showCoachDialog();
		} else if (id == ViewIds.tv_level) {
			showLevelDialog();
		} else if (id == ViewIds.tv_type) {
			showTypeDialog();
		} else if (id == ViewIds.tv_duration) {
			showDurationDialog();
		}

	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout panel) {
		// With more data the next page is requested, and finishLoadMore happens when its result
		// arrives in showSearchResult.
		if (hasMore) {
			loadNextPage();//加载下一页数据
		} else {
			showMessage(getString(ResourceIds.app_no_more));
			// No request is made on this branch, so the footer must be stopped here.
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	public void showCourseBack() {

	}

	@Override
	public void showCourseHistory() {

	}

	@Override
	public void showSearchResult(CourseSearchResult result) {

		// Page number in the response decides between replacing and appending the list.
		if (result != null) {
			if (result.getPageNum() == 1) {

				String bNext = result.getIsNextPage();
				if (bNext != null) {
					// Only "y", in any case, means another page exists; null or any other value
					// stops further load-more.
					if (bNext.equalsIgnoreCase("y")) {//下一页有数据
						hasMore = true;
					} else {
						hasMore = false;
					}
				} else {
					hasMore = false;
				}

				courses.clear();

				List<CourseData> courseDataList = result.getList();
				// Page 1 alone decides whether the list or the no-data layout is visible.
				if (courseDataList.size() > 0) {
					recyclerView.setVisibility(View.VISIBLE);
					noDataLayout.setVisibility(View.INVISIBLE);
				}else {
					recyclerView.setVisibility(View.INVISIBLE);
					noDataLayout.setVisibility(View.VISIBLE);
				}
				// Clear then addAll keeps the adapter's list reference valid.
				courses.addAll(courseDataList);

				adapter.notifyDataSetChanged();

				// Ends the pull-to-refresh indicator, which is active for page-1 loads.
				refreshLayout.finishRefresh(true);

			} else {
				// Later pages update hasMore by the same rule as page 1.
				String bNext = result.getIsNextPage();
				if (bNext != null) {
					if (bNext.equalsIgnoreCase("y")) {//下一页有数据
						hasMore = true;
					} else {
						hasMore = false;
					}
				} else {
					hasMore = false;
				}

				List<CourseData> courseDataList = result.getList();

				// Appends after the rows already shown, in the order the response gives them.
				courses.addAll(courseDataList);

				// Visibility here depends on the whole accumulated list, so an empty later page
				// still leaves earlier rows shown.
				if (courses.size() > 0) {
					recyclerView.setVisibility(View.VISIBLE);
					noDataLayout.setVisibility(View.INVISIBLE);
				}else {
					recyclerView.setVisibility(View.INVISIBLE);
					noDataLayout.setVisibility(View.VISIBLE);
				}

				adapter.notifyDataSetChanged();

				// Ends the load-more footer started by onLoadMore.
				refreshLayout.finishLoadMore(true);
			}
		} else {
			// A null response stops paging and ends both indicators, since either kind of request
			// could have produced it.
			hasMore = false;
			refreshLayout.finishRefresh(true);
			refreshLayout.finishLoadMore(true);
		}

	}

}
