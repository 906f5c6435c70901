/*
 * Feeds a RecyclerView of dial-customization thumbnails in one of three modes held in mode. Mode 1
 * shows image paths from setDatas behind an add tile; mode 2 shows group previews and mode 3
 * location previews from a WatchFaceCustomBean list. onBindViewHolder picks a branch by mode on
 * each bind, loads images through GlideImageLoader and wires click handlers that move the single
 * checked row kept in checkPosition. Mode 1 clicks go to an ItemListener, mode 2 clicks to a
 * GroupListener and mode 3 clicks to a LocationListener, each called before the shared loading
 * flag can suppress the refresh. The two find methods turn a group number or location back into a
 * row, which can then be passed to setCheckPosition.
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

import com.cylalia.lib_core.bean.watch.WatchInfo;
import com.cylalia.lib_core.http.bean.WatchFaceCustomBean;

import java.util.List;

public class DialCustomItemAdapter extends RecyclerView.Adapter<DialCustomItemAdapter.ItemViewHolder> {

    /**
     * Checked item; -1 means none. In mode 1 it is a datas index, shifted by one while the add
     * tile is shown. In modes 2 and 3 it equals the adapter position.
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

    private ItemListener listener;

    /**
     * Mode 1 image paths, shown in list order, at most 5 at a time.
     */
    private List<String> datas;

    private GroupListener groupListener;

    private LocationListener locationListener;

    /**
     * Read with getValue() in the click handlers; true skips the row refresh. setLoading swaps in
     * an instance shared with the caller.
     */
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Captured once from AppSession at construction; its type and size decide how mode 1
     * thumbnails are cropped.
     */
    private WatchInfo watchInfo;

    public DialCustomItemAdapter() {
        watchInfo = AppSession.getInstance().getWatchInfo();
    }

    @Override
    public int getItemCount() {
        // Mode 1 caps the rows at 5 and prepends an add tile while there is room: a null list
        // gives 1 row, 3 paths give 4 rows, and 8 paths give 5 rows with no tile.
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
     * 获取索引
     * @param location
     * @return
     */
    public int findPositionByLocation(String location) {
        // Linear scan that returns the first row whose location equals the argument, or -1 when
        // none matches or no list is set. A null argument throws, since equals is called on it.
        if(watchFaces != null){
            for (int i = 0; i < watchFaces.size(); i++) {
                if (location.equals(watchFaces.get(i).getLocation())){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 获取索引
     * @param groupNo
     * @return
     */
    public int findPositionByGroupNo(String groupNo) {
        // Same scan keyed on group number; when several rows share a group number, the first one
        // wins.
        if(watchFaces != null){
            for (int i = 0; i < watchFaces.size(); i++) {
                if (groupNo.equals(watchFaces.get(i).getGroupNo())){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Reports -1 when both lists are null or empty; otherwise it returns checkPosition unchanged,
     * which is a datas index in mode 1.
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

    public List<String> getDatas() {
        return datas;
    }

    public void setLoading(MutableLiveData<Boolean> loading) {
        this.loading = loading;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Set on every bind so recycled holders also show the background passed to
        // setBackgroundDrawable.
        if (backgroundDrawable != null)
            holder.selectIcon.setImageDrawable(backgroundDrawable);
        if (mode == 1){
            //相册模式
            int index = datas == null || datas.size() < 5 ? position - 1 : position;
            // index maps the row to datas. With fewer than 5 paths row 0 is the add tile and row n
            // shows datas[n-1]; for example, with 2 paths row 1 shows datas[0]. Only the tile
            // yields -1.
            if (index == -1) {
                // The tile hides the delete and selection markers a recycled holder may still
                // carry from a data row.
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
                String url = datas.get(index);
                // Round watches get a circular crop, other shapes are cropped to the watch's
                // corners, width and height, and with no watch info the circular crop is used.
                if(watchInfo!=null) {
                    if ("round".equals(watchInfo.getType())) {
                        GlideImageLoader.getInstance(holder.itemView.getContext()).loadCircleImageNoCache(url, holder.icon);
                    } else
                        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImageTransformSized(url, holder.icon, watchInfo.getCorners(),watchInfo.getWidth(),watchInfo.getHeight());
                }else{
                    GlideImageLoader.getInstance(holder.itemView.getContext()).loadCircleImageNoCache(url, holder.icon);
                }
                // Compared with index because checkPosition stores a datas index in this mode.
                holder.selectIcon.setVisibility(checkPosition != index ? View.GONE : View.VISIBLE);
                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Turns the stored datas index back into the old selection's row; for
                        // example, 2 paths with checkPosition 0 give row 1.
                        int oldcheckPosition = datas.size() < 5 ? checkPosition + 1 : checkPosition;

                        // Takes the holder's current position rather than the bound one, so drags
                        // that reorder rows don't skew it; minus one removes the add-tile offset.
                        checkPosition = datas.size() >= 5 ? holder.getAbsoluteAdapterPosition() : holder.getAbsoluteAdapterPosition() - 1;
                        if (listener != null) {
                            // The listener gets the path and checkPosition is already updated even
                            // when the loading check below returns early.
                            listener.onSelected(datas.get(checkPosition));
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
                        // and then rebinds every row, so the row count follows whatever the
                        // listener changed.
                        int deletePosition = datas.size() >= 5 ? holder.getAbsoluteAdapterPosition() : holder.getAbsoluteAdapterPosition() - 1;
                        if (listener != null) {
                            listener.onDelete(datas.get(deletePosition));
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
            // Here the bound position is checkPosition itself. A null entry leaves the holder with
            // its previous content and click handler.
            if(item!=null){
                holder.selectIcon.setVisibility(checkPosition == position?View.VISIBLE:View.GONE);
                GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(item.getPreview(),holder.icon);
                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The group listener hears every tap, including a tap on the row that is
                        // already checked and taps while loading.
                        if(groupListener!=null){
                            groupListener.onGroupClick(position, item,item.getGroupNo());
                        }
                        if (loading.getValue())
                            return;
                        // The old and new rows are both rebound so that only one selection marker
                        // shows.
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
            if(item!=null){
                holder.selectIcon.setVisibility(checkPosition == position?View.VISIBLE:View.GONE);
                GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(item.getPreview(),holder.icon);
                holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as mode 2: the location listener gets the row, its bean and
                        // the bean's location before loading can stop the refresh.
                        if(locationListener!=null){
                            locationListener.onLocationClick(position, item,item.getLocation());
                        }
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
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every mode inflates this one row layout, so each holder has the icon, add, delete and
        // selection views.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_dial_custom, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Stores without refreshing; a notify must follow. Pair it with findPositionByGroupNo or
     * findPositionByLocation in modes 2 and 3.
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

    /**
     * Identical to setWatchFaces: it replaces the mode 2 and 3 list and rebinds everything.
     * checkPosition is kept, so reset it if the new list no longer matches.
     */
    public void setWatchFaceList(List<WatchFaceCustomBean> datas) {
        this.watchFaces = datas;
        notifyDataSetChanged();
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setLocationListener(LocationListener listener) {
        this.locationListener = listener;
    }

    /**
     * 设置模型，1 ：相册 ， 2 : 分组，3分区
     * @param mode
     */
    public void setMode(int mode) {
        // No refresh happens here, so set the mode before the data or notify afterwards.
        this.mode = mode;
    }

    /**
     * Replaces the mode 1 paths and rebinds every row; the list is held by reference, not copied.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setGroupListener(GroupListener listener) {
        this.groupListener = listener;
    }

    public void setWatchFaces(List<WatchFaceCustomBean> datas) {
        this.watchFaces = datas;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated layout so binds skip repeated tree searches.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layoutItem;

        private AppCompatImageView icon, overlay;
        //选中的背景
        private AppCompatImageView selectIcon;

        private AppCompatImageView deleteIcon;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(ViewIds.layout_item);
            icon = itemView.findViewById(ViewIds.iv_icon);
            overlay = itemView.findViewById(ViewIds.iv_overlay);
            selectIcon = itemView.findViewById(ViewIds.iv_select_icon);
            deleteIcon = itemView.findViewById(ViewIds.iv_delete);
        }
    }

    /**
     * Receives mode 1 events: path-based selection and deletion, plus taps on the add tile.
     */
    public interface ItemListener {

        void onSelected(String path);

        void onAddClick();

        void onDelete(String path);

    }
    /**
     * Mode 3 tap callback, given the row, its bean and that bean's location.
     */
    public interface LocationListener {

        void onLocationClick(int position,WatchFaceCustomBean groupBean,String location);

    }
    /**
     * Mode 2 tap callback, given the row, its bean and that bean's group number.
     */
    public interface GroupListener {

        void onGroupClick(int position,WatchFaceCustomBean groupBean,String groupNo);

    }


}
