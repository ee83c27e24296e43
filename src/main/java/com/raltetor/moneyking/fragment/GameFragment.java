/*
 * Fetches the games from the backend and shows them in a vertical RecyclerView. The tab's
 * onCreateView calls the static showGames with all=false, and another screen can call it with
 * all=true. showGames posts method=getGames to get_games, builds one Game_Model per row and picks
 * the adapter by the flag.
 */
package com.raltetor.moneyking.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.adapter.GameAdapter;
import com.raltetor.moneyking.adapter.GameAdapterALl;
import com.raltetor.moneyking.model.Game_Model;

import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.FormBody;

/** The Game tab: the games from the backend, listed with GameAdapter. */
public class GameFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_list, container, false);
        // The request runs asynchronously: the view is returned right away, and the list stays
        // empty until the callback sets an adapter.
        showGames(requireActivity(), view.findViewById(R.id.recyclerview), false);
        return view;
    }

    /** Lists the backend's games in the list, with GameAdapterALl for all games (AllGameList) or else GameAdapter. */
    public static void showGames(Activity activity, RecyclerView list, boolean all) {
        // The layout manager is set here, before the request, so either caller can pass a bare
        // RecyclerView.
        list.setLayoutManager(new LinearLayoutManager(activity));
        FormBody form = new FormBody.Builder().add("method", "getGames").build();
        AppController.loadList(activity, "get_games", form, rows -> {
            ArrayList<Game_Model> game_modelList = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject rlist = rows.getJSONObject(i);
                // Six string fields are read per row, in Game_Model's constructor order; a missing
                // key throws JSONException from the callback.
                game_modelList.add(new Game_Model(rlist.getString("id"), rlist.getString("title"),
                        rlist.getString("image"), rlist.getString("game_reward"),
                        rlist.getString("game"), rlist.getString("game_time")));
            }
            list.setAdapter(all ? new GameAdapterALl(activity, game_modelList)
                    : new GameAdapter(activity, game_modelList));
        });
    }
}
