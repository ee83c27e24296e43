package com.raltetor.moneyking.activity.promote;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class YtVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
