package com.raltetor.moneyking.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RedeemA extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
