package com.raltetor.moneyking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PayPerViewPage extends AppCompatActivity {
    private CountDownTimer countDownTimer;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_earn);
        activity = this;
        String id = getIntent().getStringExtra("id");
        String web_title = getIntent().getStringExtra("web_title");
        String web_reward = getIntent().getStringExtra("web_reward");
        TextView timeText = findViewById(R.id.timeText);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web_url"));

        // The reward is credited only when the whole wait is over; leaving earlier cancels it.
        countDownTimer = new CountDownTimer(Long.parseLong(getIntent().getStringExtra("wait_time")) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeText.setText(web_title + ": " + (millisUntilFinished + 999) / 1000 + " s");
            }

            @Override
            public void onFinish() {
                timeText.setText(web_title + ": +" + web_reward);
                AppController.addP(activity, web_reward, "Pay Per View Earn");
                countView(id);
            }
        }.start();
    }

    private void countView(String id) {
        Request request = new Request.Builder()
                .url("https://app-backend.example/api/web_campaign_view.php")
                .post(new FormBody.Builder().add("method", "countView").add("id", id).build())
                .build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(AppController.TAG, "web_campaign_view failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(AppController.TAG, "web_campaign_view: " + response.body().string());
            }
        });
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
