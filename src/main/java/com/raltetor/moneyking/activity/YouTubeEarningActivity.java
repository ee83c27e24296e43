/*
 * Plays a campaign's YouTube video in an embedded player page inside a WebView. The timing and
 * crediting are left to TimedWebPage's campaign, which gets the names of the title, reward and
 * play-time values.
 */
package com.raltetor.moneyking.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.raltetor.moneyking.R;

public class YouTubeEarningActivity extends TimedWebPage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_earn);
        WebView webView = findViewById(R.id.webView);
        // Lets the embed's autoplay=1 start playback without a tap on the page.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // The reward is credited only after the whole play time; leaving earlier cancels it.
        campaign(webView, "https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id") + "?autoplay=1",
                "video_title", "video_reward", "play_time", "Watch Video Earn", "video_campaign_view");
    }
}
