/*
 * Shows a feedback conversation as a list of messages, each styled by who wrote it, with its text,
 * send time and attached images. Image paths arrive as one comma-separated string and are shown in
 * a nested four-column grid driven by FeedBackImgAdapter2. A tap on a thumbnail is relayed as the
 * message position plus the image index to one ItemImageClickListener.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.help.FeedBackItem;

import java.util.Arrays;
import java.util.List;

import app.resources2.DrawableRes2;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.DateUtils;

public class FeedbackItemAdapter extends RecyclerView.Adapter<FeedbackItemAdapter.ViewHolder> {
	private Context context;
	private List<FeedBackItem> items;
	private ItemImageClickListener listener;

	public FeedbackItemAdapter(Context context, List<FeedBackItem> datas) {
		this.context = context;
		this.items = datas;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_feed_back_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {
		FeedBackItem item = items.get(position);
		// A user type of 1 gets the user background and the feedback-content label; any other
		// value gets the reply background and the replied label.
		if (item.getUserType()==1){
			holder.contentLayout.setBackgroundResource(DrawableRes2.sp_set_user2);
			holder.statusView.setText(ResourceIds.app_feed_back_content);
		}else {
			holder.contentLayout.setBackgroundResource(DrawableRes2.sp_feed_back_replay);
			holder.statusView.setText(ResourceIds.app_has_reply2);
		}
		holder.titleView.setText(item.getContent());
		// The create time is divided by 1000 before formatting, so a millisecond value of 5000
		// becomes the seconds string "5", shown with the pattern from the time-format resource.
		holder.timeView.setText(DateUtils.formatSecondsWithPattern(item.getCreateTime() / 1000 + "",context.getString(ResourceIds.app_time_format)));

		String imgs = item.getImgs();
		if (imgs != null && !imgs.isEmpty()) {
			// The string is split on commas, so "a.jpg,b.jpg" gives two thumbnails; String.split
			// drops trailing empty pieces, so a trailing comma adds no cell.
			List<String> imgArr = Arrays.asList(imgs.split(","));
			holder.imageList.setLayoutManager(new GridLayoutManager(context, 4));
			// A fresh nested adapter is built on each bind from this message's paths alone.
			final FeedBackImgAdapter2 adapter = new FeedBackImgAdapter2(context, imgArr);
			holder.imageList.setAdapter(adapter);

			adapter.setListener(new FeedBackImgAdapter2.ImageClickListener() {
				@Override
				public void onImageClick(int imageIndex) {
					if (listener!=null){
						listener.onItemImageClick(position,imageIndex);
					}
				}
			});
		} else {
			// Clearing the adapter stops a recycled row from still showing the images of the
			// message it held before.
			holder.imageList.setAdapter(null);
		}
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public void setOnItemClickListener(ItemImageClickListener l) {
		this.listener = l;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private RelativeLayout contentLayout;
		private TextView statusView;
		private TextView timeView;
		private TextView titleView;
		private RecyclerView imageList;

		public ViewHolder(View v) {
			super(v);
			this.contentLayout = v.findViewById(ViewIds.rl_content);
			this.statusView = v.findViewById(ViewIds.tv_status);
			this.titleView = v.findViewById(ViewIds.tv_title2);
			this.timeView = v.findViewById(ViewIds.tv_time2);
			this.imageList = v.findViewById(ViewIds.rcy_img);
		}
	}

	public interface ItemImageClickListener {
		void onItemImageClick(int position, int imageIndex);
	}
}
