/*
 * Lists PlanContent entries as rows with a rounded cover image, a title and a trailing icon. One
 * adapter-wide locked flag, set in the constructor and by setLocked, picks the icon (lock or
 * arrow) and the boolean reported to OnItemActionListener on a click. Every row shares the same
 * lock state. setLocked only changes the flag, so rows already bound keep their old icon and click
 * value until they are bound again.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.http.bean.PlanContent;

import java.util.List;

import app.util.GlideImageLoader;

import org.raphets.roundimageview.RoundImageView;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

public class PlanItemAdapter extends RecyclerView.Adapter<PlanItemAdapter.ViewHolder> {

    private Context context;
    private List<PlanContent> contents;
    /**
     * Applies to all rows at once rather than per item.
     */
    private boolean locked;

    public PlanItemAdapter(Context context, List<PlanContent> contents, boolean locked) {
        this.context = context;
        this.contents = contents;
        this.locked = locked;
    }

    private OnItemActionListener listener;

    public interface OnItemActionListener {
        /**
         * isItemClick actually carries the locked flag as it was at bind time: true when the list
         * is locked, false otherwise.
         */
        void onAction(int position, boolean isItemClick);
    }

    /**
     * Holds a single listener; a new call replaces the old one, and null silences clicks.
     */
    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PlanItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_plan_item, viewGroup, false);
        return new PlanItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanItemAdapter.ViewHolder holder, final int position) {
        PlanContent content = contents.get(position);
        String bgImg = content.getBackgroundImg();
        // With no background image nothing is loaded, so the cover is cleared.
        if(bgImg != null){
            GlideImageLoader.getInstance(context).loadImage(bgImg, holder.coverImage);
        }else {
            holder.coverImage.setImageDrawable(null);
        }
        holder.titleText.setText(content.getTitle());

        // Locked rows get the lock icon and report true, unlocked rows get the arrow and report
        // false; the listener itself is looked up at click time.
        if(locked){
            // The icon resource is decoded to a new bitmap on every bind.
            holder.arrowImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.lesson_locking_2));
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAction(position,  true);
                }
            });
        }else {
            holder.arrowImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.lesson_arrow));
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAction(position,false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return contents == null ? 0 : contents.size();
    }

    /**
     * Does not notify the adapter; call notifyDataSetChanged or similar so bound rows pick up the
     * new icon and click value.
     */
    public void setLocked(boolean locked){
        this.locked = locked;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView coverImage;
        private ImageView arrowImage;
        private TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(ViewIds.iv_pic);
            titleText = itemView.findViewById(ViewIds.tv_title);
            arrowImage = itemView.findViewById(ViewIds.iv_arrow);
        }
    }
}
