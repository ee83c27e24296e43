/*
 * A prize wheel: each Spin spends a chance and credits one of PRIZES picked with equal odds, for
 * example 1 in 6 for 50 coins.
 */
package com.raltetor.moneyking.activity;

import android.os.Bundle;

public class SpinA extends ChanceGame {
    /** The wheel's prizes in coins: a spin wins one of them. */
    static final String[] PRIZES = {"5", "10", "15", "20", "25", "50"};

    public SpinA() {
        super("spin_count", "last_date_spin");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        play.setText("Spin");
        play.setOnClickListener(v -> {
            if (useChance()) {
                win(PRIZES[random.nextInt(PRIZES.length)], "Spin Earn");
            }
        });
    }
}
