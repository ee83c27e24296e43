package com.raltetor.moneyking.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltetor.moneyking.R;

/**
 * Opens the web_url extra and credits web_reward after wait_time seconds.
 */
public class PayPerViewPage extends TimedWebPage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_earn);
        WebView webView = findViewById(R.id.webView);
        // Links followed on the page open inside this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The reward is credited only when the whole wait is over; leaving earlier cancels it.
        campaign(webView, getIntent().getStringExtra("web_url"), "web_title", "web_reward", "wait_time",
                "Pay Per View Earn", "web_campaign_view");
    }
}
