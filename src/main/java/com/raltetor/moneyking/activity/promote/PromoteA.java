/*
 * Menu screen for promotion: it sets the status bar colour and a toolbar whose back arrow acts
 * like the back key. setonClick then makes each of three sections open its own screen: webSection
 * opens WebPrActivity, VideoSection opens YtVideoActivity and Purchase opens PurchaseActivity. The
 * screen keeps no state of its own between these visits.
 */
package com.raltetor.moneyking.activity.promote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;

import com.raltetor.moneyking.R;

public class PromoteA extends AppCompatActivity {
    private RelativeLayout webSection, VideoSection;
    private LinearLayout Purchase;
    MutableLiveData<Boolean> isBillingClientConnected = new MutableLiveData<>();
    Context context = PromoteA.this;

    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);

        activity = this;

        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.parseColor("#FF5722"));
        }

        //tool bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Play Games");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_back_color));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like the system back key, closing this screen.
                onBackPressed();
            }
        });


        webSection = findViewById(R.id.webSection);
        VideoSection = findViewById(R.id.VideoSection);
        Purchase = findViewById(R.id.Purchase);

        // Called only after all three views are found, since setonClick calls a method on each
        // field.
        setonClick();

    }

    private void setonClick() {
        webSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap starts a new screen on top of this one, which stays in the back stack,
                // so going back returns here.
                Intent intent = new Intent(PromoteA.this, WebPrActivity.class);
                startActivity(intent);
            }

        });

        VideoSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(PromoteA.this, YtVideoActivity.class);
                startActivity(intent);

            }
        });

        Purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(PromoteA.this, PurchaseActivity.class);
                startActivity(intent);

            }
        });


    }






}
