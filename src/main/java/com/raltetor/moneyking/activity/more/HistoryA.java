/*
 * onCreate sets the toolbar from the "title" extra. It then posts the "list" extra as both the
 * form's method and the endpoint name, together with the stored email and user_id, and hands the
 * returned rows to adapter. adapter picks the model and adapter class from the same list name and
 * builds one item per row. Notifications also get a tap handler that opens a dialog.
 */
package com.raltetor.moneyking.activity.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;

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

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One plain list of the signed-in user: the "list" extra names the backend list and its rows
 * (earning_history, withdraw_history, notifications or membership_history).
 */
public class HistoryA extends AppCompatActivity {

    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        activity = HistoryA.this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setTitleTextColor(Color.WHITE);
        // The navigation arrow behaves like the system Back button.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_back_color));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // The layout manager is set before the request, so the adapter set later in the callback
        // can lay out at once.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The same name chooses the endpoint, the form's method and, in adapter, the row model, so
        // all three must agree for a list to load.
        String list = getIntent().getStringExtra("list");
        RequestBody requestBody = new FormBody.Builder()
                .add("method", list)
                .add("email", Constant.getString(activity, "email"))
                .add("user_id", Constant.getString(activity, "user_id"))
                .build();
        // adapter can throw JSONException from inside this callback when a row lacks one of the
        // keys its branch reads.
        AppController.loadList(activity, list, requestBody, rows -> recyclerView.setAdapter(adapter(list, rows)));
    }

    /** The list's rows in their model and adapter. */
    private RecyclerView.Adapter<?> adapter(String list, JSONArray rows) throws JSONException {
        // The String switch compares with equals, so names must match exactly; for example
        // "Earning_History" falls to default. With zero rows every branch still returns an adapter
        // over an empty list.
        switch (list) {
            case "earning_history":
                List<Earning_History> earnings = new ArrayList<>();
                // Items keep the order of the rows in the reply.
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
            // Any name other than the three above, "notifications" included, is parsed as
            // notifications. An unknown name therefore fails on the first row that lacks title,
            // message or date.
            default:
                List<Notification_Model> notifications = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    notifications.add(new Notification_Model(row.getString("id"), row.getString("title"),
                            row.getString("message"), row.getString("date")));
                }
                Notification_Adapter notification_adapter = new Notification_Adapter(activity, notifications);
                // The dialog repeats the tapped record's title and message; OK has no listener, so
                // it only dismisses the dialog.
                notification_adapter.setOnItemClickListener(record -> new AlertDialog.Builder(activity)
                        .setTitle(record.getTitle())
                        .setMessage(record.getMessage())
                        .setPositiveButton(android.R.string.ok, null)
                        .show());
                return notification_adapter;
        }
    }
}
