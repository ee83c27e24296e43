/*
 * The same three-box game, with its own chance count, date and reward setting.
 */
package com.raltetor.moneyking.activity;

import com.raltetor.moneyking.utils.App_Settings;

public class LuckyWinActivityTwo extends LuckyWinActivity {

    public LuckyWinActivityTwo() {
        super("lucky_win_count_two", "lase_date_lucky_win_two", App_Settings.LUCKY_WIN_REWARDS_TWO);
    }
}
