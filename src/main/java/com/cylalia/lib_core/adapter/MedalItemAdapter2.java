/*
 * Shows a list of Medal objects as RecyclerView rows, each with a medal image, a coloured value
 * label and a count badge. onCreateViewHolder inflates adapter_medal_item3 and the ViewHolder
 * caches its four child views. onBindViewHolder then styles each row in two passes. The first pass
 * takes the image, label and colour from the medal's type code. The second pass uses the medal's
 * count to choose an earned look (badge and click handling) or an unearned look (blank label,
 * hidden badge, and a tacitly_approve image for a few types). Taps on earned rows reach whatever
 * listener was last given to setOnItemClickListener, because the field is read only when a tap
 * happens.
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

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.util.TypefaceProvider;

import com.cylalia.lib_core.bean.medal.Medal;

import java.util.List;

public class MedalItemAdapter2 extends RecyclerView.Adapter<MedalItemAdapter2.ViewHolder> {

    /**
     * Backing list, read by index on every bind; getItemCount treats a null list as empty.
     */
    private List<Medal> medals;
    /**
     * Used for inflating rows, decoding medal bitmaps, resolving label colours and obtaining the
     * label typeface.
     */
    private final Context context;
    /**
     * Optional; while it is null, taps on earned rows do nothing. It is read when a tap happens,
     * not when a row is bound.
     */
    private OnItemClickListener listener;
    private boolean selectable;

    /**
     * Keeps the list reference itself rather than a copy, so later changes to that list are what
     * binding reads.
     */
    public MedalItemAdapter2(Context context, List<Medal> medals, boolean selectable) {
        this.context = context;
        this.medals = medals;
        this.selectable = selectable;
    }

    /**
     * Receives the adapter position of a tapped row; only rows whose medal count is above zero
     * deliver taps.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the four child views once per inflated row so binding does not search the view tree
     * again. The ids must exist in adapter_medal_item3, otherwise findViewById returns null and
     * binding throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rootLayout;
        private final ImageView medalImage;
        private final TextView valueText;
        private final TextView numText;

        public ViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(ViewIds.rl_item);
            valueText = view.findViewById(ViewIds.tv_value);
            medalImage = view.findViewById(ViewIds.iv_img);
            numText = view.findViewById(ViewIds.tv_num);
        }
    }

    /**
     * Runs once for each row that scrolls into view or is rebound, often on a holder that last
     * showed a different medal. Every piece of state it sets must therefore be set again on each
     * path, or the previous row's look leaks through.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Medal medal = medals.get(position);
        // Type codes are grouped by hundreds. 1xx codes use step_medal. 2xx codes form four runs
        // of six: walking_medal, run_medal, bike_medal and climb_mountains_medal. 3xx codes use
        // motion_amount_medal and 4xx codes use motion_time_medal. Each case sets image, label and
        // family colour together; a code with no case sets none of the three on this holder.
        switch (medal.getType()) {
            // Codes 101 to 106 all share step_medal and cl_medal_step; only the fixed label text
            // changes from case to case.
            case 101: { //走路 5000
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.valueText.setText("5000");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            }
            case 102: { //走路 8000
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.valueText.setText("8000");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            }
            case 103: { //走路 10000
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.valueText.setText("10000");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            }
            // From this case on, the label uses a K suffix, so 104 shows "15K" rather than
            // "15000". The text is written out here and is not derived from any medal field.
            case 104: { //走路 15K
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.valueText.setText("15K");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            }
            case 105: { //走路 20K
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.valueText.setText("20K");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            }
            case 106: { //走路 30K
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.valueText.setText("30K");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            }
            // Codes 201 to 206 share walking_medal and cl_medal_walk, with labels rising 10, 30,
            // 50, 100, 200, 300.
            case 201: { //步行 10
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                holder.valueText.setText("10");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            }
            case 202: { //步行 30
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                holder.valueText.setText("30");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            }
            case 203: { //步行 50
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                holder.valueText.setText("50");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            }
            case 204: { //步行 100
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                holder.valueText.setText("100");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            }
            case 205: { //步行 200
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                holder.valueText.setText("200");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            }
            case 206: { //步行 300
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                holder.valueText.setText("300");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            }
            // Codes 207 to 212 reuse the same six labels as the previous run, but with run_medal
            // and cl_medal_run.
            case 207: { //跑步 10
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                holder.valueText.setText("10");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            }
            case 208: { //跑步 30
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                holder.valueText.setText("30");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            }
            case 209: { // 跑步 50
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                holder.valueText.setText("50");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            }
            case 210: { //跑步 100
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                holder.valueText.setText("100");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            }
            case 211: { //跑步 200
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                holder.valueText.setText("200");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            }
            case 212: { //跑步 300
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                holder.valueText.setText("300");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            }
            // Codes 213 to 218 repeat the six labels with bike_medal and cl_medal_cycling.
            case 213: { //骑行 10
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                holder.valueText.setText("10");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            }
            case 214: { //骑行 30
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                holder.valueText.setText("30");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            }
            case 215: { //骑行 50
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                holder.valueText.setText("50");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            }
            case 216: { //骑行 100
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                holder.valueText.setText("100");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            }
            case 217: { //骑行 200
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                holder.valueText.setText("200");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            }
            case 218: { //骑行 300
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                holder.valueText.setText("300");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            }
            // Codes 219 to 224 repeat the six labels with climb_mountains_medal and
            // cl_medal_climb.
            case 219: { //爬山 10
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                holder.valueText.setText("10");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            }
            case 220: { //爬山 30
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                holder.valueText.setText("30");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            }
            case 221: { //爬山 50
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                holder.valueText.setText("50");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            }
            case 222: { //爬山 100
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                holder.valueText.setText("100");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            }
            case 223: { //爬山 200
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                holder.valueText.setText("200");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            }
            case 224: { //爬山 300
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                holder.valueText.setText("300");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            }
            // Codes 301 to 306 use motion_amount_medal and cl_medal_times, labelled 10 up to 300.
            case 301: { //运动次数 10
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.valueText.setText("10");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            }
            case 302: { //运动次数 30
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.valueText.setText("30");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            }
            case 303: { //运动次数 50
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.valueText.setText("50");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            }
            case 304: { //运动次数 100
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.valueText.setText("100");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            }
            case 305: { //运动次数 200
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.valueText.setText("200");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            }
            case 306: { //运动次数 300
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.valueText.setText("300");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            }
            // Codes 401 to 406 use motion_time_medal and cl_medal_duration, with labels 30, 50,
            // 100, 500, 1000 and 3000.
            case 401: { //运动时长 30
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.valueText.setText("30");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            }
            case 402: { //运动时长 50
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.valueText.setText("50");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            }
            case 403: { //运动时长 100
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.valueText.setText("100");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            }
            case 404: { //运动时长 500
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.valueText.setText("500");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            }
            case 405: { //运动时长 1000
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.valueText.setText("1000");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            }
            case 406: { //运动时长 3000
                holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.valueText.setText("3000");
                holder.valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            }
        }
        // The count decides earned versus unearned styling and can override parts of what the type
        // switch just set.
        int num = medal.getNum();
        // Zero and negative counts both take the unearned branch below.
        if (num > 0) {
            holder.numText.setVisibility(View.VISIBLE);
            //勋章超过99枚，显示...，否则显示具体的数量
            if (num > 99) {
                // The badge shows at most two digits: a count of 150 shows "...", while 99 shows
                // "99".
                holder.numText.setText("...");
            } else {
                // Concatenation turns the int into text; passing the int directly to setText would
                // be read as a string resource id.
                holder.numText.setText(num + "");
            }
            // A fresh listener is attached on every bind. It captures the position passed to this
            // call, so the position reported is the one the row had when it was bound.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Null-checked at tap time, so a listener registered after binding still
                    // receives taps on rows already on screen.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        } else {
            // Only the first code of the 1xx, 2xx and 3xx groups switches to a tacitly_approve
            // image. For example, type 102 with count 0 keeps step_medal from the first switch,
            // and every 4xx code keeps motion_time_medal.
            switch (medal.getType()) {
                case 101: {
                    holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.tacitly_approve_medal_1));
                    break;
                }
                case 201: {
                    holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.tacitly_approve_medal_2));
                    break;
                }
                case 301: {
                    holder.medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.tacitly_approve_medal_3));
                    break;
                }
            }
            // The label is blanked but keeps the colour from the type switch. An earned rebind
            // still shows the right colour because each case above sets the colour again.
            holder.valueText.setText("");
            // INVISIBLE rather than GONE keeps the badge's space, so the row's layout does not
            // shift between earned and unearned medals.
            holder.numText.setVisibility(View.INVISIBLE);
            // Clearing the listener matters because holders are recycled: a holder that last
            // showed an earned medal would otherwise keep its old listener and report taps for an
            // unearned one.
            holder.rootLayout.setOnClickListener(null);
        }

        // Applied on both branches, so every label uses the provider's typeface whether it shows a
        // value or is blank.
        holder.valueText.setTypeface(TypefaceProvider.getInstance(context).getTypeface());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout. attachToRoot is false because
        // RecyclerView adds the view itself; passing parent still lets the layout's root
        // parameters be resolved against it.
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_medal_item3, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to index into it.
        return medals == null ? 0 : medals.size();
    }

    /**
     * Can be called before or after rows are bound, because the tap handlers read the field when
     * tapped; passing null turns off tap delivery.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
