/*
 * A scratch card that pays on every play: each tap of Scratch spends a chance and, if one was
 * left, credits the fixed SCRATCH_REWARD from App_Settings.
 */
package com.raltetor.moneyking.activity;

import android.os.Bundle;

import com.raltetor.moneyking.utils.App_Settings;

public class ScratchToWin extends ChanceGame {

    public ScratchToWin() {
        super("scratch_count", "last_date_scratch");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        play.setText("Scratch");
        play.setOnClickListener(v -> {
            if (useChance()) {
                win(App_Settings.getString(this, App_Settings.SCRATCH_REWARD), "Scratch Earn");
            }
        });
    }
}
