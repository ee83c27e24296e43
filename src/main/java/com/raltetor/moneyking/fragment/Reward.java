package com.raltetor.moneyking.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.adapter.WalletReward_adapter;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.model.Reward_model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The Reward tab: the reward methods; a method's button opens RedeemA. */
public class Reward extends Fragment {

    private RecyclerView recyclerView;
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward, container, false);
        activity = requireActivity();
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        LoadData();
        return view;
    }

    private void LoadData() {
        RequestBody requestBody = new FormBody.Builder()
                .add("method", "getRewardList")
                .build();

        Request request = new Request.Builder()
                .url("https://app-backend.example/api/get_reward_methods.php")
                .post(requestBody)
                .build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "Request failed", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONArray jsonArray = new JSONObject(responseData).getJSONArray("response");
                    ArrayList<Reward_model> rewardList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject rlist = jsonArray.getJSONObject(i);
                        rewardList.add(new Reward_model(
                                rlist.getString("id"),
                                rlist.getString("name"),
                                rlist.getString("symbol"),
                                rlist.getString("image"),
                                rlist.getString("hint"),
                                rlist.getString("details")));
                    }
                    activity.runOnUiThread(() -> recyclerView.setAdapter(new WalletReward_adapter(activity, rewardList)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
