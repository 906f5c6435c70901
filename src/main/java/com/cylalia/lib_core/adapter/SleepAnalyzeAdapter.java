/*
 * Shows a list of sleep analysis notes, one row per integer type from 0 to 4. Each type picks a
 * drawable, decoded to a bitmap for the icon, and a title string. The title is bolded through
 * UiUtils.formatTextBold, placed into a description string with String.format and rendered as HTML
 * in the row's text. Every row's divider is visible except the last one.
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

import java.util.List;

import app.util.UiUtils;
import util.AppConfig2;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

public class SleepAnalyzeAdapter extends RecyclerView.Adapter<SleepAnalyzeAdapter.ViewHolder> {
    private final Context context;
    /**
     * One type per row, in row order; a null list yields zero rows.
     */
    private List<Integer> types;

    public SleepAnalyzeAdapter(Context context, List<Integer> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = types.get(position);
        // The title is white when AppConfig2.darkTheme is set and black otherwise.
        String titleColor = "#FFFFFF";
        // Type 0 pairs app_sleep_analyze_title5 and des0 with very_good_icon, and types 1 to 4
        // pair titleN with desN.
        switch (type) {
            case 0: {
                // decodeResource decodes the whole drawable into a new bitmap on every bind.
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.very_good_icon));
                // The title colour string is passed in as the second argument and true as the
                // third, chosen from the darkTheme flag at bind time.
                String title = UiUtils.formatTextBold(context.getString(ResourceIds.app_sleep_analyze_title5), AppConfig2.darkTheme ? titleColor : "#000000", true);
                // The bolded title fills the first format specifier of the description string, and
                // fromHtml then renders the combined text so any markup in it takes effect.
                String textHead = String.format(context.getString(ResourceIds.app_sleep_analyze_des0), title);
                holder.titleView.setText(UiUtils.fromHtml(textHead));
                break;
            }
            case 1: {
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.sleep_late));
                String title = UiUtils.formatTextBold(context.getString(ResourceIds.app_sleep_analyze_title1), AppConfig2.darkTheme ? titleColor : "#000000", true);
                String textHead = String.format(context.getString(ResourceIds.app_sleep_analyze_des1), title);
                holder.titleView.setText(UiUtils.fromHtml(textHead));
                break;
            }
            case 2: {
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.sleep_lack));
                String title = UiUtils.formatTextBold(context.getString(ResourceIds.app_sleep_analyze_title2), AppConfig2.darkTheme ? titleColor : "#000000", true);
                String textHead = String.format(context.getString(ResourceIds.app_sleep_analyze_des2), title);
                holder.titleView.setText(UiUtils.fromHtml(textHead));
                break;
            }
            // Cases 3 and 4 have no braces, so their locals share the switch scope; case 4
            // therefore needs the distinct names title4 and textHead4 to compile.
            case 3:
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.deep_sleep_transient));
                String title = UiUtils.formatTextBold(context.getString(ResourceIds.app_sleep_analyze_title3), AppConfig2.darkTheme ? titleColor : "#000000", true);
                String textHead = String.format(context.getString(ResourceIds.app_sleep_analyze_des3), title);
                holder.titleView.setText(UiUtils.fromHtml(textHead));
                break;
            case 4:
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.easily_wake));
                String title4 = UiUtils.formatTextBold(context.getString(ResourceIds.app_sleep_analyze_title4), AppConfig2.darkTheme ? titleColor : "#000000", true);
                String textHead4 = String.format(context.getString(ResourceIds.app_sleep_analyze_des4), title4);
                holder.titleView.setText(UiUtils.fromHtml(textHead4));
                break;
        }

        // INVISIBLE hides the last divider but keeps its space. The else branch is needed because
        // a recycled holder that was last before may now sit mid-list.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_sleep_analyze, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null types list yields zero rows.
        return types == null ? 0 : types.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView titleView;
        private final View divider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(ViewIds.iv_icon);
            titleView = (TextView) itemView.findViewById(ViewIds.tv_title);
            divider = itemView.findViewById(ViewIds.view);
        }
    }
}
