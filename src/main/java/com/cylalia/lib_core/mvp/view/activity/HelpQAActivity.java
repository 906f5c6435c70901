/*
 * Shows one help question: its title, its description and a vertical list of its answers drawn by
 * HelpAnswerAdapter, all taken from a QuestionItem in the launch intent. HelpListActivity opens
 * this screen for questions of type 0.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.HelpAnswerAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.help.AnswerItem;
import com.cylalia.lib_core.bean.help.QuestionItem;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.base.Presenter;

public class HelpQAActivity extends BaseActivity {
    private TextView descText;
    private RecyclerView recyclerView;
    private List<AnswerItem> answers;
    private HelpAnswerAdapter adapter;
    private QuestionItem questionItem;

    /**
     * Packs the item as a Parcelable under "item", the key that initData2 reads.
     */
    public static void start(Context context, QuestionItem item) {
        Intent intent = new Intent();
        intent.setClass(context, HelpQAActivity.class);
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
        return LayoutIds.activity_help_qa;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                questionItem = (QuestionItem) bundle.getParcelable("item");
            }
        }
        // With no item in the intent, the title, text and list stay unset.
        if (questionItem != null) {
            setTitle2(questionItem.getTitle());
            descText.setText(questionItem.getDesc());

            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The answers are copied into a list held by this activity before the adapter gets
            // them.
            answers = new ArrayList<>();
            answers.addAll(questionItem.getAnswers());
            adapter = new HelpAnswerAdapter(context, answers);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void setupViews() {
        descText = (TextView) findViewById(ViewIds.tv_des);
        recyclerView = (RecyclerView) findViewById(ViewIds.rcy_help);
    }

}
