/*
 * Renders the themed watch-face market with the alternate row layout, nesting a
 * DialMarketItemAdapter2 grid of three columns in each row. The inner grid's layout manager
 * refuses vertical scrolling, so the outer list does all scrolling. setData mutates the given list
 * before storing it. Non-free faces are stripped when paid dials are hidden, and themes whose face
 * list ends up empty are removed. A tap on "more" reports the whole theme. A tap on a face is
 * relayed with both the outer theme position and the inner face index.
 */
package com.cylalia.lib_core.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import util.AppConfig2;
import app.util.MathUtils;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;

import java.util.Iterator;
import java.util.List;

public class DialMarketAdapter2 extends RecyclerView.Adapter<DialMarketAdapter2.ThemeViewHolder> {

    private List<ServerThemeHomeBean> datas;
    private OnThemeActionListener2 listener;

    public List<ServerThemeHomeBean> getDatas() {
        return datas;
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        ServerThemeHomeBean theme = datas.get(position);

        String themeName = theme.getThemeName();
        // This fallback title applies only when MathUtils.isChinese() is false. In that case an
        // empty or null theme name yields the English name.
        String title = TextUtils.isEmpty(themeName) ? theme.getEnName() : themeName;

        holder.title.setText(MathUtils.isChinese() ? theme.getCnName() : title);

        // Replacing the inner data calls notifyDataSetChanged on the inner adapter. A null face
        // list would make that adapter show its fixed placeholder cells.
        holder.itemAdapter.setDatas(theme.getWatchFaces());

        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onThemeClick(theme);
                }
            }
        });

        // The inner listener is replaced on every bind, so the theme position and theme it
        // forwards always match the current row.
        holder.itemAdapter.setListener(new DialMarketItemAdapter2.OnWatchFaceClickListener2() {
            @Override
            public void onItemClick(WatchFaceData data, int index) {
                if (listener != null) {
                    listener.onWatchFaceClick(position, index, data, theme);
                }
            }
        });
    }

    @Override
    public @NonNull
    ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.adapter_item_dial_theme_home2, parent, false
        );
        return new ThemeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids of later themes change when earlier themes are
        // pruned.
        return position;
    }

    static class ThemeViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView title;

        private AppCompatTextView moreView;

        private RecyclerView recyclerView;

        private DialMarketItemAdapter2 itemAdapter;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.tv_title);
            moreView = itemView.findViewById(ViewIds.tv_more);
            recyclerView = itemView.findViewById(ViewIds.rv_dial);
            // Vertical scrolling is disabled on the nested grid so its rows do not scroll inside
            // the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            itemAdapter = new DialMarketItemAdapter2();
            recyclerView.setAdapter(itemAdapter);
        }
    }

    public void setData(List<ServerThemeHomeBean> datas) {
        // Iterator.remove is used for both lists, so the list passed in and each theme's face list
        // are altered directly and must be mutable and non-null. Themes are dropped only after
        // their faces have been filtered.
        Iterator<ServerThemeHomeBean> iterator = datas.iterator();
        while (iterator.hasNext()) {
            ServerThemeHomeBean next = iterator.next();
            List<WatchFaceData> watchFaces = next.getWatchFaces();
            if(!AppConfig2.showPaidDials) {
                Iterator<WatchFaceData> iterator1 = watchFaces.iterator();
                while (iterator1.hasNext()) {
                    WatchFaceData next1 = iterator1.next();
                    if(!next1.isFree()) {
                        iterator1.remove();
                    }
                }
            }
            if(watchFaces.isEmpty()) {
                iterator.remove();
            }
        }

        this.datas = datas;
        notifyDataSetChanged();
    }

    public interface OnThemeActionListener2 {
        void onThemeClick(ServerThemeHomeBean theme);

        void onWatchFaceClick(int themePosition, int position, WatchFaceData watchFace, ServerThemeHomeBean theme);
    }

    public void setListener(OnThemeActionListener2 listener) {
        this.listener = listener;
    }
}
