/*
 * Lists the YouTube video campaigns the signed-in user created and opens CreateYtCamp to add one.
 * Each resume posts method=getMyCampaigns with the stored user_id as uploader_id to
 * get_video_campaigns. Each row is mapped to a YtMYVideo for YtVideoAdapter.
 */
package com.raltetor.moneyking.activity.promote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.promote.Adapter.YtVideoAdapter;
import com.raltetor.moneyking.activity.promote.Model.YtMYVideo;
import com.raltetor.moneyking.utils.Constant;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class YtVideoActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_campaigns);
        activity = this;
        recyclerView = findViewById(R.id.recyclerview);
        findViewById(R.id.createBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, CreateYtCamp.class));
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading on each resume picks up the list again after the user returns from
        // CreateYtCamp.
        super.onResume();
        // WatchEarn calls the same get_video_campaigns endpoint; this request differs only in its
        // method name and the added uploader_id.
        RequestBody requestBody = new FormBody.Builder()
                .add("method", "getMyCampaigns")
                .add("uploader_id", Constant.getString(activity, "user_id"))
                .build();
        AppController.loadList(activity, "get_video_campaigns", requestBody, rows -> {
            List<YtMYVideo> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                // The ten values are passed by position, so their order must follow YtMYVideo's
                // constructor; swapping two keys would still compile.
                list.add(new YtMYVideo(r.getString("id"), r.getString("video_title"), r.getString("video_id"),
                        r.getString("play_time"), r.getString("number_of_view"), r.getString("created_date"),
                        r.getString("uploader_id"), r.getString("video_reward"), r.getString("status"),
                        r.getString("views")));
            }
            recyclerView.setAdapter(new YtVideoAdapter(activity, list));
        });
    }
}
