package com.raltetor.moneyking.activity.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.more.adapter.EarningH_Adapter;
import com.raltetor.moneyking.activity.more.adapter.Notification_Adapter;
import com.raltetor.moneyking.activity.more.adapter.Transaction_History;
import com.raltetor.moneyking.activity.more.model.Earning_History;
import com.raltetor.moneyking.activity.more.model.Notification_Model;
import com.raltetor.moneyking.activity.more.model.Transaction_Histroy;
import com.raltetor.moneyking.adapter.PK_History_Adapter;
import com.raltetor.moneyking.model.PK_History;
import com.raltetor.moneyking.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One plain list of the signed-in user: the "list" extra names the backend list and its rows
 * (earning_history, withdraw_history, notifications or membership_history).
 */
public class HistoryA extends AppCompatActivity {

    private RecyclerView recyclerView;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        activity = HistoryA.this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_back_color));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        LoadData(getIntent().getStringExtra("list"));
    }

    private void LoadData(String list) {

        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("method", list)
                .add("email", Constant.getString(activity, "email"))
                .add("user_id", Constant.getString(activity, "user_id"))
                .build();

        Request request = new Request.Builder()
                .url("https://app-backend.example/api/" + list + ".php")
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(activity, "Request failed", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    RecyclerView.Adapter<?> adapter = adapter(list, new JSONObject(responseData).getJSONArray("response"));
                    runOnUiThread(() -> recyclerView.setAdapter(adapter));
                } catch (JSONException e) {
                    Log.e(AppController.TAG, "Error parsing JSON: " + e.getMessage());
                }
            }
        });
    }

    /** The list's rows in their model and adapter. */
    private RecyclerView.Adapter<?> adapter(String list, JSONArray rows) throws JSONException {
        switch (list) {
            case "earning_history":
                List<Earning_History> earnings = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    earnings.add(new Earning_History(row.getString("id"), row.getString("points"),
                            row.getString("type_earn"), row.getString("created_date")));
                }
                return new EarningH_Adapter(activity, earnings);
            case "withdraw_history":
                List<Transaction_Histroy> withdrawals = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    withdrawals.add(new Transaction_Histroy(row.getString("id"), row.getString("payment_method"),
                            row.getString("payment_coin"), row.getString("package_amount"),
                            row.getString("created_date"), row.getString("status")));
                }
                return new Transaction_History(activity, withdrawals);
            case "membership_history":
                List<PK_History> payments = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    payments.add(new PK_History(row.getString("id"), row.getString("payment_name"),
                            row.getString("payment_amount"), row.getString("created_date"),
                            row.getString("status"), row.getString("package_name")));
                }
                return new PK_History_Adapter(activity, payments);
            default:
                List<Notification_Model> notifications = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    notifications.add(new Notification_Model(row.getString("id"), row.getString("title"),
                            row.getString("message"), row.getString("date")));
                }
                Notification_Adapter notification_adapter = new Notification_Adapter(activity, notifications);
                notification_adapter.setOnItemClickListener(record -> new AlertDialog.Builder(activity)
                        .setTitle(record.getTitle())
                        .setMessage(record.getMessage())
                        .setPositiveButton(android.R.string.ok, null)
                        .show());
                return notification_adapter;
        }
    }
}
