/*
 * Builds a game home list whose first row is a fixed dance-game entry and whose remaining rows
 * come from the game list, with row n showing game n-1. Each row shows or hides its section label,
 * title, description, enter button and trailing spacer by position. Taps on the row or its enter
 * button go to one GameHomeClickListener with the game and the position; the fixed first row
 * passes a null game.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.game.MySMGameInfo;

import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;
import app.util.UiUtils;

public class GameHomeAdapter extends RecyclerView.Adapter<GameHomeAdapter.ViewHolder> {

    private List<MySMGameInfo> games;
    private GameHomeClickListener listener;

    @NonNull
    @Override
    public GameHomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_game_home, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Section labels show only on rows 0 and 1: row 0 heads the dance section and row 1 the
        // first entertainment game. Later rows hide the label even though its text is still set.
        holder.typeView.setVisibility(position < 2 ? View.VISIBLE : View.GONE);
        // Title and description are shown only on the fixed row 0, and the enter button only on
        // game rows, position 1 and up.
        holder.titleView.setVisibility(position < 1 ? View.VISIBLE : View.GONE);
        holder.descView.setVisibility(position < 1 ? View.VISIBLE : View.GONE);
        holder.enterButton.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        // The replace view appears only on the last row: with three games there are four rows, so
        // row 3 shows it.
        holder.replaceView.setVisibility(getItemCount() - 1 == position ? View.VISIBLE : View.GONE);

        MySMGameInfo game = null;
        if (position > 0) {
            // Offset by one for the fixed first row: position 1 reads games.get(0) and position 3
            // reads games.get(2).
            game = games.get(position - 1);
            GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(game.getHeader(), holder.iconView);

            holder.typeView.setText(UiUtils.getString(ResourceIds.app_entertainment_game));
        } else {
            holder.typeView.setText(UiUtils.getString(ResourceIds.app_dance_game));
            // The fixed row draws a bundled backdrop drawable instead of a game header.
            GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(DrawableIds.body_building_game_backdrop, holder.iconView);
        }

        // Copied into a final local so the click handlers can capture it; for row 0 it stays null.
        final MySMGameInfo finalGame = game;
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGameItemClick(finalGame, position);
                }
            }
        });

        holder.enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGameEnterClick(finalGame, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One more than the list size, to make room for the fixed row; a null list still yields
        // that single row.
        return games != null ? 1 + games.size() : 1;
    }

    public void setDatas(List<MySMGameInfo> data) {
        games = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView iconView;
        private AppCompatTextView typeView;
        private AppCompatTextView descView;
        private AppCompatTextView titleView;
        private AppCompatButton enterButton;
        private View replaceView;
        private ConstraintLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ViewIds.iv_icon);
            typeView = itemView.findViewById(ViewIds.tv_type);
            descView = itemView.findViewById(ViewIds.tv_des);
            titleView = itemView.findViewById(ViewIds.tv_title);
            enterButton = itemView.findViewById(ViewIds.btn_enter);
            replaceView = itemView.findViewById(ViewIds.v_replace);
            itemLayout = itemView.findViewById(ViewIds.layout_item);
        }
    }

    public void setListener(GameHomeClickListener l) {
        this.listener = l;
    }

    public interface GameHomeClickListener {

        void onGameItemClick(MySMGameInfo game, int position);

        void onGameEnterClick(MySMGameInfo game, int position);
    }
}
