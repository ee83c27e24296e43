/*
 * A three-box picking game: a tap on a box spends a chance and pays the reward under rewardKey if
 * it matches a random box, so one tap in three wins.
 */
package com.raltetor.moneyking.activity;

import android.os.Bundle;
import android.view.View;

import com.raltetor.moneyking.utils.App_Settings;

public class LuckyWinActivity extends ChanceGame {
    private final String rewardKey;

    public LuckyWinActivity() {
        this("lucky_win_count", "lase_date_lucky_win", App_Settings.LUCKY_WIN_REWARDS);
    }

    /**
     * Lets a subclass play the same game with its own count, date and reward keys.
     */
    LuckyWinActivity(String countKey, String dateKey, String rewardKey) {
        super(countKey, dateKey);
        this.rewardKey = rewardKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        play.setVisibility(View.GONE);
        addCells("Box 1", "Box 2", "Box 3");
    }

    @Override
    void onCell(int place) {
        pick(place, rewardKey, "Lucky Win Earn");
    }
}
