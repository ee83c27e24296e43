/*
 * Lists the pay-per-view web campaigns. Each time the screen resumes it fetches get_web_campaigns
 * and sets a new Pay_Per_Adapter built from the returned rows.
 */
package com.raltetor.moneyking.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.adapter.Pay_Per_Adapter;
import com.raltetor.moneyking.model.Pay_Per_Model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class PayPerView extends AppCompatActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaigns);
        recyclerView = findViewById(R.id.recyclerview);
    }

    /**
     * Loading here rather than in onCreate reloads the campaigns, with fresh view counts and
     * statuses, whenever the user comes back to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FormBody form = new FormBody.Builder().add("method", "getWebCampaigns").build();
        // Every row must carry all eleven fields. If one is missing, loadList logs the error and
        // the list stays as it was.
        AppController.loadList(this, "get_web_campaigns", form, rows -> {
            List<Pay_Per_Model> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                list.add(new Pay_Per_Model(r.getString("id"), r.getString("web_title"), r.getString("web_lanp"),
                        r.getString("web_waitingt"), r.getString("web_reward"), r.getString("views"),
                        r.getString("uploader_id"), r.getString("info"), r.getString("number_of_view"),
                        r.getString("status"), r.getString("created_at")));
            }
            recyclerView.setAdapter(new Pay_Per_Adapter(this, list));
        });
    }
}
