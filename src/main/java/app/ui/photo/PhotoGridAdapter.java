/*
 * Backs a grid of photo thumbnails loaded from a list of file paths, with a delete icon on each
 * cell that reports the tapped position to a listener. The adapter keeps the caller's list by
 * reference and removes nothing itself, so whatever the listener does to that list decides what
 * the next getCount and getView see.
 */
package app.ui.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import app.util.GlideImageLoader;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class PhotoGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> photoPaths;
    private final OnPhotoRemoveListener listener;

    public PhotoGridAdapter(Context context, List<String> photoPaths, OnPhotoRemoveListener listener) {
        this.context = context;
        this.photoPaths = photoPaths;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return photoPaths.get(position);
    }

    /**
     * Ids equal positions, so after a removal the same id refers to a different photo.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is local to this call and never attached to the row, so both views are looked
        // up again and the image is reloaded on each bind.
        ViewHolder holder = new ViewHolder();

        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(LayoutIds.adapter_amz_photo_item, parent, false);
        }

        if (convertView != null) {
            holder.imageView = (ImageView) convertView.findViewById(ViewIds.adapter_item_amz_photo_iv);
            File file = new File(photoPaths.get(position));
            GlideImageLoader.getInstance(context).loadImage(file, holder.imageView);

            holder.deleteView = (ImageView) convertView.findViewById(ViewIds.adapter_item_amz_photo_del_iv);
            // The click listener is replaced on every bind, so a recycled row reports the position
            // it now shows, not the one it was first inflated for.
            holder.deleteView.setOnClickListener(v -> notifyRemoved(position, v));
        }

        return convertView;
    }

    private static class ViewHolder {
        private ImageView imageView;
        private ImageView deleteView;
    }

    private void notifyRemoved(int position, View v) {
        if (null != this.listener) {
            listener.onItemRemoved(position, photoPaths);
        }
    }

    public interface OnPhotoRemoveListener {
        void onItemRemoved(int position, List<String> photoPaths);
    }

}
