package com.raltetor.moneyking.activity;

import android.os.CountDownTimer;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;

import okhttp3.FormBody;

/**
 * A page that opens a URL in a WebView and counts a time down. Only when the whole time is over is
 * the reward credited, once; leaving earlier cancels the timer, so nothing is credited.
 */
public abstract class TimedWebPage extends AppCompatActivity {

    private CountDownTimer timer;

    /**
     * Opens the URL in the WebView (JavaScript on) and counts SECONDS down in the text view; when
     * they are over, shows the time-up text and runs the credit.
     */
    protected void countDown(WebView webView, String url, TextView text, String seconds, TimeText timeLeft,
                             String timeUp, Runnable credit) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // Ticks every second, e.g. "30" gives a 30 000 ms timer. A time that is not a number
        // throws NumberFormatException here.
        timer = new CountDownTimer(Long.parseLong(seconds) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so the text starts at the full time and shows 1, not 0, during the
                // last second.
                text.setText(timeLeft.text((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                text.setText(timeUp);
                // Reached only from onFinish. Once onDestroy cancels the timer, onFinish never
                // runs and nothing is credited.
                credit.run();
            }
        }.start();
    }

    /**
     * A campaign's page (the extras hold its id, title, reward and time): counts down "TITLE: N s",
     * then shows "TITLE: +REWARD", credits the reward as TYPE and counts the view at api/VIEWS.php.
     */
    protected void campaign(WebView webView, String url, String titleKey, String rewardKey, String timeKey,
                            String type, String views) {
        String title = getIntent().getStringExtra(titleKey);
        String reward = getIntent().getStringExtra(rewardKey);
        countDown(webView, url, findViewById(R.id.timeText), getIntent().getStringExtra(timeKey),
                seconds -> title + ": " + seconds + " s", title + ": +" + reward, () -> {
                    AppController.addP(this, reward, type);
                    AppController.post(new FormBody.Builder().add("method", "countView")
                            .add("id", getIntent().getStringExtra("id")).build(), views);
                });
    }

    public interface TimeText {
        String text(long secondsLeft);
    }

    @Override
    protected void onDestroy() {
        // timer is set only in countDown, so every subclass has to call it while the page is open.
        timer.cancel();
        super.onDestroy();
    }
}
