/*
 * A chance game whose play button shows a StartApp video ad, but only when useChance returns true.
 * The video-wall reward from App_Settings is passed to win only when the ad's video listener
 * fires.
 */
package com.raltetor.moneyking.activity;

import android.os.Bundle;

import com.raltetor.moneyking.utils.App_Settings;
import com.startapp.sdk.adsbase.StartAppAd;

public class VideoWallActivity extends ChanceGame {

    public VideoWallActivity() {
        super("video_wall_count", "last_date_video_wall");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        play.setText("Watch video");
        play.setOnClickListener(v -> {
            if (useChance()) {
                StartAppAd video = new StartAppAd(this);
                video.setVideoListener(() -> win(App_Settings.getString(this, App_Settings.VIDEO_WALL_REWARDS), "Video Wall Earn"));
                video.showAd();
            }
        });
    }
}
