/*
 * Lists the backend's video campaigns. Each resume posts method=getVideoCampaigns through
 * AppController.loadList and turns the returned rows into Watch_Earn items for a new
 * Watch_EarnAdapter. The RecyclerView is looked up once in onCreate and gets a fresh adapter on
 * each load.
 */
package com.raltetor.moneyking.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.adapter.Watch_EarnAdapter;
import com.raltetor.moneyking.model.Watch_Earn;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class WatchEarn extends AppCompatActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaigns);
        recyclerView = findViewById(R.id.recyclerview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Building the request in onResume, not onCreate, reloads the list each time the screen
        // comes back to the foreground.
        FormBody form = new FormBody.Builder().add("method", "getVideoCampaigns").build();
        AppController.loadList(this, "get_video_campaigns", form, rows -> {
            List<Watch_Earn> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                // Each of the five fields is read as a string; a row missing any key throws
                // JSONException out of the callback.
                list.add(new Watch_Earn(r.getString("id"), r.getString("video_title"), r.getString("video_id"),
                        r.getString("play_time"), r.getString("video_reward")));
            }
            recyclerView.setAdapter(new Watch_EarnAdapter(this, list));
        });
    }
}
