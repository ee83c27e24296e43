/*
 * Shows one reward method's packages and redeems one. On create it loads the packages for the id
 * extra from get_packages. A tap on a package remembers it and opens the detail panel. Confirm
 * checks the typed detail, hides the panel and posts a redeemRequest to api/redeem.php. The method
 * name and currency symbol come from the intent extras, the coins and amount from the chosen
 * package, and the email from Constant. The reply text is shown as a toast, with "Success" turned
 * into the sent message.
 */
package com.raltetor.moneyking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.adapter.Payment_PackageAdapter;
import com.raltetor.moneyking.model.Payment_Package;
import com.raltetor.moneyking.utils.Constant;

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

/**
 * A reward method's packages (the extras of WalletReward_adapter); tapping one asks for the
 * account detail and posts the redeem request.
 */
public class RedeemA extends AppCompatActivity {

    private RecyclerView recyclerView;
    private View detailPanel;
    private EditText detail;
    /**
     * Set by a package tap, which is also what shows the panel; Confirm redeems whichever package
     * was tapped last.
     */
    private Payment_Package selected;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        activity = this;
        recyclerView = findViewById(R.id.recyclerview);
        detailPanel = findViewById(R.id.detailPanel);
        detail = findViewById(R.id.detail);
        // The hint and details come from the intent, so each method shows its own prompt.
        detail.setHint(getIntent().getStringExtra("hint"));
        ((TextView) findViewById(R.id.details)).setText(getIntent().getStringExtra("details"));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        findViewById(R.id.ConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = detail.getText().toString().trim();
                // The text is trimmed first, so spaces alone count as empty, and the trimmed text
                // is what gets sent.
                if (text.length() == 0) {
                    detail.setError(getString(R.string.type_here));
                    detail.requestFocus();
                } else {
                    // The panel closes at once, so one confirm sends one request.
                    detailPanel.setVisibility(View.GONE);
                    redeem(selected, text);
                }
            }
        });

        LoadData(getIntent().getStringExtra("id"));
    }

    private void LoadData(String paymentId) {
        RequestBody requestBody = new FormBody.Builder()
                .add("method", "getPackages")
                .add("payment_id", paymentId)
                .build();

        // Rows need all five fields. A missing one is caught and logged by loadList, which leaves
        // the list without an adapter.
        AppController.loadList(activity, "get_packages", requestBody, jsonArray -> {
            ArrayList<Payment_Package> packageList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject rlist = jsonArray.getJSONObject(i);
                packageList.add(new Payment_Package(
                        rlist.getString("id"),
                        rlist.getString("payment_id"),
                        rlist.getString("amount"),
                        rlist.getString("coins"),
                        rlist.getString("symbol")));
            }
            Payment_PackageAdapter adapter = new Payment_PackageAdapter(activity, packageList);
            // A tap only selects the package and shows the panel; nothing is sent until Confirm.
            adapter.setOnItemClickListener(new Payment_PackageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Payment_Package item) {
                    selected = item;
                    detailPanel.setVisibility(View.VISIBLE);
                }
            });
            recyclerView.setAdapter(adapter);
        });
    }

    private void redeem(Payment_Package item, String text) {
        // package_amount joins amount and symbol with no space, so amount "5" and symbol "$" send
        // "5$".
        RequestBody requestBody = new FormBody.Builder()
                .add("method", "redeemRequest")
                .add("email", Constant.getString(activity, "email"))
                .add("payment_method", getIntent().getStringExtra("name"))
                .add("payment_coin", item.getCoins())
                .add("package_amount", item.getAmount() + getIntent().getStringExtra("symbol"))
                .add("details", text)
                .build();

        Request request = new Request.Builder()
                .url("https://app-backend.example/api/redeem.php")
                .post(requestBody)
                .build();

        // Sent with its own client instead of AppController's shared one, so it does not wait in
        // that client's per-host queue.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only a toast shows. The panel was already hidden, so the user taps a package
                // again to retry.
                runOnUiThread(() -> Toast.makeText(activity, "Request failed", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the exact text "Success" counts as done and clears the field; any
                        // other reply is shown as it came.
                        if (responseData.equals("Success")) {
                            Toast.makeText(activity, getString(R.string.request_send_successfully), Toast.LENGTH_SHORT).show();
                            detail.setText("");
                        } else {
                            Toast.makeText(activity, responseData, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
