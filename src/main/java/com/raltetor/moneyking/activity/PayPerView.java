package com.raltetor.moneyking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.adapter.Pay_Per_Adapter;
import com.raltetor.moneyking.model.Pay_Per_Model;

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

public class PayPerView extends AppCompatActivity {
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
                .url("https://app-backend.example/api/get_web_campaigns.php")
                .post(new FormBody.Builder().add("method", "getWebCampaigns").build())
                .build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(AppController.TAG, "get_web_campaigns failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONArray jsonArray = new JSONObject(response.body().string()).getJSONArray("response");
                    List<Pay_Per_Model> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject r = jsonArray.getJSONObject(i);
                        list.add(new Pay_Per_Model(r.getString("id"), r.getString("web_title"), r.getString("web_lanp"),
                                r.getString("web_waitingt"), r.getString("web_reward"), r.getString("views"),
                                r.getString("uploader_id"), r.getString("info"), r.getString("number_of_view"),
                                r.getString("status"), r.getString("created_at")));
                    }
                    runOnUiThread(() -> recyclerView.setAdapter(new Pay_Per_Adapter(activity, list)));
                } catch (JSONException e) {
                    Log.e(AppController.TAG, "Error parsing JSON: " + e.getMessage());
                }
            }
        });
    }
}
