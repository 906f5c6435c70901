/*
 * Stand-in for the unserved wx WheelView library: a vertical wheel (a ListView) that shows a
 * few rows, snaps a row to the middle when the scroll stops, styles the middle row as the
 * selected one and reports it.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * A wheel of {@value #ROWS} rows whose middle row is the selection.
 *
 * @param <T> the item type
 */
public class WheelView<T> extends ListView {

    /** How the wheel is decorated. */
    public enum Skin {
        /** No decoration. */
        None,
        /** A line above and below the selected row. */
        Holo
    }

    /** Colours and sizes (px) of the rows' text; 0 keeps the row view's own. */
    public static class WheelViewStyle {
        /** The colour of the lines around the selected row (Holo skin). */
        public int holoBorderColor;
        public int textColor;
        public int selectedTextColor;
        public float textSize;
        public float selectedTextSize;
    }

    /** Told the index and item of the row that became the selection. */
    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    static final int ROWS = 3;
    private static final int PAD = ROWS / 2;
    private final Paint line = new Paint();
    private BaseWheelAdapter<T> adapter;
    private List<T> data;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin = Skin.None;
    private OnWheelItemSelectedListener<T> listener;
    private int selected = -1;
    private int rowHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state == SCROLL_STATE_IDLE) {
                    snap();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.adapter = adapter;
        if (data != null) {
            adapter.setData(data);
        }
        setAdapter(new Rows());
        setSelectionFromTop(Math.max(0, selected), 0);
    }

    /** Sets the items and selects the first. */
    public void setWheelData(List<T> list) {
        data = list;
        if (adapter != null) {
            adapter.setData(list);
        }
        setSelection(0);
    }

    /** Puts the item at {@code index} in the middle row. */
    @Override
    public void setSelection(int index) {
        selected = index;
        setSelectionFromTop(Math.max(0, index), 0);
        refresh();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        refresh();
    }

    /**
     * Only None and Holo can be chosen here, while the library's Skin also has a Common look that
     * this stub lacks.
     */
    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    private void refresh() {
        if (getAdapter() != null) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    private void snap() {
        View top = getChildAt(0);
        if (top == null || data == null || data.isEmpty()) {
            return;
        }
        int first = getFirstVisiblePosition();
        if (-top.getTop() > rowHeight / 2) {
            first++;
        }
        int index = Math.min(first, data.size() - 1);
        setSelectionFromTop(index, 0);
        if (index != selected) {
            selected = index;
            refresh();
            if (listener != null) {
                listener.onItemSelected(index, data.get(index));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            rowHeight = Math.max(1, MeasureSpec.getSize(heightMeasureSpec) / ROWS);
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * ROWS, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            line.setColor(style.holoBorderColor != 0 ? style.holoBorderColor : Color.LTGRAY);
            line.setStrokeWidth(getResources().getDisplayMetrics().density);
            canvas.drawLine(0, rowHeight * PAD, getWidth(), rowHeight * PAD, line);
            canvas.drawLine(0, rowHeight * (PAD + 1), getWidth(), rowHeight * (PAD + 1), line);
        }
    }

    /** The adapter's rows with empty rows before and after, so every item can reach the middle. */
    private final class Rows extends BaseAdapter {

        @Override
        public int getCount() {
            return adapter.getCount() + 2 * PAD;
        }

        @Override
        public Object getItem(int position) {
            int i = position - PAD;
            return i >= 0 && i < adapter.getCount() ? adapter.getItem(i) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position) == null ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int i = position - PAD;
            View row = getItem(position) == null
                    ? (convertView != null ? convertView : new View(parent.getContext()))
                    : adapter.getView(i, convertView, parent);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            TextView text = findText(row);
            if (text != null) {
                boolean middle = i == selected;
                int color = middle ? style.selectedTextColor : style.textColor;
                float size = middle ? style.selectedTextSize : style.textSize;
                if (color != 0) {
                    text.setTextColor(color);
                }
                if (size > 0) {
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
            }
            return row;
        }

        private TextView findText(View view) {
            if (view instanceof TextView) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                    TextView found = findText(((ViewGroup) view).getChildAt(n));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
