/*
 * The main screen. It swaps fragments in one container through the bottom navigation and shows the
 * stored username and profile image. A self-reposting main-thread Handler task refreshes the
 * points view. On each onCreate it also starts AppController's data refresh, refills daily chances
 * through JOB_ADD, and starts two AsyncTasks keyed by the stored email. One task fetches app
 * settings and the other fetches ad identifiers. Each task copies every field of its JSON reply
 * into App_Settings under the same key name. The two tasks write different key sets, so neither
 * overwrites the other's values.
 */
package com.raltetor.moneyking;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltetor.moneyking.fragment.GameFragment;
import com.raltetor.moneyking.fragment.HomeFragment;
import com.raltetor.moneyking.fragment.ProfileFragment;
import com.raltetor.moneyking.fragment.QuizFragment;
import com.raltetor.moneyking.fragment.Reward;
import com.raltetor.moneyking.utils.App_Settings;
import com.raltetor.moneyking.utils.Constant;
import com.raltetor.moneyking.utils.JOB_ADD;
import com.raltetor.moneyking.utils.statusbar_color;

import de.hdodenhof.circleimageview.CircleImageView;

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
 * Owns the navigation, the header views and the periodic points refresh. Its inner tasks keep a
 * reference to the activity through the activity field.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate only when there is no saved state, and again on every navigation
     * selection. After a recreation it stays null until the first tab is tapped.
     */
    FragmentManager fragmentManager;
    /**
     * Always the same object as this. It is kept as a field so the anonymous listener, the
     * runnable and the inner tasks can use it as the Context for Constant, App_Settings, Glide and
     * JOB_ADD.
     */
    Activity activity;
    /**
     * Filled once in setData from the stored username and not updated afterwards.
     */
    private AppCompatTextView UserName;
    /**
     * Reset and reloaded by the refresh runnable every two seconds while the activity exists.
     */
    private TextView user_points_text_view;

    /**
     * Shows the stored profile image loaded by Glide in setData.
     */
    private CircleImageView userProfile;
    /**
     * Created in onCreate. It only carries the refresh runnable, and onDestroy clears every
     * pending callback on it.
     */
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and the
        // later setText calls would throw.
        setContentView(R.layout.activity_main);
        activity = this;

        Window window = getWindow();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices skip it.
        // setSystemUiVisibility replaces the whole flag set rather than adding to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        statusbar_color.setStatusbarColor(window);
        // These lookups must run after setContentView. setData and the refresh runnable
        // dereference these fields.
        userProfile = findViewById(R.id.userProfile);
        UserName = findViewById(R.id.UserName);
        user_points_text_view = findViewById(R.id.user_points_text_view);

        // On recreation, for example after rotation, the FragmentManager restores the fragment
        // that was showing. Replacing it here only on first launch keeps the user's current tab
        // instead of resetting it to Home.
        if (savedInstanceState == null) {
            fragmentManager = getSupportFragmentManager();
            HomeFragment homeFragment = new HomeFragment();
            fragmentManager.beginTransaction().replace(R.id.fragment_container, homeFragment).commit();
        }

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomnavigationView);
        // Each selection builds a new fragment instance and replaces the container's contents. No
        // back stack entry is added, so Back leaves the activity instead of returning to the
        // previous tab.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Stays null for any menu id not in the switch. In that case the container is left
                // unchanged.
                Fragment fragment = null;

                switch (item.getItemId()) {
                    case R.id.Nav_home:
                        fragment = new HomeFragment();
                        break;
                    case R.id.Reward:
                        fragment = new Reward();
                        break;
                    case R.id.nav_Game:
                        fragment = new GameFragment();
                        break;
                    case R.id.nav_profile:
                        fragment = new ProfileFragment();
                        break;
                    case R.id.nav_quiz:
                        fragment = new QuizFragment();
                        break;
                }

                // Returning true still marks the tapped item as selected, even when the id matched
                // nothing and no fragment was swapped in.
                if (fragment != null) {
                    fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
                }
                return true;
            }
        });
        // Reads the stored username and image name once. Later changes to those stored values are
        // not shown until the activity is recreated.
        setData();
        // The no-argument constructor binds to the current thread's Looper. Here that is the main
        // thread, which is what lets the runnable update views.
        handler = new Handler();
        // Reloads the user's points every two seconds
        Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // The view shows "0" on every tick before AppController.user_main_points is given
                // the view to update.
                user_points_text_view.setText("0");
                AppController.user_main_points(user_points_text_view);
                // The runnable posts itself again, so after the first handler.post the points
                // reload every 2000 ms until onDestroy removes it. The Handler is created in
                // onCreate, so each run happens on the main thread and may touch the view.
                handler.postDelayed(this, 2000);
            }
        };
        // post runs the first tick on the next main-loop pass instead of after two seconds. After
        // that the runnable reschedules itself.
        handler.post(refreshRunnable);
        // These calls and the two tasks below run on every onCreate, so a configuration change
        // repeats all of them.
        AppController.startDataRefresh();
        JOB_ADD.refillDailyChances(activity);
        // An AsyncTask instance can run only once, so a new one is built each time. The stored
        // email becomes the only query parameter.
        GET_APP_SETTINGS getDataTask = new GET_APP_SETTINGS();
        getDataTask.execute(Constant.getString(activity, "email"));
        // Started right after the settings task. Its results go to different App_Settings keys, so
        // the order in which the two replies are stored does not matter.
        GET_ADS_ID_SETTINGS getDataTask_Ads_Id = new GET_ADS_ID_SETTINGS();
        getDataTask_Ads_Id.execute(Constant.getString(activity, "email"));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this Handler, including the
        // next scheduled refresh. Without this call the runnable would keep reposting itself after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Requires the views from onCreate. The image URL is a fixed base path followed by the stored
     * image value. The user_ic placeholder is shown while Glide loads it.
     */
    private void setData() {
        UserName.setText(Constant.getString(activity, "username"));
        Glide.with(activity)
                .load("https://app-server.example/api/images/" + Constant.getString(activity, "image"))
                .placeholder(R.drawable.user_ic).into(userProfile);
    }

    /**
     * Fetches the app settings. doInBackground runs on a worker thread and returns the parsed
     * reply, or null on any handled failure. onPostExecute runs on the main thread and stores the
     * fields.
     */
    private class GET_APP_SETTINGS extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            String email = params[0];

            try {
                URL url = new URL("https://app-server.example/api/get_app_settings.php?email=" + URLEncoder.encode(email, "UTF-8"));

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                // getResponseCode sends the request and waits for the status. Only 200 is read.
                // Any other code, such as 404 or 500, is logged and ends in the null return below.
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    // No charset is given, so the reader uses the platform default, which is UTF-8
                    // on Android.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine drops line terminators, so the lines are joined with nothing
                    // between them. This still parses as JSON because raw line breaks can only
                    // appear between tokens.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    inputStream.close();

                    // Throws JSONException when the body is not a JSON object, for example a bare
                    // array or an HTML error page. The catch below turns that into a null result.
                    return new JSONObject(response.toString());
                } else {
                    Log.e(AppController.TAG, "HTTP request error. Response Code: " + responseCode);
                }
            } catch (IOException | JSONException e) {
                // Network failures and unparsable bodies both end here and give null, so
                // onPostExecute cannot tell them apart.
                Log.e(AppController.TAG, "Error: " + e.getMessage());
            }

            // Reached on a non-200 status or any caught exception. onPostExecute then stores
            // nothing.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // A null result means the request or parse failed. No key is written.
            if (result != null) {
                try {
                    // All reads happen before any write. getString throws on the first missing
                    // key, so one absent field means none of this reply is stored. Without that
                    // order, a partial reply could leave App_Settings holding a mix of old and new
                    // values.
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
                    String one_signal_app_id = result.getString("one_signal_app_id");

                    // Each value is saved under the exact key it was read from. Code that reads
                    // App_Settings therefore uses the server's field names.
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
                    // The last write. Once control gets here, all keys of this reply have been
                    // stored.
                    App_Settings.setString(activity, "one_signal_app_id", one_signal_app_id);
                } catch (JSONException e) {
                    // Only the getString reads above can raise JSONException here. The error is
                    // logged and nothing from this reply is kept.
                    Log.e(AppController.TAG, "Error parsing JSON:ssss " + e.getMessage());
                }
            }
        }
    }
    /**
     * Same request, read and parse flow as GET_APP_SETTINGS, but against the ad-identifier
     * endpoint. It stores a separate set of ad-related keys.
     */
    private class GET_ADS_ID_SETTINGS extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            // Needs a non-null email for the same URLEncoder reason as the settings task.
            String email = params[0];

            try {
                URL url = new URL("https://app-server.example/api/get_ads_id_settings.php?email=" + URLEncoder.encode(email, "UTF-8"));

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                // Only a 200 status is read. Other statuses are logged and the method returns
                // null.
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    inputStream.close();

                    // A non-object body throws JSONException, which is caught below and gives
                    // null.
                    return new JSONObject(response.toString());
                } else {
                    Log.e(AppController.TAG, "HTTP request error. Response Code: " + responseCode);
                }
            } catch (IOException | JSONException e) {
                Log.e(AppController.TAG, "Error: " + e.getMessage());
            }

            // Reached on a non-200 status or any caught exception, so onPostExecute writes
            // nothing.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // Null means the request or parse failed, and nothing is stored.
            if (result != null) {
                try {
                    // As in the settings task, every field is read before any is written. One
                    // missing key throws before the first setString, so the stored ad identifiers
                    // are either all from this reply or all from before.
                    String admob_video_ads_id = result.getString("admob_video_ads_id");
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

                    // Keys match the JSON field names one for one. Any code reading these
                    // identifiers must use the same names.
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
                    App_Settings.setString(activity, "startapp_id", startapp_id);
                    App_Settings.setString(activity, "unity_game_id", unity_game_id);
                    App_Settings.setString(activity, "pollfish_key_app", pollfish_key_app);
                } catch (JSONException e) {
                    // Logs the missing or mistyped field. No identifier from this reply is stored.
                    Log.e(AppController.TAG, "Error parsing JSON:ssss " + e.getMessage());
                }
            }
        }
    }
}
