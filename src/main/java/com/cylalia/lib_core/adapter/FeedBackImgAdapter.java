/*
 * Shows the images picked for a feedback message plus an add slot, in at most four cells. Cells
 * below the list size show a stored image with a delete badge, and the cell after the last image
 * shows the add drawable. Taps go to one ImageActionListener: onImageClick or onImageDelete with
 * the image index, or onAdd for the add slot.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;

public class FeedBackImgAdapter extends RecyclerView.Adapter<FeedBackImgAdapter.ViewHolder> {
	private Context context;
	private List<String> imagePaths;

	private ImageActionListener listener;

	public FeedBackImgAdapter(Context context, List<String> datas) {
		this.context = context;
		this.imagePaths = datas;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_feed_back_img, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		// the last slot (or the only one when there is no list) is the "add" button
		if (imagePaths == null || position>=imagePaths.size()){
			holder.deleteView.setVisibility(View.INVISIBLE);
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.my_opinion_add);
			holder.imageView.setImageBitmap(bitmap);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onAdd();
					}
				}
			});
		}else {
			holder.deleteView.setVisibility(View.VISIBLE);
			// The file at the stored path is decoded into a full Bitmap here, and the loader is
			// given that bitmap rather than the path; decodeFile returns null when the file cannot
			// be decoded.
			Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(position));
			GlideImageLoader.getInstance(context).loadImage(bitmap,holder.imageView);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onImageClick(position);
					}
				}
			});
			holder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onImageDelete(position);
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// A null list still gives one cell, the add slot.
		if (this.imagePaths==null){
			return 1;
		}
		// Four or more paths cap the grid at four cells, all of them images, so no add slot is
		// shown and any path past the fourth is not displayed.
		if (this.imagePaths.size()>=4){
			return 4;
		}
		// Otherwise one extra cell is the add slot: two paths give three cells, with positions 0
		// and 1 as images and position 2 as the add button.
		return this.imagePaths.size()+1 ;
	}

	public void setListener(ImageActionListener l) {
		this.listener = l;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		private ImageView imageView;
		private ImageView deleteView;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			this.imageView = itemView.findViewById(ViewIds.iv_img);
			this.deleteView = itemView.findViewById(ViewIds.iv_del);
		}
	}

	public interface ImageActionListener {
		void onImageClick(int index);

		void onImageDelete(int index);
		void onAdd();
	}
}
