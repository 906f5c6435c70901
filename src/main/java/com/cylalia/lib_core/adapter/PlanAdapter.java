/*
 * Binds each plan as a card showing a header image, a title, a week/day description, a horizontal
 * strip of days (PlanDayAdapter3) and a non-scrolling list of the chosen day's tasks
 * (PlanItemAdapter). On bind, the day whose date falls on today's midnight is selected, otherwise
 * the first day is, and that day's contents fill a per-row list `contents` that every item click
 * handler reads from. Tapping a day refills or clears that same list, rebuilds the item adapter
 * over it, and locks the items unless the day is today. Item taps reach the listener as
 * onItemSelected, card taps as onDaySelected with the plan's position.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.http.bean.PlanContent;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;
import app.util.GlideImageLoader;
import app.util.LogWriter;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

/**
 * 计划列表
 */
public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.ViewHolder>{
    private Context context;
    /**
     * Held by reference, so callers must notify the adapter after changing it; getItemCount treats
     * null as empty.
     */
    private List<PlanDetail> planList;
    /**
     * Midnight of the current day in milliseconds, found by formatting now as a date string,
     * parsing it back to seconds and multiplying by 1000; it is computed once, in the constructor.
     */
    private long today;
    /**
     * Receiver for item and card taps; while null, taps are ignored.
     */
    private PlanClickListener listener;
    /**
     * Reassigned on every bind and every day tap, so it always refers to the adapter created last,
     * whichever row that was.
     */
    private PlanItemAdapter itemAdapter;

    public PlanAdapter(Context context, List<PlanDetail> planList){
        this.context = context;
        this.planList = planList;
        //获取当天的时间
        today = DateUtils.parseDateToSeconds(DateUtils.formatAsDate(new Date())) * 1000L;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Bind-time position captured for the card click handler below.
        final int pos = position;
        PlanDetail plan = planList.get(position);
        LogWriter.logTaggedSimple("hq" ,plan.toString());

        GlideImageLoader.getInstance(context).loadImage(plan.getHeadImg() ,holder.picture);
        holder.title.setText(plan.getTitle());
        // Week and day are turned into strings before being passed as the format arguments of the
        // description text.
        holder.description.setText(context.getString(ResourceIds.app_plan_des
                ,""+plan.getWeek()
                ,""+plan.getDay()));

        // May be null; every use below checks it first.
        List<PlanInfo> infos = plan.getPlanList();
        // One list per row, shared by the item adapter and all of this row's click handlers; it is
        // cleared and refilled rather than replaced, so the handlers' index lookups match what is
        // on screen.
        final List<PlanContent> contents = new ArrayList<>();
        holder.weekList.setLayoutManager(new LinearLayoutManager(context
                ,RecyclerView.HORIZONTAL
                ,false));
        //默认选中当天，找不到则选中第一天
        int defaultSelection = 0;
        if(infos != null){
            for(int i=0;i<infos.size();i++){
                // Normalises the day's date to its midnight: milliseconds to seconds, format as a
                // date string, parse back to seconds, times 1000, so a date at 15:30 still equals
                // `today` when it is the same calendar day.
                long time = infos.get(i).getDate()/1000L;
                long dayStart = DateUtils.parseDateToSeconds(DateUtils.formatSecondsAsDate(""+time))*1000L;
                // The first matching day wins; with no match the selection stays 0.
                if(today == dayStart){
                    defaultSelection = i;
                    break;
                }
            }
        }

        final PlanDayAdapter3 adapter = new PlanDayAdapter3(context ,plan.getPlanList());
        // The selection is set before the adapter is attached, so the first draw already
        // highlights it.
        adapter.setSelectedPosition(defaultSelection);
        holder.weekList.setAdapter(adapter);
        holder.weekList.scrollToPosition(defaultSelection);

        //显示数据
        if(infos != null && infos.size() > 0){
            // defaultSelection is either 0 or an index found in the loop, so it is always in range
            // here.
            List<PlanContent> _contentList = infos.get(defaultSelection).getContentList();
            if(_contentList != null && _contentList.size() > 0){
                contents.addAll(_contentList);
                // INVISIBLE rather than GONE keeps the empty view's space in the layout.
                holder.emptyView.setVisibility(View.INVISIBLE);
            }else{
                holder.emptyView.setVisibility(View.VISIBLE);
            }
        }else{
            holder.emptyView.setVisibility(View.VISIBLE);
        }

        // Vertical scrolling is turned off so the item list does not scroll on its own inside the
        // card.
        holder.itemList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        itemAdapter = new PlanItemAdapter(context ,contents ,false);
        holder.itemList.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new PlanItemAdapter.OnItemActionListener() {

            @Override
            public void onAction(int position ,boolean finish) {
                if(listener != null){
                    // position is an index into `contents`, which is what the item adapter
                    // displays.
                    PlanContent content = contents.get(position);
                    listener.onItemSelected(content ,finish);
                }
            }
        });

        adapter.setOnItemClickListener(new PlanDayAdapter3.OnDayClickListener() {
            @Override
            public void onDayClick(int position) {
                // Stores the new selection and redraws the whole strip so the old highlight is
                // cleared as well.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                if(infos != null && infos.size() > 0){
                    final PlanInfo planInfo = infos.get(position);
                    String _offDay = planInfo.getOffDay();
                    // Only the exact string "true" counts as an off day; a null value throws here.
                    if(_offDay.equals("true")){
                        //放假
                        contents.clear();
                        // A new adapter is built over the emptied list, so the click listener has
                        // to be registered again.
                        itemAdapter = new PlanItemAdapter(context ,contents ,false);
                        holder.itemList.setAdapter(itemAdapter);
                        itemAdapter.setOnItemClickListener(new PlanItemAdapter.OnItemActionListener() {

                            @Override
                            public void onAction(int position ,boolean finish) {
                                if(listener != null){
                                    PlanContent content = contents.get(position);
                                    listener.onItemSelected(content ,finish);
                                }
                            }
                        });
                        holder.emptyView.setVisibility(View.VISIBLE);
                    }else{
                        //非放假
                        contents.clear();
                        List<PlanContent> _contentList = planInfo.getContentList();
                        if(_contentList != null && _contentList.size() > 0){
                            contents.addAll(_contentList);
                            holder.emptyView.setVisibility(View.INVISIBLE);
                        }else{
                            holder.emptyView.setVisibility(View.VISIBLE);
                        }

                        itemAdapter = new PlanItemAdapter(context ,contents ,false);
                        holder.itemList.setAdapter(itemAdapter);
                        // Same midnight normalisation as in the default-selection loop; only
                        // today's items are unlocked, and every other day is locked.
                        long time = planInfo.getDate()/1000L;
                        long dayStart = DateUtils.parseDateToSeconds(DateUtils.formatSecondsAsDate(""+time))*1000L;
                        if(today == dayStart){
                            itemAdapter.setLocked(false);
                        }else{
                            itemAdapter.setLocked(true);
                        }

                        itemAdapter.setOnItemClickListener(new PlanItemAdapter.OnItemActionListener() {

                            @Override
                            public void onAction(int position ,boolean finish) {
                                if(listener != null){
                                    PlanContent content = contents.get(position);
                                    listener.onItemSelected(content ,finish);
                                }
                            }
                        });
                    }
                }
            }
        });
        // Reports the position captured at bind time, not the holder's current position.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onDaySelected(pos);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches it.
        View viewHolder = LayoutInflater.from(context).inflate(LayoutIds.adapter_plan ,parent ,false);
        return new ViewHolder(viewHolder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView picture;//图片
        private final TextView title;//标题
        private final TextView description;//描述
        private final RecyclerView weekList;
        private final RecyclerView itemList;
        private RelativeLayout emptyView;
        public ViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(ViewIds.iv_pic);
            title = (TextView) itemView.findViewById(ViewIds.tv_plan_title);
            description = (TextView) itemView.findViewById(ViewIds.tv_plan_des);
            weekList = (RecyclerView) itemView.findViewById(ViewIds.vp_week);
            itemList = (RecyclerView) itemView.findViewById(ViewIds.rcy_plan_item);
            emptyView = (RelativeLayout) itemView.findViewById(ViewIds.rl_data_empty);
        }
    }

    @Override
    public int getItemCount() {
        return planList == null ? 0 : planList.size();
    }

    /**
     * Handlers read the field when a tap happens, so a listener set after binding still receives
     * events.
     */
    public void setOnItemClickListener(PlanClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for a task tap (with its finish flag) and for a tap on a whole plan card.
     */
    public interface PlanClickListener{
        void onItemSelected(PlanContent content ,boolean finish);
        void onDaySelected(int position);
    }
}
