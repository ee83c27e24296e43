package com.raltetor.moneyking.activity.game;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.TimedWebPage;

/**
 * Plays the game the adapters chose in a WebView. When its play time (seconds) has run out, its
 * reward is credited once; leaving earlier stops the timer, so nothing is credited.
 */
public class GameEarnActivity extends TimedWebPage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_earn);
        Bundle b = getIntent().getExtras();
        // The same reward string is both shown in the done message and credited.
        String game_reward = b.getString("game_reward");
        ((TextView) findViewById(R.id.gameTitle)).setText(b.getString("title"));

        WebView webView = findViewById(R.id.webView);
        // With a WebViewClient set, links inside the game load in this WebView instead of being
        // handed to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The play time is a string of seconds, and the lambda formats each remaining count for
        // timeLeft.
        countDown(webView, b.getString("game_url"), findViewById(R.id.timeLeft), b.getString("game_playTime"),
                seconds -> getString(R.string.game_time_left, seconds),
                getString(R.string.game_reward_added, game_reward),
                () -> AppController.addP(this, game_reward, "Game Earn"));
    }
}
