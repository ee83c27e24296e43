/*
 * Tests the signed-in main screen under Robolectric against a backend that AppTestCase starts
 * fresh for each test. Most tests begin with mainScreen, which stores an email and waits for the
 * home banners. They then act through views, AppController or JOB_ADD and check what the views
 * show, what the app stored through Constant and App_Settings, what the backend's data holds and
 * which activity was started. App work finishes off the main thread, so results are awaited with
 * waitFor instead of being asserted right after each action.
 */
package com.raltetor.moneyking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ayetstudios.publishersdk.AyetSdk;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltetor.moneyking.activity.AllGameList;
import com.raltetor.moneyking.activity.AllQuizList;
import com.raltetor.moneyking.activity.CompleteSurveyActivity;
import com.raltetor.moneyking.activity.GIftCardA;
import com.raltetor.moneyking.activity.InviteFActivity;
import com.raltetor.moneyking.activity.LuckyWinActivity;
import com.raltetor.moneyking.activity.LuckyWinActivityTwo;
import com.raltetor.moneyking.activity.PayPerView;
import com.raltetor.moneyking.activity.ScratchToWin;
import com.raltetor.moneyking.activity.SplashActivity;
import com.raltetor.moneyking.activity.SpinA;
import com.raltetor.moneyking.activity.TictactoeActivity;
import com.raltetor.moneyking.activity.VideoWallActivity;
import com.raltetor.moneyking.activity.WatchEarn;
import com.raltetor.moneyking.activity.WinNumberA;
import com.raltetor.moneyking.fragment.GameFragment;
import com.raltetor.moneyking.fragment.HomeFragment;
import com.raltetor.moneyking.fragment.ProfileFragment;
import com.raltetor.moneyking.fragment.QuizFragment;
import com.raltetor.moneyking.fragment.Reward;
import com.raltetor.moneyking.utils.App_Settings;
import com.raltetor.moneyking.utils.Constant;
import com.raltetor.moneyking.utils.JOB_ADD;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The main screen and the home tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestCase {
    /**
     * These are the games whose daily counts the refill test resets and checks; countKey and
     * dateKey turn each name into its preference keys.
     */
    private static final String[] GAMES = {"spin", "scratch", "lucky_win", "lucky_win_two", "tic_tac_toe", "video_wall", "win_number"};

    /**
     * The pattern gives the day without a leading zero, then a two-digit month and a four-digit
     * year, so day 5 of month 3 starts 5-03-; the refill test expects stored dates in this form.
     */
    private static String today() {
        return new SimpleDateFormat("d-MM-yyyy", Locale.ENGLISH).format(new Date());
    }

    @Test
    public void pointsLabelFollowsTheBackend() throws Exception {
        MainActivity main = mainScreen("anna@example.com");
        TextView points = main.findViewById(R.id.user_points_text_view);
        // The user starts at 500 points, and the label is awaited because the value comes back
        // asynchronously.
        waitFor(() -> points.getText().toString().equals("500"));
        // addP sends 25 points with the type Quiz Earn; 500 + 25 makes the awaited 525.
        AppController.addP(main, "25", "Quiz Earn");
        waitFor(() -> points.getText().toString().equals("525"));
        // The first earnings record on the backend must carry the type passed to addP.
        assertEquals("Quiz Earn", backend.data.getJSONArray("earnings").getJSONObject(0).getString("type_earn"));
        // The stored points are awaited separately, because they need not be written at the same
        // moment as the label.
        waitFor(() -> Constant.getString(main, "points").equals("525"));
    }

    @Test
    public void pointsLabelStopsRefreshingOnceTheScreenIsDestroyed() {
        signIn("anna@example.com");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView points = controller.get().findViewById(R.id.user_points_text_view);
        waitFor(() -> points.getText().toString().equals("500"));
        // The screen is destroyed first, so any refresh still scheduled would run against a dead
        // activity.
        controller.pause().stop().destroy();
        // The backend is stopped as well, so a leftover refresh could not fetch a value even if it
        // ran.
        backend.stop();
        // Half a second of looper time drains callbacks posted before the destroy, so they cannot
        // overwrite the marker set next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The marker shows whether anything touches the label later; after three more seconds it
        // must still read gone, so the periodic refresh ended with the activity.
        points.setText("gone");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("gone", points.getText().toString());
    }

    /**
     * Every count key is the game name plus _count, except lucky_win_two, which uses
     * lucky_win_count_two.
     */
    private static String countKey(String game) {
        return game.equals("lucky_win_two") ? "lucky_win_count_two" : game + "_count";
    }

    /**
     * Only spin, scratch and video_wall use last_date_; every other game uses the lase_date_
     * prefix, so tic_tac_toe maps to lase_date_tic_tac_toe. These strings must match the keys the
     * app writes.
     */
    private static String dateKey(String game) {
        switch (game) {
            case "spin": return "last_date_spin";
            case "scratch": return "last_date_scratch";
            case "video_wall": return "last_date_video_wall";
            default: return "lase_date_" + game;
        }
    }

    @Test
    public void dailyRefillGivesEachPackageItsAllowanceOnceADay() throws Exception {
        MainActivity activity = mainScreen("cara@example.com");
        // Every backend setting is copied into App_Settings first, so the refill finds the
        // per-package allowances it reads from there.
        JSONObject settings = backend.data.getJSONObject("settings");
        for (java.util.Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            App_Settings.setString(activity, key, settings.getString(key));
        }
        // Packages 0, 1 and 2 give each game 3, 5 and 10 chances.
        String[][] allowance = {{"0", "3"}, {"1", "5"}, {"2", "10"}};
        for (String[] pack : allowance) {
            Constant.setString(activity, "package", pack[0]);
            for (String game : GAMES) {
                // A zero count and an empty date make every game due for a refill under the
                // current package.
                Constant.setString(activity, countKey(game), "0");
                Constant.setString(activity, dateKey(game), "");
            }
            JOB_ADD.refillDailyChances(activity);
            for (String game : GAMES) {
                assertEquals(game, pack[1], Constant.getString(activity, countKey(game)));
                assertEquals(game, today(), Constant.getString(activity, dateKey(game)));
                // The refill also sends each new count to the backend; that write is asynchronous,
                // so it is awaited game by game.
                waitFor(() -> pack[1].equals(backend.user("email", "cara@example.com").optString(countKey(game))));
            }
        }
        // By now every date is today and package 2 is set. Spin at 0 with today's date stays 0, so
        // a game refills at most once a day.
        Constant.setString(activity, "spin_count", "0");
        Constant.setString(activity, "scratch_count", "2");
        // Scratch gets an empty date but a count of 2; it keeps 2, so a non-zero count is left
        // alone even when the date is stale.
        Constant.setString(activity, "last_date_scratch", "");
        JOB_ADD.refillDailyChances(activity);
        assertEquals("0", Constant.getString(activity, "spin_count"));
        assertEquals("2", Constant.getString(activity, "scratch_count"));
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = mainScreen("anna@example.com");
        BottomNavigationView nav = main.findViewById(R.id.bottomnavigationView);
        // Tabs and expected fragments are parallel arrays; the loop ends on home.
        int[] items = {R.id.Reward, R.id.nav_Game, R.id.nav_profile, R.id.nav_quiz, R.id.Nav_home};
        Class<?>[] fragments = {Reward.class, GameFragment.class, ProfileFragment.class, QuizFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            // Fragment transactions run on the main looper, so it is idled before the container is
            // read.
            shadowOf(main.getMainLooper()).idle();
            assertEquals(fragments[i], main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        }
    }

    @Test
    public void bannersFillTheSliderAndAYesBannerOpensItsLink() {
        MainActivity main = mainScreen("anna@example.com");
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        LinearLayout dots = main.findViewById(R.id.dotsLayout);
        // The backend serves three banners, which must give three dots and three pages.
        waitFor(() -> dots.getChildCount() == 3);
        assertEquals(3, pager.getAdapter().getItemCount());
        // ViewPager2 keeps its pages in an inner RecyclerView; measuring it and laying it out at
        // 400 by 200 creates the view holders that are clicked below.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.measure(0, 0);
        pages.layout(0, 0, 400, 200);
        View banner = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.constraintLayout);
        // The click waits until the banner image has arrived as a bitmap background.
        waitFor(() -> banner.getBackground() instanceof BitmapDrawable);
        banner.performClick();
        // The first banner must open its link with ACTION_VIEW.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://app-server.example/spin", link.getDataString());
        pager.setCurrentItem(1, false);
        shadowOf(main.getMainLooper()).idle();
        // Laying out again after the page change binds a holder for position 1.
        pages.layout(0, 0, 400, 200);
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.constraintLayout).performClick();
        // The second banner must start nothing when clicked.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkOrBackendHomeClosesItsLoadingDialogAndSaysSo() {
        signIn("anna@example.com");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // A null active network makes the device look offline.
        network.setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Offline, the loading dialog is already closed and the toast already shown when setup
        // returns, with no waiting.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.showedToast("Network Not Available"));

        // In the second case the network is back but the backend is down, so the failure arrives
        // later and is awaited; the toast text is the same.
        network.setActiveNetworkInfo(connected);
        backend.stop();
        // Clearing toasts stops the earlier toast from satisfying the next check.
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowToast.showedToast("Network Not Available"));
        assertFalse(loading.isShowing());
    }

    @Test
    public void leavingHomeBeforeItsBannersArriveDoesNotCrash() {
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on background threads reach the default handler; recording them lets a crash
        // in a late banner callback fail this test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        signIn("anna@example.com");
        // The stand-in answers under its own lock: holding it keeps the banners back until the tab is left.
        synchronized (backend) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((BottomNavigationView) main.findViewById(R.id.bottomnavigationView)).setSelectedItemId(R.id.Reward);
            shadowOf(main.getMainLooper()).idle();
        }
        // Two seconds of looping after the lock is released give the held banner reply time to
        // reach the detached fragment.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        // The old handler is restored before the assert, so a failure does not leave this one in
        // place for later tests.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertNull(crash[0]);
    }

    @Test
    public void eachHomeButtonOpensItsScreen() {
        MainActivity main = mainScreen("anna@example.com");
        // Buttons and screens pair by index. Two buttons lead to CompleteSurveyActivity and two to
        // AllGameList.
        int[] buttons = {R.id.spinBtn, R.id.VideoBtn, R.id.GamesBtn, R.id.ReferBtn, R.id.BigSurveyBtn, R.id.scratch_win_Btn,
                R.id.ticTac_Btn, R.id.GiftCardBtn, R.id.Survey_Offer_Btn, R.id.Lucky_win_Btn, R.id.luckWinTwoBtn,
                R.id.Win_Number_Btn, R.id.PayPerViewBtn, R.id.WatchEarnBtnTwo, R.id.Play_Game_Btn, R.id.Play_Quiz_Btn};
        Class<?>[] screens = {SpinA.class, VideoWallActivity.class, AllGameList.class, InviteFActivity.class,
                CompleteSurveyActivity.class, ScratchToWin.class, TictactoeActivity.class, GIftCardA.class,
                CompleteSurveyActivity.class, LuckyWinActivity.class, LuckyWinActivityTwo.class, WinNumberA.class,
                PayPerView.class, WatchEarn.class, AllGameList.class, AllQuizList.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offerwallsGoThroughTheirStandIns() throws Exception {
        signIn("anna@example.com");
        // Main is reached through the splash screen here, the way the app starts it, not built
        // directly as mainScreen does.
        MainActivity main = launch(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        main.findViewById(R.id.Great_Offer_Btn).performClick();
        shadowOf(main.getMainLooper()).idle();
        // After each offer-wall button and an idle looper, no loading dialog may still be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        main.findViewById(R.id.PlaytimeGames_Btn).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        main.findViewById(R.id.Top_Offer_Btn).performClick();
        shadowOf(main.getMainLooper()).idle();
        // The third button must leave the SDK's slot set to ayet-demo and show no toast.
        assertEquals("ayet-demo", AyetSdk.adSlot());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
