/*
 * Feeds a RecyclerView of dial-customization thumbnails in one of three modes held in mode. Mode 1
 * shows (number, image path) pairs from setDatas behind an add tile, and modes 2 and 3 show
 * preview images of WatchFaceCustomBean entries. onBindViewHolder picks a branch by mode on each
 * bind, loads images through GlideImageLoader and wires click handlers. Those handlers move the
 * single checked item kept in checkPosition and report adds, selections and deletions to an
 * AlbumListener. The shared loading LiveData decides whether rows are refreshed after a click, and
 * setMode does not refresh, so the mode must be set before data arrives or followed by a notify.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.util.GlideImageLoader;

import com.cylalia.lib_core.bean.Pair;
import com.cylalia.lib_core.bean.watch.WatchInfo;
import com.cylalia.lib_core.http.bean.WatchFaceCustomBean;

import java.util.List;

public class DialCustomAlbumItemAdapter extends RecyclerView.Adapter<DialCustomAlbumItemAdapter.AlbumViewHolder> {

    /**
     * Checked item; -1 means none. In mode 1 it is an index into datas, not an adapter position,
     * so it is shifted by one whenever the add tile is shown. In modes 2 and 3 it equals the
     * adapter position.
     */
    private int checkPosition = -1;

    private List<WatchFaceCustomBean> watchFaces;

    /**
     * 背景Drawable
     */
    private GradientDrawable backgroundDrawable;

    /**
     * 模式， 1 ：相册 ， 2 : 分组，3分区
     */
    private int mode = 2;


    private AlbumListener listener;

    private List<Pair<Integer, String>> datas;

    /**
     * Read with getValue() in the click handlers; a true value skips the row refresh. setLoading
     * swaps in an instance shared with the caller.
     */
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Captured once from AppSession in the constructor, so a later change of watch is not seen
     * here; its type and size choose how mode 1 thumbnails are cropped.
     */
    private WatchInfo watchInfo;

    public DialCustomAlbumItemAdapter() {
        watchInfo= AppSession.getInstance().getWatchInfo();
    }

    @Override
    public int getItemCount() {
        // Mode 1 caps the rows at 5 and prepends an add tile while there is room: a null list
        // gives 1 row (just the tile), 3 entries give 4 rows, and 7 entries give 5 rows with no
        // tile.
        if (mode == 1){
            if (datas == null) return 1;
            else if (datas.size() >= 5) return 5;
            else return datas.size() + 1;
        }else if (mode == 2){
            return watchFaces != null ? watchFaces.size() : 0;
        }else {
            return watchFaces != null ? watchFaces.size() : 0;
        }
    }

    /**
     * Reports -1 when both lists are null or empty, whatever checkPosition holds; otherwise it
     * returns checkPosition as stored, so in mode 1 the caller gets a datas index.
     */
    public int getCheckPosition() {
        if (datas == null || datas.size() == 0) {
            if (watchFaces == null || watchFaces.size() == 0) {
                return -1;
            }else {
                return checkPosition;
            }
        } else {
            return checkPosition;
        }
    }
    public List<Pair<Integer, String>> getDatas() {
        return datas;
    }

    public void setLoading(MutableLiveData<Boolean> loading) {
        this.loading = loading;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Set on every bind so recycled holders also pick up the background given to
        // setBackgroundDrawable.
        if (backgroundDrawable != null) {
            holder.selectIcon.setImageDrawable(backgroundDrawable);
        }
        if (mode == 1){
            //相册模式
            int index = datas == null || datas.size() < 5 ? position - 1 : position;
            // index maps the row to datas. With fewer than 5 entries row 0 is the add tile and row
            // n shows datas[n-1], so only that case yields -1. For example, with 3 entries row 0
            // is the tile and row 2 shows datas[1].
            if (index == -1) {
                // The tile hides the delete and selection markers because a recycled holder may
                // still show them from a data row.
                holder.deleteIcon.setVisibility(View.GONE);
                holder.icon.setImageResource(DrawableIds.ic_dial_custom_add_picture);
                holder.selectIcon.setVisibility(View.GONE);
                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    }
                });

            } else {
                holder.deleteIcon.setVisibility(View.VISIBLE);
                String url = datas.get(index).getSecond();
                // Round watches get a circular crop, other shapes use the watch's corner radius,
                // width and height, and with no watch info the circular crop is used.
                if(watchInfo!=null) {
                    if ("round".equals(watchInfo.getType())) {
                        GlideImageLoader.getInstance(holder.itemView.getContext()).loadCircleImageNoCache(url, holder.icon);
                    } else
                        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImageTransformSized(url, holder.icon, watchInfo.getCorners(),watchInfo.getWidth(),watchInfo.getHeight());
                }else{
                    GlideImageLoader.getInstance(holder.itemView.getContext()).loadCircleImageNoCache(url, holder.icon);
                }
                // Compared with index, not position, because checkPosition holds a datas index in
                // this mode.
                holder.selectIcon.setVisibility(checkPosition != index ? View.GONE : View.VISIBLE);
                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Turns the stored datas index back into the old selection's row; for
                        // example, 3 entries with checkPosition 1 give row 2. With nothing checked
                        // and fewer than 5 entries it gives row 0, the add tile, which is simply
                        // rebound.
                        int oldcheckPosition = datas.size() < 5 ? checkPosition + 1 : checkPosition;

                        // Uses the holder's position at click time, not the bound position, so the
                        // index stays right after drags; the minus one undoes the add-tile offset.
                        checkPosition = datas.size() >= 5 ? holder.getAbsoluteAdapterPosition() : holder.getAbsoluteAdapterPosition() - 1;
                        if (listener != null) {
                            // The listener is told, and checkPosition is already changed, before
                            // the loading check, so loading only suppresses the visible refresh.
                            listener.onSelected(datas.get(checkPosition).getSecond());
                        }
                        if (loading.getValue())
                            return;
                        notifyItemChanged(oldcheckPosition);
                        notifyItemChanged(holder.getAbsoluteAdapterPosition());
                    }
                });


                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion only reports the path. The adapter removes nothing from datas
                        // itself and afterwards rebinds every row, so the rows follow whatever the
                        // listener did to the list.
                        int deletePosition = datas.size() >= 5 ? holder.getAbsoluteAdapterPosition() : holder.getAbsoluteAdapterPosition() - 1;
                        if (listener != null) {
                            listener.onDelete(datas.get(deletePosition).getSecond());
                        }
                        if (loading.getValue())
                            return;
                        notifyDataSetChanged();
                    }
                });


            }
        }else if(mode == 2){
            //分组模式
            WatchFaceCustomBean item = watchFaces.get(position);
            // Modes 2 and 3 use the adapter position directly as checkPosition. A null entry
            // leaves the holder as it was last bound, with its old click handler.
            if(item!=null){
                holder.selectIcon.setVisibility(checkPosition == position?View.VISIBLE:View.GONE);
                GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(item.getPreview(),holder.icon);
                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here loading is checked first, so while loading a click changes nothing.
                        if (loading.getValue())
                            return;
                        int oldcheckPosition = checkPosition;
                        checkPosition = position;
                        notifyItemChanged(oldcheckPosition);
                        notifyItemChanged(position);
                    }
                });
            }
        }else if(mode == 3){
            //分区模式
            WatchFaceCustomBean item = watchFaces.get(position);
            // Handled exactly like the mode 2 branch above.
            if(item!=null){
                holder.selectIcon.setVisibility(checkPosition == position?View.VISIBLE:View.GONE);
                GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(item.getPreview(),holder.icon);
                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loading.getValue())
                            return;
                        int oldcheckPosition = checkPosition;
                        checkPosition = position;
                        notifyItemChanged(oldcheckPosition);
                        notifyItemChanged(position);
                    }
                });
            }
        }

    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All modes inflate the same row layout, so every holder has the icon, add, delete and
        // selection views.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_dial_custom, parent, false);
        return new AlbumViewHolder(view);
    }

    /**
     * Stores without refreshing; a notify call must follow for the change to show. In mode 1, pass
     * a datas index, not a row.
     */
    public void setCheckPosition(int position) {
        this.checkPosition = position;
    }

    /**
     * 设置选中Drawable背景
     * @param drawable
     */
    public void setBackgroundDrawable(GradientDrawable drawable) {
        backgroundDrawable = drawable;
    }

    public void setListener(AlbumListener listener) {
        this.listener = listener;
    }

    /**
     * 设置模型，1 ：相册 ， 2 : 分组，3分区
     * @param mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Replaces the mode 1 list and rebinds every row. The list is kept by reference, so the
     * in-place reordering done by DialCustomTouchCallback shows up here.
     */
    public void setDatas(List<Pair<Integer, String>> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated layout so binds don't search the view tree again.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layoutItem;

        private AppCompatImageView icon, overlay;
        //选中的背景
        private AppCompatImageView selectIcon;

        private AppCompatImageView deleteIcon;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(ViewIds.layout_item);
            icon = itemView.findViewById(ViewIds.iv_icon);
            overlay = itemView.findViewById(ViewIds.iv_overlay);
            selectIcon = itemView.findViewById(ViewIds.iv_select_icon);
            deleteIcon = itemView.findViewById(ViewIds.iv_delete);
        }
    }

    /**
     * Receives mode 1 events: onSelected and onDelete get the image path, the pair's second value,
     * and onAddClick comes from the add tile.
     */
    public interface AlbumListener {

        void onSelected(String path);

        void onAddClick();

        void onDelete(String path);

    }

    public interface AlbumPicker {



    }

    public interface AlbumHost {

    }
}
