/*
 * Lists games, one row per entry, with header image, name and title. Taps on the row or its enter
 * button go to one GameListClickListener along with the game and its position. There is no fixed
 * first row, so position n is game n directly.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.game.MySMGameInfo;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.ViewHolder> {

    private List<MySMGameInfo> games;
    private GameListClickListener listener;

    @NonNull
    @Override
    public GameListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_game_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Only the last row shows the replace view: with five games, that is row 4.
        holder.replaceView.setVisibility(getItemCount() - 1 == position ? View.VISIBLE : View.GONE);
        // Held final so both click handlers report the game bound to this row; a rebind replaces
        // the handlers with ones for the new game.
        final MySMGameInfo game = games.get(position);
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(game.getHeader(), holder.iconView);
        // The name field fills the title view, and the title field fills the description view.
        holder.titleView.setText(game.getGname());
        holder.descView.setText(game.getTitle());

        // The listener field is read when the tap happens, so setListener may be called after
        // binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGameItemClick(game, position);
                }
            }
        });

        holder.enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGameEnterClick(game, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list instead of a failure.
        return games != null ? games.size() : 0;
    }

    public void setDatas(List<MySMGameInfo> data) {
        // Replaces the list by reference and redraws every row; no finer change events are sent.
        games = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView iconView;
        private AppCompatTextView descView;
        private AppCompatTextView titleView;
        private AppCompatButton enterButton;
        private View replaceView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ViewIds.iv_icon);
            descView = itemView.findViewById(ViewIds.tv_des);
            titleView = itemView.findViewById(ViewIds.tv_title);
            enterButton = itemView.findViewById(ViewIds.btn_enter);
            replaceView = itemView.findViewById(ViewIds.v_replace);
        }
    }

    public void setListener(GameListClickListener l) {
        this.listener = l;
    }

    public interface GameListClickListener {

        void onGameItemClick(MySMGameInfo game, int position);

        void onGameEnterClick(MySMGameInfo game, int position);
    }
}
