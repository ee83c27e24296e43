package com.raltetor.moneyking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.adapter.Watch_EarnAdapter;
import com.raltetor.moneyking.model.Watch_Earn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WatchEarn extends AppCompatActivity {
    private RecyclerView recyclerView;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaigns);
        activity = this;
        recyclerView = findViewById(R.id.recyclerview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadData();
    }

    private void LoadData() {
        Request request = new Request.Builder()
                .url("https://app-backend.example/api/get_video_campaigns.php")
                .post(new FormBody.Builder().add("method", "getVideoCampaigns").build())
                .build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(AppController.TAG, "get_video_campaigns failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONArray jsonArray = new JSONObject(response.body().string()).getJSONArray("response");
                    List<Watch_Earn> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject r = jsonArray.getJSONObject(i);
                        list.add(new Watch_Earn(r.getString("id"), r.getString("video_title"), r.getString("video_id"),
                                r.getString("play_time"), r.getString("video_reward")));
                    }
                    runOnUiThread(() -> recyclerView.setAdapter(new Watch_EarnAdapter(activity, list)));
                } catch (JSONException e) {
                    Log.e(AppController.TAG, "Error parsing JSON: " + e.getMessage());
                }
            }
        });
    }
}
