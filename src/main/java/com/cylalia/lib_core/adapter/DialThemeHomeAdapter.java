/*
 * Lists watch-face themes, each row holding a title, a more link and a nested three-column grid of
 * the theme's faces driven by its own DialItemAdapter. setData replaces the theme list and rebinds
 * everything. Each bind pushes the theme's faces into the row's inner adapter and replaces both
 * click handlers. Taps on more or on a face go to one OnThemeClickListener, and face taps carry
 * both the theme's row position and the face's position inside the grid.
 */
package com.cylalia.lib_core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.util.MathUtils;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;

import java.util.List;

public class DialThemeHomeAdapter extends RecyclerView.Adapter<DialThemeHomeAdapter.ThemeViewHolder> {


    private List<ServerThemeHomeBean> themes;
    private OnThemeClickListener listener;

    public void setData(List<ServerThemeHomeBean> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }

    public void setListener(OnThemeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    @Override
    @NonNull
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.adapter_item_dial_theme_home, parent, false);
        return new ThemeViewHolder(view);
    }

    /**
     * Uses the row index as its id, so ids follow position rather than theme identity.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        ServerThemeHomeBean theme = themes.get(position);
        // Picks the Chinese or English theme name from MathUtils.isChinese() at bind time.
        holder.tvTitle.setText(MathUtils.isChinese() ? theme.getCnName() : theme.getEnName());
        holder.dialAdapter.setDatas(theme.getWatchFaces());
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreClick(theme);
                }
            }
        });
        // A new inner listener is set at every bind, so a recycled row reports the theme and
        // position it now shows, not those of its earlier row.
        holder.dialAdapter.setListener(new DialItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WatchFaceData data, int mode, int dialPos) {
                if (listener != null) {
                    listener.onDialClick(position, mode, data, theme, dialPos);
                }
            }
        });
    }

    static class ThemeViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tvTitle, tvMore;
        private RecyclerView rvDial;
        private DialItemAdapter dialAdapter;

        /**
         * The grid, its inner adapter and its download mode are built once per holder and reused
         * across binds. Only data and listeners change per theme.
         */
        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(ViewIds.tv_title);
            tvMore = itemView.findViewById(ViewIds.tv_more);
            rvDial = itemView.findViewById(ViewIds.rv_dial);
            rvDial.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            dialAdapter = new DialItemAdapter();
            dialAdapter.setOperationVisible(true);
            dialAdapter.setModeDownload();
            rvDial.setAdapter(dialAdapter);
        }
    }

    public interface OnThemeClickListener {
        void onMoreClick(ServerThemeHomeBean theme);

        void onDialClick(int position, int mode, WatchFaceData data, ServerThemeHomeBean theme, int dialPos);
    }
}
