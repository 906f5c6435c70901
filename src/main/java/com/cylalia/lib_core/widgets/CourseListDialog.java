/*
 * Shows a list of course items in a RecyclerView inside a full-width dialog and passes taps on
 * items to a listener set by the caller. build inflates the layout and creates the adapter and the
 * Dialog. It must therefore run before show, dismiss, setCancelable or setSelectedPosition, which
 * all use what it creates. Tapping an item does not close the dialog; only a tap on the root
 * layout or a call to dismiss does.
 */
package com.cylalia.lib_core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.CourseListAdapter;
import com.cylalia.lib_core.bean.course.CourseItem;

import java.util.List;

import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

/**
 * 课程列表 Dialog
 */
public class CourseListDialog {

    private Context context;
    private Dialog dialog;
    private Display display;

    private RelativeLayout rootLayout;//根布局
    private RecyclerView recyclerView;
    private CourseListAdapter adapter;
    private CourseListAdapter.CourseListItemClickListener itemClickListener;
    /**
     * Updated only by setSelectedPosition; the position passed to build goes straight to the
     * adapter and leaves this field unchanged.
     */
    private int selectedPosition = 0;

    public CourseListDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public CourseListDialog build(List<CourseItem> coursesList, int selectedPosition) {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.view_course_list, null);
        rootLayout = view.findViewById(ViewIds.rl_bg);
        recyclerView = view.findViewById(ViewIds.rcy_course_list);

        adapter = new CourseListAdapter(context, coursesList, selectedPosition);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // The wrapper reads itemClickListener at the moment of the click, so
        // setOnItemClickListener may be called before or after build. While the listener is null,
        // taps are ignored.
        adapter.setOnItemClickListener(new CourseListAdapter.CourseListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Width is the full display width, for example 1080 px on a display 1080 px wide; height
        // wraps the content.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 1.0), LinearLayout.LayoutParams.WRAP_CONTENT));
        // Tapping the root layout closes the dialog.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    /**
     * 显示dialog
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public CourseListDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        dialog.setCanceledOnTouchOutside(flag);
        return this;
    }

    /**
     * Requires build to have run, since the index is forwarded to the adapter.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        adapter.setSelectedIndex(selectedPosition);
    }

    public CourseListDialog setOnItemClickListener(CourseListAdapter.CourseListItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }
}
