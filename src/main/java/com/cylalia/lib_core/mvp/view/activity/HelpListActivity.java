/*
 * Shows one help topic: its title, its description and a vertical list of its questions, all taken
 * from a HelpItem passed in the launch intent. Tapping a question opens one of three question
 * screens, chosen by that question's type.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.HelpListAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.help.HelpItem;
import com.cylalia.lib_core.bean.help.QuestionItem;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.base.Presenter;

public class HelpListActivity extends BaseActivity {
    private TextView descText;
    private RecyclerView recyclerView;
    private List<QuestionItem> questions;
    private HelpListAdapter adapter;
    private HelpItem helpItem;

    /**
     * The HelpItem travels as a Parcelable under the "item" key, which initData2 reads back.
     */
    public static void start(Context context, HelpItem item) {
        Intent intent = new Intent();
        intent.setClass(context, HelpListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_help_list;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                helpItem = (HelpItem) bundle.getParcelable("item");
            }
        }
        // With no item in the intent, the title and text are left unset and the list gets no
        // adapter.
        if (helpItem != null) {
            setTitle2(helpItem.getTitle());
            descText.setText(helpItem.getDesc());

            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The questions are copied into a list held by this activity. The adapter shows that
            // list and the click handler indexes it, so a position refers to the same item in
            // both.
            questions = new ArrayList<>();
            questions.addAll(helpItem.getQuestions());
            adapter = new HelpListAdapter(context, questions);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new HelpListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    QuestionItem item = questions.get(position);
                    int type = item.getType();
                    // Type 0, 1 and 2 open HelpQAActivity, HelpQAActivity2 and HelpQAActivity3 in
                    // that order. Any other type does nothing.
                    if (type == 0) {
                        HelpQAActivity.start(context, item);
                    } else if (type == 1) {
                        HelpQAActivity2.start(context, item);
                    } else if (type == 2) {
                        HelpQAActivity3.start(context, item);
                    }
                }
            });
        }
    }

    @Override
    protected void setupViews() {
        descText = (TextView) findViewById(ViewIds.tv_des);
        recyclerView = (RecyclerView) findViewById(ViewIds.rcy_help);
    }


}
