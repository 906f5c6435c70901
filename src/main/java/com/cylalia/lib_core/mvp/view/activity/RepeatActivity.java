/*
 * Shows a list of repeat flags received as strings in the "data" extra and lets the user toggle
 * them through RepeatAdapter. The adapter is built from dataList, and onRepeatChanged writes "1"
 * or "0" into that list at the toggled position. Tapping the toolbar's right button returns the
 * edited list as "data" with RESULT_OK.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.SingletonNavigator;

import com.cylalia.lib_core.adapter.RepeatAdapter;
import com.cylalia.lib_core.base.BaseActivity;

import java.util.ArrayList;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.base.Presenter;

/**
 * 重复模式
 */

public class RepeatActivity extends BaseActivity implements RepeatAdapter.OnRepeatChangeListener {

  @Override protected Presenter createPresenter2() {
    return null;
  }

  @Override protected int getLayoutId() {
    return LayoutIds.activity_repeat;
  }

  @Override protected void initData2(Bundle savedInstanceState) {
    setTitle(getString(ResourceIds.repeat_setting));
    RepeatAdapter adapter = new RepeatAdapter(context, dataList);
    adapter.setOnItemClickListener(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(adapter);
  }

  /**
   * Copies the incoming list into dataList; a missing or empty extra leaves it empty.
   */
  @Override protected void handleIntent(Intent intent) {
    super.handleIntent(intent);
    if (intent != null) {
      ArrayList<String> list = intent.getStringArrayListExtra("data");
      if (list != null && list.size() > 0) {
        dataList.addAll(list);
      }
    }
  }

  private ArrayList<String> dataList = new ArrayList<>();
  private RecyclerView recyclerView;

  @Override protected void setupViews() {
    recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);
    toolbarRight.setVisibility(View.VISIBLE);
    toolbarRight.setOnClickListener(this);
  }

  /**
   * position must fall within dataList, because ArrayList.set throws for an index outside it.
   */
  @Override public void onRepeatChanged(ArrayList<String> list, int position, boolean isCheck) {
    dataList.set(position, isCheck ? "1" : "0");
  }

  @Override public void onClickView(View view) {
    super.onClickView(view);
    // Returns dataList itself, carrying every toggle made since the screen opened.
    if (view.getId() == ViewIds.toolbar_right) {
      Intent intent = new Intent();
      intent.putStringArrayListExtra("data", dataList);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  public static void openRepeat(Activity activity, ArrayList<String> data, int requestCode) {
    SingletonNavigator.getInstance().openRepeat(activity, data, requestCode);
  }
}
