// Stand-in for the unserved brinotor game SDK: the SDK's game list screen. It asks the client for
// the platform's games and lists them; a tap goes to the app's item listener, or opens the game.
package com.brinotor.smlibrary.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.listener.IGameListCallback;
import com.brinotor.smlibrary.utils.SMGameClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of platform games with a loading indicator; an empty list shows the reason.
 */
public class GameListFragment extends Fragment {
    private ProgressBar progressBar;
    private ListView listView;
    private TextView emptyText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        listView = new ListView(inflater.getContext());
        emptyText = new TextView(inflater.getContext());
        emptyText.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(inflater.getContext());
        progressBar.setVisibility(View.GONE);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoading();
        SMGameClient.getInstance().getGameList(new IGameListCallback() {
            @Override
            public void onSuccessFul(List<SMGameInfo> gameInfoList) {
                hideLoading();
                showGames(gameInfoList);
            }

            @Override
            public void onError(String message) {
                hideLoading();
                if (emptyText != null) {
                    emptyText.setText(message);
                }
            }
        });
    }

    private void showGames(List<SMGameInfo> games) {
        if (listView == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (SMGameInfo game : games) {
            names.add(game.getGname());
        }
        emptyText.setVisibility(games.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, item, position, id) -> {
            SMGameInfo game = games.get(position);
            SMGameClient.GameListItemClickListener listener = SMGameClient.getInstance().getGameListItemClickListener();
            if (listener != null) {
                listener.onItemClick(getActivity(), game);
            } else {
                SMGameClient.getInstance().startGame(game, getActivity());
            }
        });
    }

    protected void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
