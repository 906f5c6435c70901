/*
 * Shows feedback images read-only, one cell per path, loading each path through GlideImageLoader.
 * Taps are reported as the tapped index to one ImageClickListener.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;

public class FeedBackImgAdapter2 extends RecyclerView.Adapter<FeedBackImgAdapter2.ViewHolder> {
	private Context context;
	private List<String> imagePaths;

	private ImageClickListener listener;

	public FeedBackImgAdapter2(Context context, List<String> datas) {
		this.context = context;
		this.imagePaths = datas;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_feed_back_img2, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		// There is no add slot here, so every position maps straight to a path in the list.
		String path = imagePaths.get(position);
		// The path is passed to the loader as is, with no local decode.
		GlideImageLoader.getInstance(context).loadImage(path,holder.imageView);
		// The index reported is the position at bind time; the listener field is read only on
		// click, so it may be set after the rows are bound.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onImageClick(position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list gives zero cells instead of a failure.
		return this.imagePaths != null ? this.imagePaths.size() : 0;
	}

	public void setListener(ImageClickListener l) {
		this.listener = l;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		private ImageView imageView;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			this.imageView = itemView.findViewById(ViewIds.iv_img);
		}
	}

	public interface ImageClickListener {
		void onImageClick(int index);
	}
}
