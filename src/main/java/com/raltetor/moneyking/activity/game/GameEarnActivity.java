package com.raltetor.moneyking.activity.game;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GameEarnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
