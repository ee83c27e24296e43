package com.raltetor.moneyking;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

public class AppController extends Application {
    public static final String TAG = "AppController";

    public static void user_main_points(TextView textView) {
    }

    public static void startDataRefresh() {
    }

    public static void updateWork(Activity activity, String count, String date, String countKey, String dateKey) {
    }

    public static void addP(Activity activity, String points, String type) {
    }
}
