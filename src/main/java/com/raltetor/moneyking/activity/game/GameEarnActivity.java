package com.raltetor.moneyking.activity.game;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;

/**
 * Plays the game the adapters chose in a WebView. When its play time (seconds) has run out, its
 * reward is credited once; leaving earlier stops the timer, so nothing is credited.
 */
public class GameEarnActivity extends AppCompatActivity {

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_earn);
        Bundle b = getIntent().getExtras();
        String game_reward = b.getString("game_reward");
        TextView timeLeft = findViewById(R.id.timeLeft);
        ((TextView) findViewById(R.id.gameTitle)).setText(b.getString("title"));

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(b.getString("game_url"));

        timer = new CountDownTimer(Long.parseLong(b.getString("game_playTime")) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeft.setText(getString(R.string.game_time_left, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                timeLeft.setText(getString(R.string.game_reward_added, game_reward));
                AppController.addP(GameEarnActivity.this, game_reward, "Game Earn");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
