package com.raltetor.moneyking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.webkit.WebView;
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

public class YouTubeEarningActivity extends AppCompatActivity {
    private CountDownTimer countDownTimer;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_earn);
        activity = this;
        String id = getIntent().getStringExtra("id");
        String video_title = getIntent().getStringExtra("video_title");
        String video_reward = getIntent().getStringExtra("video_reward");
        TextView timeText = findViewById(R.id.timeText);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id") + "?autoplay=1");

        // The reward is credited only after the whole play time; leaving earlier cancels it.
        countDownTimer = new CountDownTimer(Long.parseLong(getIntent().getStringExtra("play_time")) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeText.setText(video_title + ": " + (millisUntilFinished + 999) / 1000 + " s");
            }

            @Override
            public void onFinish() {
                timeText.setText(video_title + ": +" + video_reward);
                AppController.addP(activity, video_reward, "Watch Video Earn");
                countView(id);
            }
        }.start();
    }

    private void countView(String id) {
        Request request = new Request.Builder()
                .url("https://app-backend.example/api/video_campaign_view.php")
                .post(new FormBody.Builder().add("method", "countView").add("id", id).build())
                .build();

        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(AppController.TAG, "video_campaign_view failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(AppController.TAG, "video_campaign_view: " + response.body().string());
            }
        });
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
