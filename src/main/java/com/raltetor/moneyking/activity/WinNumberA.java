/*
 * A chance game played by tapping one of nine numbered cells instead of the play button, which is
 * hidden. A tap hands the cell's place to pick with the win-number reward key.
 */
package com.raltetor.moneyking.activity;

import android.os.Bundle;
import android.view.View;

import com.raltetor.moneyking.utils.App_Settings;

public class WinNumberA extends ChanceGame {

    public WinNumberA() {
        super("win_number_count", "lase_date_win_number");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        play.setVisibility(View.GONE);
        addCells("1", "2", "3", "4", "5", "6", "7", "8", "9");
    }

    @Override
    void onCell(int place) {
        pick(place, App_Settings.WIN_NUMBER_REWARDS, "Win Number Earn");
    }
}
