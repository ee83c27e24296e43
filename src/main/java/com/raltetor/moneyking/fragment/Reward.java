/*
 * Builds the reward tab: it inflates the layout, gives the list a vertical LinearLayoutManager,
 * then posts a form whose method is getRewardList to get_reward_methods through
 * AppController.loadList. The reply callback turns each object of the returned JSON array into a
 * Reward_model, keeping server order. Only after that does it attach a WalletReward_adapter, so
 * the list stays empty until a reply arrives.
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
import com.raltetor.moneyking.adapter.WalletReward_adapter;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.model.Reward_model;

import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.FormBody;

/** The Reward tab: the reward methods; a method's button opens RedeemA. */
public class Reward extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward, container, false);
        Activity activity = requireActivity();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        FormBody form = new FormBody.Builder().add("method", "getRewardList").build();
        AppController.loadList(activity, "get_reward_methods", form, jsonArray -> {
            ArrayList<Reward_model> rewardList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject and getString throw the checked JSONException on a non-object
                // entry or a missing key, so one bad row ends the loop and no adapter is set for
                // that reply.
                JSONObject rlist = jsonArray.getJSONObject(i);
                rewardList.add(new Reward_model(
                        rlist.getString("id"),
                        rlist.getString("name"),
                        rlist.getString("symbol"),
                        rlist.getString("image"),
                        rlist.getString("hint"),
                        rlist.getString("details")));
            }
            // Each reply sets a new adapter that replaces any earlier one instead of merging rows.
            recyclerView.setAdapter(new WalletReward_adapter(activity, rewardList));
        });
        return view;
    }
}
