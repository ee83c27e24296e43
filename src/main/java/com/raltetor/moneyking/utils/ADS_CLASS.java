package com.raltetor.moneyking.utils;

import android.app.Activity;

public class ADS_CLASS {

    public static void ShowAdmobAdsINT(Activity activity) {
    }

    public static void playVungleAdInterstitial() {
    }

    public static void AdcolonyDisplayInterstitialAd() {
    }

    public static void startAppInterstitialShow() {
    }

    public static void IronSourceInterstitialShow() {
    }
}
