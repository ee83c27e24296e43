package com.raltetor.moneyking.utils;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.raltetor.moneyking.AppController;
import com.startapp.sdk.adsbase.StartAppAd;
import com.vungle.warren.Vungle;

/**
 * Interstitial ads, one method per network (QuestionPage picks one by its setting). The ids are the
 * stored ad settings; only AdMob is given an activity, the others use the app's context.
 */
public class ADS_CLASS {

    /** Loads an interstitial of the admob_int_ads_id unit and shows it once it has loaded. */
    public static void ShowAdmobAdsINT(Activity activity) {
        // Each call builds a new ad and makes its own request; nothing is kept between calls.
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(App_Settings.getString(activity, App_Settings.INT_ADMOB_ADS_ID));
        // The listener is set before loadAd so that the loaded callback cannot be missed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A failed load never reaches this callback, so nothing is shown.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Loads the vungle_int_ads_id placement and plays it when it is ready. */
    public static void playVungleAdInterstitial() {
        String placement = App_Settings.getString(AppController.getInstance(), App_Settings.VUNGLE_INT_ADS_ID);
        Vungle.loadAd(placement, null);
        if (Vungle.canPlayAd(placement)) {
            Vungle.playAd(placement, null, null);
        }
    }

    /** Requests an interstitial of the adcolony_int_zone_id zone and shows it when the request is filled. */
    public static void AdcolonyDisplayInterstitialAd() {
        String zone = App_Settings.getString(AppController.getInstance(), App_Settings.ADCOLONY_INT_ZONE_ID);
        // Only onRequestFilled is overridden, so an unfilled request shows nothing.
        AdColony.requestInterstitial(zone, new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                ad.show();
            }
        });
    }

    public static void startAppInterstitialShow() {
        StartAppAd.showAd(AppController.getInstance());
    }

    /** Loads an IronSource interstitial and shows it when it is ready. */
    public static void IronSourceInterstitialShow() {
        IronSource.loadInterstitial();
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
    }
}
