/*
 * Turns a list of integer medal codes into RecyclerView rows, each showing a medal picture, a
 * threshold label and a category colour, all chosen by a switch over the code. onCreateViewHolder
 * inflates the row layout, and the ViewHolder looks up its four views once. onBindViewHolder then
 * fills those views for the code at that position, applies the typeface from TypefaceProvider,
 * wires the row click and shows the select icon only on the row whose position equals
 * selectedPosition. Taps reach an optional MedalItemClickListener as the bound position, and the
 * host moves the highlight through setSelectedPosition.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.util.TypefaceProvider;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

public class MedalListAdapter extends RecyclerView.Adapter<MedalListAdapter.ViewHolder> {

    /**
     * Used for resources (bitmaps and colours) while binding, and for the LayoutInflater when rows
     * are created.
     */
    private final Context context;
    /**
     * Held by reference and not copied. The index in this list is the adapter position, so row
     * order and the position handed to the click listener both follow it. It may be null, in which
     * case the adapter reports no rows.
     */
    private List<Integer> medalCodes;
    /**
     * Position of the highlighted row. It starts at 0, so the first medal shows the select icon
     * until the host sets another position.
     */
    private int selectedPosition = 0;
    /**
     * Optional and null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private MedalItemClickListener clickListener;

    /**
     * Stores the list as given and checks none of the codes, so an unknown code only shows up when
     * its row is bound.
     */
    public MedalListAdapter(Context context,List<Integer> medalCodes){
        this.context = context;
        this.medalCodes = medalCodes;
    }

    /**
     * Each case sets three things together: the bitmap, the label and the label colour. Adding a
     * medal therefore needs all three lines. A code with no case leaves all three as the previous
     * binding of this recycled holder left them.
     */
    @Override
    public void onBindViewHolder(@NonNull MedalListAdapter.ViewHolder holder, int position) {
        // Auto-unboxes the Integer, so a null entry in the list throws here before any view is
        // touched.
        int code = medalCodes.get(position);
        // 1xx: steps, 2xx: walking/running/cycling/climbing, 3xx: sport count, 4xx: sport duration
        switch (code){
            // Step medals 101–106 share step_medal and cl_medal_step, and only the label differs.
            // The first three show the full count, while the last three use an abbreviated form;
            // for example, 105 shows "20K".
            case 101:
                // BitmapFactory.decodeResource creates a new Bitmap on every call, so each bind
                // decodes the drawable again instead of reusing one.
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.valueText.setText("5000");
                // Resources.getColor(int) resolves the colour without a theme, so each category's
                // colour comes straight from its resource.
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 102:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.valueText.setText("8000");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 103:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.valueText.setText("10000");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 104:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.valueText.setText("15K");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 105:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.valueText.setText("20K");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 106:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.valueText.setText("30K");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            // The 2xx codes form four blocks of six, each block sharing one drawable and one
            // colour: 201–206 walking_medal, 207–212 run_medal, 213–218 bike_medal and 219–224
            // climb_mountains_medal. Within each block the labels rise 10, 30, 50, 100, 200, 300.
            case 201:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                holder.valueText.setText("10");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 202:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                holder.valueText.setText("30");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 203:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                holder.valueText.setText("50");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 204:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                holder.valueText.setText("100");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 205:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                holder.valueText.setText("200");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 206:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                holder.valueText.setText("300");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            // Start of the run block. For example, code 209 is third in 207–212, so it gets
            // run_medal, the label "50" and cl_medal_run.
            case 207:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                holder.valueText.setText("10");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 208:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                holder.valueText.setText("30");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 209:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                holder.valueText.setText("50");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 210:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                holder.valueText.setText("100");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 211:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                holder.valueText.setText("200");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 212:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                holder.valueText.setText("300");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            // Bike block: code 216 is fourth in 213–218, so it shows "100" in cl_medal_cycling.
            case 213:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                holder.valueText.setText("10");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 214:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                holder.valueText.setText("30");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 215:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                holder.valueText.setText("50");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 216:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                holder.valueText.setText("100");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 217:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                holder.valueText.setText("200");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 218:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                holder.valueText.setText("300");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            // Climb block, the last of the 2xx range. Its top code, 224, shows "300".
            case 219:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                holder.valueText.setText("10");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 220:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                holder.valueText.setText("30");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 221:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                holder.valueText.setText("50");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 222:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                holder.valueText.setText("100");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 223:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                holder.valueText.setText("200");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 224:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                holder.valueText.setText("300");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            // The 3xx medals reuse the same six-step label ladder as each 2xx block, but with
            // motion_amount_medal and cl_medal_times; for example, 304 shows "100".
            case 301:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.valueText.setText("10");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 302:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.valueText.setText("30");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 303:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.valueText.setText("50");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 304:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.valueText.setText("100");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 305:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.valueText.setText("200");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 306:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.valueText.setText("300");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            // The 4xx medals use their own ladder (30, 50, 100, 500, 1000, 3000) with
            // motion_time_medal and cl_medal_duration. So 404 shows "500", where the fourth code
            // of a 2xx or 3xx block shows "100".
            case 401:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.valueText.setText("30");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 402:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.valueText.setText("50");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 403:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.valueText.setText("100");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 404:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.valueText.setText("500");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 405:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.valueText.setText("1000");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 406:
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.valueText.setText("3000");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
        }
        // Applied on every bind and outside the switch, so even a row whose code matched no case
        // gets this typeface.
        holder.valueText.setTypeface(TypefaceProvider.getInstance(context).getTypeface());
        // A new listener is attached on each bind, replacing the one set for this holder's
        // previous position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check runs at tap time, not bind time, so a listener registered after
                // the rows were bound still gets taps. The position passed is the one captured
                // when this row was last bound.
                if(clickListener != null)
                    clickListener.onItemClick(position);
            }
        });
        // Both branches are needed because a recycled holder may still show the icon from an
        // earlier selected row. INVISIBLE, unlike GONE, keeps the icon's space, so selected and
        // unselected rows keep the same layout.
        if(position == selectedPosition)
            holder.selectIcon.setVisibility(View.VISIBLE);
        else
            holder.selectIcon.setVisibility(View.INVISIBLE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent lets the row's layout_ attributes resolve. attachToRoot is false
        // because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_medal_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only stores the position and makes no notify call here. The icon moves only when the old and
     * new rows are bound again.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return medalCodes == null ? 0 : medalCodes.size();
    }

    /**
     * Replaces any earlier listener; passing null makes taps do nothing.
     */
    public void setOnItemClickListener(MedalItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Looks up the row's four views once per inflated row, so binding does not search the view
     * hierarchy each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private final ImageView selectIcon;
        private final RelativeLayout itemLayout;
        private final TextView valueText;
        private final ImageView medalImage;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.rl_item);
            selectIcon = itemView.findViewById(ViewIds.iv_select);
            valueText = itemView.findViewById(ViewIds.tv_value);
            medalImage = itemView.findViewById(ViewIds.iv_img);
        }
    }

    /**
     * Callback for row taps. It receives the adapter position captured when the tapped row was
     * last bound.
     */
    public interface MedalItemClickListener{
        void onItemClick(int pos);
    }
}
