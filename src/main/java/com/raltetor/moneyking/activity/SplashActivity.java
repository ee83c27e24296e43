/*
 * Runs the launch screen: it checks Google Play for an in-app update, sets up the StartApp ad SDK,
 * and fetches app settings, ad IDs and the signed-in user's record from a web API by the email
 * saved in Constant. The two settings fetches start in onCreate alongside the update check and
 * only write to App_Settings; nothing waits on them. Control reaches initAppData by one of three
 * routes: no immediate update is available, the update check fails, or the update flow returns
 * through onActivityResult. initAppData waits three seconds and then loads the user. An active
 * user goes to MainActivity, a user with any other status sees a blocking dialog, and a failed
 * load goes to Login.
 */
package com.raltetor.moneyking.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.raltetor.moneyking.BuildConfig;
import com.raltetor.moneyking.MainActivity;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.includ.Login;
import com.raltetor.moneyking.utils.App_Settings;
import com.raltetor.moneyking.utils.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity and its three AsyncTask inner classes share the activity field, the TAG string and
 * the static dialog.
 */
public class SplashActivity extends AppCompatActivity {


    /**
     * Request code passed to startUpdateFlowForResult; onActivityResult matches on it to resume
     * startup after the update screen closes.
     */
    public static final int RC_APP_UPDATE = 101;
    private static final String DUAL_APP_ID = "apps.clone.cloud.multiple.space.bit64";
    private static final int APP_PACKAGE_DOT_COUNT = 3;
    private static final char DOT = '.';


    /**
     * Points at this instance for the inner tasks and listeners that need a Context; onCreate and
     * onResume both set it.
     */
    SplashActivity activity;
    /**
     * Holds the startup delay timer that initAppData creates and starts.
     */
    private CountDownTimer timer;
    /**
     * Static, so it outlives the instance that showed it; onDestroy dismisses it and clears it.
     */
    public static AlertDialog dialogwindow;
    private TextView Developer_name;

    String TAG = "SplashActivity";

    /**
     * Created in onCreate before UpdateApp runs, and queried again in onResume.
     */
    private AppUpdateManager appUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        activity = this;


        Log.e("TAG", "onCreate:if part activarte ");

        // Must be assigned before UpdateApp below, which calls getAppUpdateInfo on it.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Starts the asynchronous update check; its callbacks, not onCreate, decide when
        // initAppData runs.
        UpdateApp();

        Developer_name = findViewById(R.id.Developer_name);
        Developer_name.setText("Created by Sample Studio");


        // Reads startapp_id from App_Settings before GET_ADS_ID_SETTINGS below has stored a fresh
        // one, so this uses whatever value an earlier launch saved.
        StartAppSDK.init(this, App_Settings.getString(activity, "startapp_id"), true);

        // Test ads follow the build type here, but the call on the last of these lines sets them
        // to false, and that later value is the one in effect.
        StartAppSDK.setTestAdsEnabled(BuildConfig.DEBUG);
        StartAppAd.disableSplash();
        StartAppAd.enableConsent(this, false);
        StartAppSDK.setTestAdsEnabled(false);


        // Both fetches send the saved email and run in the background while the update check is
        // pending; their results only update stored settings.
        GET_APP_SETTINGS getDataTask = new GET_APP_SETTINGS();
        getDataTask.execute(Constant.getString(activity, "email"));

        GET_ADS_ID_SETTINGS getAds_id_setting = new GET_ADS_ID_SETTINGS();
        getAds_id_setting.execute(Constant.getString(activity, "email"));

    }

    /**
     * Downloads the feature settings (reward amounts, ad toggles, page texts, per-membership
     * availability) and copies them into App_Settings under the same key names.
     */
    private class GET_APP_SETTINGS extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            // The single argument is the email passed to execute.
            String email = params[0];
            try {
                // Encode the email parameter to handle special characters in the URL
                URL url = new URL("https://api.moneyapp.example/api/get_app_settings.php?email=" + URLEncoder.encode(email, "UTF-8"));

                // Open connection
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Plain GET with the email in the query string; no timeouts are set, so the
                // default connection timeouts apply.
                connection.setRequestMethod("GET");

                // Get the response code
                int responseCode = connection.getResponseCode();
                // Only a 200 response is read; any other code is logged and falls through to
                // return null.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Read the response
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine strips line breaks, so the body is joined into one string; that is
                    // harmless for JSON, whose whitespace between tokens can be dropped.
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                    }
                    // Closing the reader also closes the wrapped stream; the extra close of
                    // inputStream does no harm.
                    bufferedReader.close();
                    inputStream.close();

                    // Parse the JSON response
                    return new JSONObject(response.toString());
                } else {
                    Log.e(TAG, "HTTP request error. Response Code: " + responseCode);
                }
            } catch (IOException | JSONException e) {
                // A network failure or a body that is not a JSON object ends here and yields null.
                Log.e(TAG, "Error: " + e.getMessage());
            }
            // Null tells onPostExecute that nothing usable arrived.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // On null, nothing is written, so the values saved by an earlier launch stay in place.
            if (result != null) {
                try {

                    // Every key is read before any is written, and getString throws when a key is
                    // missing, so one absent field leaves all stored settings unchanged rather
                    // than half-updated.
                    String spin_ava_ch = result.getString("spin_ava_ch");
                    String privacy_policy = result.getString("privacy_policy");
                    String how_to_win_coin = result.getString("how_to_win_coin");
                    String spin_ava_cha_pla = result.getString("spin_ava_cha_pla");
                    String spin_ava_cha_gold = result.getString("spin_ava_cha_gold");
                    String daily_reward = result.getString("daily_reward");
                    String game_earn_video_ads = result.getString("game_earn_video_ads");
                    String gift_earn_video_ads = result.getString("gift_earn_video_ads");
                    String spin_video_ads = result.getString("spin_video_ads");
                    String spin_int_ads = result.getString("spin_int_ads");
                    String tic_tac_toe_video_ads = result.getString("tic_tac_toe_video_ads");
                    String tic_tac_toe_int_ads = result.getString("tic_tac_toe_int_ads");
                    String lucky_win_video_ads = result.getString("lucky_win_video_ads");
                    String lucky_win_int_ads = result.getString("lucky_win_int_ads");
                    String payper_view_video_ads = result.getString("payper_view_video_ads");
                    String lucky_win_video_ads_two = result.getString("lucky_win_video_ads_two");
                    String lucky_win_int_ads_two = result.getString("lucky_win_int_ads_two");
                    String win_number_video_ads = result.getString("win_number_video_ads");
                    String win_number_int_ads = result.getString("win_number_int_ads");
                    String daily_check_reward_ads = result.getString("daily_check_reward_ads");
                    String scratch_rewards = result.getString("scratch_rewards");
                    String scratch_ava_chan = result.getString("scratch_ava_chan");
                    String scratch_ava_chan_pla = result.getString("scratch_ava_chan_pla");
                    String scratch_ava_chan_gold = result.getString("scratch_ava_chan_gold");
                    String lucky_win_rewards = result.getString("lucky_win_rewards");
                    String lucky_win_rewards_two = result.getString("lucky_win_rewards_two");
                    String win_number_rewards = result.getString("win_number_rewards");
                    String gift_earn_point = result.getString("gift_earn_point");
                    String video_wall_rewards = result.getString("video_wall_rewards");
                    String refer_page_text = result.getString("refer_page_text");
                    String int_ads_count = result.getString("int_ads_count");
                    String tic_tac_toe_rewards = result.getString("tic_tac_toe_rewards");
                    String payperview_perview_coin = result.getString("payperview_perview_coin");
                    String payperview_max_view = result.getString("payperview_max_view");
                    String membership_page_text = result.getString("membership_page_text");
                    String lucky_win_ava_ch = result.getString("lucky_win_ava_ch");
                    String lucky_win_ava_ch_pla = result.getString("lucky_win_ava_ch_pla");
                    String lucky_win_ava_ch_gold = result.getString("lucky_win_ava_ch_gold");
                    String lucky_two_ava_ch = result.getString("lucky_two_ava_ch");
                    String lucky_two_ava_ch_pla = result.getString("lucky_two_ava_ch_pla");
                    String lucky_two_ava_ch_gold = result.getString("lucky_two_ava_ch_gold");
                    String tic_tac_toe_ava_ch = result.getString("tic_tac_toe_ava_ch");
                    String tic_tac_toe_ava_ch_pla = result.getString("tic_tac_toe_ava_ch_pla");
                    String tic_tac_toe_ava_ch_gold = result.getString("tic_tac_toe_ava_ch_gold");
                    String video_wall_ava_ch = result.getString("video_wall_ava_ch");
                    String video_wall_ava_ch_pla = result.getString("video_wall_ava_ch_pla");
                    String video_wall_ava_ch_gold = result.getString("video_wall_ava_ch_gold");
                    String win_number_ava_ch = result.getString("win_number_ava_ch");
                    String win_number_ava_ch_pla = result.getString("win_number_ava_ch_pla");
                    String win_number_ava_ch_gold = result.getString("win_number_ava_ch_gold");
                    String refer_bonus = result.getString("refer_bonus");
                    String scratch_win_int_ads = result.getString("scratch_win_int_ads");
                    String scratch_win_video_ads = result.getString("scratch_win_video_ads");
                    String quiz_interstitial_ads = result.getString("quiz_interstitial_ads");
                    String watch_earn_reward_ads = result.getString("watch_earn_reward_ads");


                    // Each value is stored as a string; code that reads these keys back must
                    // convert counts and amounts itself.
                    App_Settings.setString(activity, "spin_ava_ch", spin_ava_ch);
                    App_Settings.setString(activity, "privacy_policy", privacy_policy);
                    App_Settings.setString(activity, "how_to_win_coin", how_to_win_coin);
                    App_Settings.setString(activity, "spin_ava_cha_pla", spin_ava_cha_pla);
                    App_Settings.setString(activity, "spin_ava_cha_gold", spin_ava_cha_gold);
                    App_Settings.setString(activity, "daily_reward", daily_reward);
                    App_Settings.setString(activity, "game_earn_video_ads", game_earn_video_ads);
                    App_Settings.setString(activity, "gift_earn_video_ads", gift_earn_video_ads);
                    App_Settings.setString(activity, "spin_video_ads", spin_video_ads);
                    App_Settings.setString(activity, "spin_int_ads", spin_int_ads);
                    App_Settings.setString(activity, "tic_tac_toe_video_ads", tic_tac_toe_video_ads);
                    App_Settings.setString(activity, "tic_tac_toe_int_ads", tic_tac_toe_int_ads);
                    App_Settings.setString(activity, "lucky_win_video_ads", lucky_win_video_ads);
                    App_Settings.setString(activity, "lucky_win_int_ads", lucky_win_int_ads);
                    App_Settings.setString(activity, "payper_view_video_ads", payper_view_video_ads);
                    App_Settings.setString(activity, "lucky_win_video_ads_two", lucky_win_video_ads_two);
                    App_Settings.setString(activity, "lucky_win_int_ads_two", lucky_win_int_ads_two);
                    App_Settings.setString(activity, "win_number_video_ads", win_number_video_ads);
                    App_Settings.setString(activity, "win_number_int_ads", win_number_int_ads);
                    App_Settings.setString(activity, "daily_check_reward_ads", daily_check_reward_ads);
                    App_Settings.setString(activity, "scratch_rewards", scratch_rewards);
                    App_Settings.setString(activity, "scratch_ava_chan", scratch_ava_chan);
                    App_Settings.setString(activity, "scratch_ava_chan_pla", scratch_ava_chan_pla);
                    App_Settings.setString(activity, "scratch_ava_chan_gold", scratch_ava_chan_gold);
                    App_Settings.setString(activity, "lucky_win_rewards", lucky_win_rewards);
                    App_Settings.setString(activity, "lucky_win_rewards_two", lucky_win_rewards_two);
                    App_Settings.setString(activity, "win_number_rewards", win_number_rewards);
                    App_Settings.setString(activity, "gift_earn_point", gift_earn_point);
                    App_Settings.setString(activity, "video_wall_rewards", video_wall_rewards);
                    App_Settings.setString(activity, "refer_page_text", refer_page_text);
                    App_Settings.setString(activity, "int_ads_count", int_ads_count);
                    App_Settings.setString(activity, "tic_tac_toe_rewards", tic_tac_toe_rewards);
                    App_Settings.setString(activity, "payperview_perview_coin", payperview_perview_coin);
                    App_Settings.setString(activity, "payperview_max_view", payperview_max_view);
                    App_Settings.setString(activity, "membership_page_text", membership_page_text);
                    App_Settings.setString(activity, "lucky_win_ava_ch", lucky_win_ava_ch);
                    App_Settings.setString(activity, "lucky_win_ava_ch_pla", lucky_win_ava_ch_pla);
                    App_Settings.setString(activity, "lucky_win_ava_ch_gold", lucky_win_ava_ch_gold);
                    App_Settings.setString(activity, "lucky_two_ava_ch", lucky_two_ava_ch);
                    App_Settings.setString(activity, "lucky_two_ava_ch_pla", lucky_two_ava_ch_pla);
                    App_Settings.setString(activity, "lucky_two_ava_ch_gold", lucky_two_ava_ch_gold);
                    App_Settings.setString(activity, "tic_tac_toe_ava_ch", tic_tac_toe_ava_ch);
                    App_Settings.setString(activity, "tic_tac_toe_ava_ch_pla", tic_tac_toe_ava_ch_pla);
                    App_Settings.setString(activity, "tic_tac_toe_ava_ch_gold", tic_tac_toe_ava_ch_gold);
                    App_Settings.setString(activity, "video_wall_ava_ch", video_wall_ava_ch);
                    App_Settings.setString(activity, "video_wall_ava_ch_pla", video_wall_ava_ch_pla);
                    App_Settings.setString(activity, "video_wall_ava_ch_gold", video_wall_ava_ch_gold);
                    App_Settings.setString(activity, "win_number_ava_ch", win_number_ava_ch);
                    App_Settings.setString(activity, "win_number_ava_ch_pla", win_number_ava_ch_pla);
                    App_Settings.setString(activity, "win_number_ava_ch_gold", win_number_ava_ch_gold);
                    App_Settings.setString(activity, "refer_bonus", refer_bonus);
                    App_Settings.setString(activity, "scratch_win_int_ads", scratch_win_int_ads);
                    App_Settings.setString(activity, "scratch_win_video_ads", scratch_win_video_ads);
                    App_Settings.setString(activity, "quiz_interstitial_ads", quiz_interstitial_ads);
                    App_Settings.setString(activity, "watch_earn_reward_ads", watch_earn_reward_ads);

                } catch (JSONException e) {
                    // Reached when a key is missing; the stored settings keep their old values.
                    Log.e(TAG, "Error parsing JSON:ssss " + e.getMessage());
                }
            }
        }
    }


    /**
     * Same request and read path as GET_APP_SETTINGS, but for the ad network keys and IDs.
     */
    private class GET_ADS_ID_SETTINGS extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            String email = params[0];
            try {
                // Encode the email parameter to handle special characters in the URL
                URL url = new URL("https://api.moneyapp.example/api/get_ads_id_settings.php?email=" + URLEncoder.encode(email, "UTF-8"));

                // Open connection
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                // Get the response code
                int responseCode = connection.getResponseCode();
                // Non-200 responses are logged and produce null.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Read the response
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                    }
                    bufferedReader.close();
                    inputStream.close();

                    // Parse the JSON response
                    return new JSONObject(response.toString());
                } else {
                    Log.e(TAG, "HTTP request error. Response Code: " + responseCode);
                }
            } catch (IOException | JSONException e) {
                // IO or JSON parse failures are logged and produce null.
                Log.e(TAG, "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // A null result leaves the previously stored ad IDs in place.
            if (result != null) {
                try {
                    // Parse the JSON data
                    String admob_video_ads_id = result.getString("admob_video_ads_id");
                    // All thirteen values are read first, so a missing key throws before any of
                    // them is stored.
                    String admob_int_ads_id = result.getString("admob_int_ads_id");
                    String vungle_key_app = result.getString("vungle_key_app");
                    String vungle_int_ads_id = result.getString("vungle_int_ads_id");
                    String adcolony_app_id = result.getString("adcolony_app_id");
                    String adcolony_reward_zone_id = result.getString("adcolony_reward_zone_id");
                    String adcolony_int_zone_id = result.getString("adcolony_int_zone_id");
                    String ironsource_app_key = result.getString("ironsource_app_key");
                    String ayet_app_keyapp_ayet_adslot = result.getString("ayet_app_keyapp_ayet_adslot");
                    String adgate_media_wall_id = result.getString("adgate_media_wall_id");
                    String startapp_id = result.getString("startapp_id");
                    String unity_game_id = result.getString("unity_game_id");
                    String pollfish_key_app = result.getString("pollfish_key_app");

                    // Store the ad ids in the app settings
                    App_Settings.setString(activity, "admob_video_ads_id", admob_video_ads_id);
                    App_Settings.setString(activity, "admob_int_ads_id", admob_int_ads_id);
                    App_Settings.setString(activity, "vungle_key_app", vungle_key_app);
                    App_Settings.setString(activity, "vungle_int_ads_id", vungle_int_ads_id);
                    App_Settings.setString(activity, "adcolony_app_id", adcolony_app_id);
                    App_Settings.setString(activity, "adcolony_reward_zone_id", adcolony_reward_zone_id);
                    App_Settings.setString(activity, "adcolony_int_zone_id", adcolony_int_zone_id);
                    App_Settings.setString(activity, "ironsource_app_key", ironsource_app_key);
                    App_Settings.setString(activity, "ayet_app_keyapp_ayet_adslot", ayet_app_keyapp_ayet_adslot);
                    App_Settings.setString(activity, "adgate_media_wall_id", adgate_media_wall_id);
                    // This is the value onCreate passes to StartAppSDK.init on the next launch.
                    App_Settings.setString(activity, "startapp_id", startapp_id);
                    App_Settings.setString(activity, "unity_game_id", unity_game_id);
                    App_Settings.setString(activity, "pollfish_key_app", pollfish_key_app);

                } catch (JSONException e) {
                    // Reached when any expected key is absent; none of the ad IDs are updated.
                    Log.e(TAG, "Error parsing JSON:ssss " + e.getMessage());
                }
            }
        }
    }




    /**
     * Asks Play for update info and, when an immediate update is both available and allowed, hands
     * off to the Play update screen; otherwise it continues startup through initAppData.
     */
    public void UpdateApp()
    {



        try {


            // The lookup runs asynchronously; results arrive in the listeners below on the main
            // thread.
            com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(new com.google.android.play.core.tasks.OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {

                    // Both checks are needed: an update may be available but allowed only as a
                    // flexible update, and in that case startup goes on.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {


                        try {
                            // The update screen's outcome comes back to onActivityResult with
                            // RC_APP_UPDATE, which then calls initAppData.
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, RC_APP_UPDATE);
                            Log.e("TAG", "onCreate:startUpdateFlowForResult part activarte ");

                        } catch (IntentSender.SendIntentException e) {
                            // If the update screen cannot be launched, the exception is printed
                            // and startup does not continue from this path.
                            e.printStackTrace();
                        }

                    } else {
                        Log.e("TAG", "onCreate:startUpdateFlowForResult else part activarte ");
                        // No update, or only a non-immediate one: continue straight to the delayed
                        // user load.
                        initAppData();
                    }

                }
            }).addOnFailureListener(new com.google.android.play.core.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    Log.e("TAG", "onCreate:addOnFailureListener else part activarte ");
                    // A failed lookup, for example when the Play service is unavailable, still
                    // lets the app start.
                    initAppData();
                }
            });


        } catch (Exception e) {
            // Catches anything thrown while registering the listeners; only the stack trace is
            // printed.
            e.printStackTrace();

        }
    }

    /**
     * Re-checks the update state each time the activity comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reset so the listeners below use the current instance.
        activity = this;
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    // An immediate update the app started earlier is still running, for example
                    // after the user left and returned; relaunching the flow brings its screen
                    // back.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        // If an in-app update is already running, resume the update.
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo, AppUpdateType.IMMEDIATE,
                                    activity,
                                    RC_APP_UPDATE);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Only RC_APP_UPDATE is handled here; other request codes pass through to the superclass
     * alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_APP_UPDATE:
                // Success and cancel or failure take the same step: startup continues with
                // initAppData either way.
                if (resultCode != RESULT_OK) {
                    initAppData();
                }
                else {
                    initAppData();
                }   break;
        }

    }





    /**
     * Delays the user lookup by a fixed three seconds, which keeps the splash screen on view.
     */
    public void initAppData() {




        // 3000 ms total with a 1000 ms interval: onTick fires about once a second and does
        // nothing, and onFinish fires once at about the three-second mark.
        timer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {


                // The email read here is the one saved in Constant; GET_USER_DATA later overwrites
                // it with the email the server returns.
                GET_USER_DATA getDataTask = new GET_USER_DATA();
                getDataTask.execute(Constant.getString(activity, "email"));

            }
        };
        timer.start();


    }


    /**
     * Loads the user record, copies it into Constant, and then routes to the main screen, the
     * block dialog or Login.
     */
    private class GET_USER_DATA extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            String email = params[0];
            try {
                // Encode the email parameter to handle special characters in the URL
                URL url = new URL("https://api.moneyapp.example/api/get_user_data.php?email=" + URLEncoder.encode(email, "UTF-8"));

                // Open connection
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                // Get the response code
                int responseCode = connection.getResponseCode();
                // Any non-200 code gives null, which onPostExecute treats like a missing user and
                // sends to Login.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Read the response
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                    }
                    bufferedReader.close();
                    inputStream.close();

                    // Parse the JSON response
                    return new JSONObject(response.toString());
                } else {
                    Log.e(TAG, "HTTP request error. Response Code: " + responseCode);
                }
            } catch (IOException | JSONException e) {
                // IO and parse errors also end in null and the Login route.
                Log.e(TAG, "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // The result decides the next screen: null goes to Login, a JSON error goes to Login,
            // and a full record goes by its status.
            if (result != null) {
                try {
                    // Extract the user data from the JSONObject
                    String id = result.getString("id");
                    // All fields, including status, are read before anything is stored, so a
                    // missing key skips every write and goes to Login.
                    String name = result.getString("name");
                    String phone = result.getString("phone");
                    String image = result.getString("image");
                    String username = result.getString("username");
                    String refer = result.getString("refer");
                    String email = result.getString("email");
                    String device = result.getString("device_id");
                    String userCountry = result.getString("user_country");
                    String createdDate = result.getString("date_registered");
                    String userBirth = result.getString("user_birth");
                    String userGender = result.getString("user_gander");
                    String points = result.getString("points");
                    String userId = result.getString("user_id");
                    String status = result.getString("status");
                    String membership = result.getString("membership");
                    String daily_date_store = result.getString("daily_date_store");
                    String last_date_gift_earn = result.getString("last_date_gift_earn");
                    String spin_count = result.getString("spin_count");
                    String video_wall_count = result.getString("video_wall_count");
                    String last_date_video_wall = result.getString("last_date_video_wall");
                    String scratch_count = result.getString("scratch_count");
                    String last_date_scratch = result.getString("last_date_scratch");
                    String tic_tac_toe_count = result.getString("tic_tac_toe_count");
                    String lase_date_tic_tac_toe = result.getString("lase_date_tic_tac_toe");
                    String lucky_win_count = result.getString("lucky_win_count");
                    String lase_date_lucky_win = result.getString("lase_date_lucky_win");
                    String lucky_win_count_two = result.getString("lucky_win_count_two");
                    String lase_date_lucky_win_two = result.getString("lase_date_lucky_win_two");
                    String win_number_count = result.getString("win_number_count");
                    String lase_date_win_number = result.getString("lase_date_win_number");
                    String last_date_spin = result.getString("last_date_spin");
                    String total_refer = result.getString("total_refer");

                    // Store the data in Constants
                    Constant.setString(activity, "id", id);
                    // The server's name is stored under the key username and the server's username
                    // under the key name; code that reads these keys depends on this mapping.
                    Constant.setString(activity, "username", name);
                    Constant.setString(activity, "phone", phone);
                    Constant.setString(activity, "image", image);
                    Constant.setString(activity, "name", username);
                    Constant.setString(activity, "refer", refer);
                    Constant.setString(activity, "email", email);
                    Constant.setString(activity, "device", device);
                    Constant.setString(activity, "UserCountry", userCountry);
                    Constant.setString(activity, "created_date", createdDate);
                    Constant.setString(activity, "user_birth", userBirth);
                    // Points are kept as the raw string from the server.
                    Constant.setString(activity, "points", points);
                    Constant.setString(activity, "user_gander", userGender);
                    Constant.setString(activity, "user_id", userId);
                    // Membership is stored under the key package, not membership.
                    Constant.setString(activity, "package", membership);
                    Constant.setString(activity, "daily_date_store", daily_date_store);
                    Constant.setString(activity, "last_date_gift_earn", last_date_gift_earn);
                    Constant.setString(activity, "spin_count", spin_count);
                    Constant.setString(activity, "video_wall_count", video_wall_count);
                    Constant.setString(activity, "last_date_video_wall", last_date_video_wall);
                    Constant.setString(activity, "scratch_count", scratch_count);
                    Constant.setString(activity, "last_date_scratch", last_date_scratch);
                    Constant.setString(activity, "tic_tac_toe_count", tic_tac_toe_count);
                    Constant.setString(activity, "lase_date_tic_tac_toe", lase_date_tic_tac_toe);
                    Constant.setString(activity, "lucky_win_count", lucky_win_count);
                    Constant.setString(activity, "lase_date_lucky_win", lase_date_lucky_win);
                    Constant.setString(activity, "lucky_win_count_two", lucky_win_count_two);
                    Constant.setString(activity, "lase_date_lucky_win_two", lase_date_lucky_win_two);
                    Constant.setString(activity, "win_number_count", win_number_count);
                    Constant.setString(activity, "lase_date_win_number", lase_date_win_number);
                    Constant.setString(activity, "last_date_spin", last_date_spin);
                    Constant.setString(activity, "total_refer", total_refer);

                    // Exact, case-sensitive match: only the string active opens the main screen;
                    // any other value, such as Active or an empty string, shows the block dialog.
                    if (status.equals("active")) {
                        Intent i = new Intent(activity, MainActivity.class);
                        // CLEAR_TOP with NEW_TASK starts the next screen at the top of its task so
                        // that Back does not return to the splash.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                        // Finishing the splash removes it from the back stack after the handoff.
                        finish();
                    } else {
                        // The user's data is already stored at this point; only navigation is
                        // withheld.
                        blockOp();
                    }

                } catch (JSONException e) {
                    // A missing or wrongly typed field is treated as no usable account and sends
                    // the user to Login.
                    Log.e(TAG, "Error parsing JSON: " + e.getMessage());
                    Intent i = new Intent(activity, Login.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                }
            } else {
                // No response, an HTTP error or an unparseable body all lead to Login.
                Intent i = new Intent(activity, Login.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

                finish();
            }
        }
    }


    /**
     * Shows a full-screen-style dialog that the user cannot dismiss with Back or an outside tap;
     * its two buttons either close the splash or open the SendMessage screen.
     */
    private void blockOp() {

        final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.user_block_dialog, null);
        alert.setView(dialogView);
        // The dialog is built from this builder, so Back and outside taps do not close it.
        alert.setCancelable(false);

        // Stored in the static field so onDestroy can dismiss it and avoid leaking the window.
        dialogwindow = alert.create();
        // A transparent window background lets the custom layout draw its own shape and corners.
        dialogwindow.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AppCompatButton YesBtn = dialogView.findViewById(R.id.YesBtn);

        TextView deatialsText = dialogView.findViewById(R.id.deatialsText);
        // Replaces any text in the layout with a fixed message.
        deatialsText.setText("your account blocked for some time, please wait and again use our app. thanks you");

        YesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the activity also triggers onDestroy, which dismisses the dialog.
                finish();
            }
        });


        AppCompatButton sendMessage = dialogView.findViewById(R.id.sendMessage);
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // SendMessage opens on top; the splash and its dialog stay behind it, so Back
                // returns to the block dialog.
                Intent i = new Intent(activity, SendMessage.class);
                startActivity(i);

            }
        });


        alert.setCancelable(false);

        // Shown only on the non-active status path, after the user data has been stored.
        dialogwindow.show();


    }

    /**
     * Runs whenever the activity is destroyed, whether it finished normally or after the block
     * dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check is needed because the dialog exists only if blockOp ran; clearing the static
        // field drops its hold on this activity's window.
        if (dialogwindow != null) {
            dialogwindow.dismiss();
            dialogwindow = null;
        }
    }


}
