/*
 * Binds watch-face cells into one shared row layout, choosing one of three binding paths by mode.
 * Download mode shows each face's preview and looks for its file under the app's Downloads "dial"
 * folder to offer install or download. Slot modes (2 to 4) ignore datas and read selectedData,
 * keyed by adapter position plus offset, to show an add or delete action per slot. Every other
 * mode shows the preview and reports taps on the image. All taps go to the single
 * OnItemClickListener as (face, position, state). Setters that change mode or visibility flags
 * take effect only when rows are next bound.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.DrawableRes2;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.FileUtils2;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.bean.dao.WatchFaceData;

import java.io.File;
import java.util.List;

public class DialItemAdapter extends RecyclerView.Adapter<DialItemAdapter.ViewHolder> {

    /**
     * Indexed directly by adapter position, without offset. While null, getItemCount falls back to
     * placeholderCount, so slot modes can render rows from selectedData alone.
     */
    private List<WatchFaceData> datas;

    private int placeholderCount = 0;
    private boolean numberVisible;
    private boolean operationVisible;
    /**
     * Slot contents keyed by slot index, which is adapter position plus offset. A present key
     * means the slot is occupied and shows delete; an absent key shows add.
     */
    private SparseArray<WatchFaceData> selectedData;
    /**
     * Added to the adapter position in slot modes and in the default tap callback, so a partial
     * list can map onto later slots.
     */
    private int offset;
    // 1 download/install, 2-4 add/delete slot, any other value shows the preview
    private int mode = 0;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Both flags are applied on every bind, so a recycled holder never keeps the previous
        // row's visibility.
        holder.numView.setVisibility(numberVisible ? View.VISIBLE : View.GONE);
        holder.operationView.setVisibility(operationVisible ? View.VISIBLE : View.GONE);
        if (numberVisible) {
            // The label is the position plus 2, so the first row shows "2". The placeholder view
            // is hidden only while numbers are shown.
            holder.numView.setText(String.valueOf(position + 2));
            holder.placeholder.setVisibility(View.GONE);
        } else {
            holder.placeholder.setVisibility(View.VISIBLE);
        }
        // The mode is not reset by setDatas or setSelectedData. Whatever the last mode setter
        // chose applies to every row.
        switch (mode) {
            case 1:
                if(datas!=null)
                {
                    WatchFaceData data = datas.get(position);
                    GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(
                            data.getPreview(),
                            holder.icon
                    );
                    // The local file name is the last '/'-separated segment of getFile. For
                    // example, "dial/a/face.bin" gives "face.bin", and a path without '/' is used
                    // whole.
                    String path = data.getFile();

                    File dir = new File(FileUtils2.getStorageDirPath(
                            holder.itemView.getContext(),
                            Environment.DIRECTORY_DOWNLOADS,
                            "dial"
                    ));
                    // The Downloads "dial" directory is made sure to exist before the file is
                    // looked up inside it.
                    FileUtils2.ensureDirectory(dir);
                    String[] split = path.split("/");
                    File file = new File(dir, split[split.length - 1]);
                    if (file.exists()) {
                        holder.operationView.setText(
                                holder.itemView.getResources().getString(ResourceIds.string_app_install)
                        );
                        holder.operationView.setBackgroundResource(DrawableRes2.selector_dial_install_theme_home);
                        holder.operationView.setTextColor(holder.itemView.getResources().getColor(ColorRes.color_write));
                    } else {
                        holder.operationView.setText(
                                holder.itemView.getResources().getString(ResourceIds.string_download)
                        );
                        holder.operationView.setBackgroundResource(DrawableRes2.selector_dial_download);
                        holder.operationView.setTextColor(holder.itemView.getResources().getColor(ColorRes.color_d_m_btn));
                    }
                    holder.operationView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // The file is checked again when the button is tapped, not when
                                // the row was bound. The state is 1 if the file is present at tap
                                // time and 0 otherwise, so a download finished after binding is
                                // reported as installable.
                                listener.onItemClick(data, position, file.exists() ? 1 : 0);
                            }
                        }
                    });
                }

                break;
            case 2:
                // Modes 2, 3 and 4 bind identically. bindOperation picks add or delete from
                // selectedData, not from the mode, and receives the offset-adjusted slot key.
                bindOperation(holder, position + offset);
                break;
            case 3:
                bindOperation(holder, position + offset);
                break;
            case 4:
                bindOperation(holder, position + offset);
                break;
            case 0:
            default:
                if (datas != null) {
                    WatchFaceData data = datas.get(position);
                    GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(
                            data.getPreview(),
                            holder.icon
                    );
                    holder.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener!=null)
                            {
                                // Here the listener's position argument is the offset slot index,
                                // and the state argument carries the raw adapter position.
                                listener.onItemClick(data,position+offset,position);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.adapter_item_dial_manage, parent, false
        );
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Without datas the count is placeholderCount, which starts at 0. With datas the count is
        // the list size, and placeholderCount is ignored.
        return datas == null ? placeholderCount : datas.size();
    }

    public void setSelectedData(SparseArray<WatchFaceData> selectedData) {
        this.selectedData = selectedData;
        // Replaces the slot map by reference and rebinds every row. Later changes to the same
        // SparseArray appear only after another notify.
        notifyDataSetChanged();
    }

    public void setNumberVisible(boolean numberVisible) {
        this.numberVisible = numberVisible;
    }

    public void setOperationVisible(boolean operationVisible) {
        this.operationVisible = operationVisible;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView icon;
        private AppCompatTextView numView;
        private AppCompatTextView operationView;
        private View placeholder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.iv_icon);
            numView = itemView.findViewById(ViewIds.tv_num);
            operationView = itemView.findViewById(ViewIds.tv_operation);
            placeholder = itemView.findViewById(ViewIds.v_placeholder);
        }
    }

    /**
     * Sets the row count used while datas is null and the slot offset together, then rebinds every
     * row.
     */
    public void setPlaceholderCountAndOffset(int placeholderCount, int offset) {
        this.placeholderCount = placeholderCount;
        this.offset = offset;
        notifyDataSetChanged();
    }

    public int getOffset() {
        return offset;
    }

    public int getPlaceholderCount() {
        return placeholderCount;
    }

    public void setModeDelete() {
        this.mode = 3;
    }

    public void setModeAdd() {
        this.mode = 2;
    }

    public void setModeOther() {
        this.mode = 4;
    }

    public void setModeDownload() {
        this.mode = 1;
    }

    /**
     * Receives the slot key, not the adapter position. For example, with offset 1, row 0 looks up
     * key 1. An occupied slot shows its preview, or the unknown-dial icon when it has no preview,
     * labelled delete with state 3. An empty slot shows the add icon, labelled add with state 2
     * and a null face. With no slot map it returns without touching the holder's views or click
     * listener.
     */
    private void bindOperation(@NonNull ViewHolder holder, int position) {
        if (selectedData == null)
            return;
        int state;
        WatchFaceData item = null;
        if (selectedData.indexOfKey(position) >= 0) {
            WatchFaceData data = selectedData.get(position);
            item = data;
            if (data.getPreview() != null) {
                GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(
                        data.getPreview(),
                        holder.icon
                );
            } else {
                holder.icon.setImageResource(DrawableIds.ic_dial_manage_unknown);
            }
            holder.operationView.setText(
                    holder.itemView.getResources().getString(ResourceIds.string_delete)
            );
            state = 3;
        } else {
            holder.icon.setImageResource(DrawableIds.ic_dial_manage_add);
            holder.operationView.setText(
                    holder.itemView.getResources().getString(ResourceIds.string_add)
            );
            state = 2;
        }
        // Copies into effectively final locals so the anonymous click listener can capture the
        // state and item chosen above.
        int finalState = state;
        WatchFaceData finalItem = item;
        holder.operationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(finalItem, position, finalState);
                }
            }
        });
    }

    public void setDatas(List<WatchFaceData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(WatchFaceData watchFaces, int position, int state);
    }
}
