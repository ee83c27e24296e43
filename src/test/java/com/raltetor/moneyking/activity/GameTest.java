/*
 * Checks the game lists and the timed game page against the test backend. tap is shared by both
 * tests: it waits for the list's two games, lays the list out so its rows are bound, taps a row
 * and returns the intent that row started. idle moves the main looper's clock, so the page's
 * countdown and reward can be driven in seconds. The second test plays the same two games in
 * several ways and then reads the backend's earnings to see which plays were paid.
 */
package com.raltetor.moneyking.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltetor.moneyking.AppTestCase;
import com.raltetor.moneyking.MainActivity;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.game.GameEarnActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The game tab, all games, play a game for coins. */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends AppTestCase {

    /** Waits for the list to hold the backend's two games, checks the row's title and taps it. */
    private static Intent tap(Activity activity, int listId, int row, String title) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A RecyclerView binds rows only on layout, so measure and layout must run before
        // findViewHolderForAdapterPosition returns a holder.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        assertEquals(title, ((TextView) item.findViewById(R.id.gameTitle)).getText().toString());
        item.findViewById(R.id.main_layout).performClick();
        return nextStarted(activity);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bothListsFillFromTheBackendAndATapOpensThatGame() throws Exception {
        MainActivity main = mainScreen("anna@example.com");
        BottomNavigationView nav = main.findViewById(R.id.bottomnavigationView);
        nav.setSelectedItemId(R.id.nav_Game);
        shadowOf(main.getMainLooper()).idle();
        // Row 1 of the game tab's list is Word Hunt.
        Intent words = tap(main, R.id.recyclerview, 1, "Word Hunt");
        assertEquals(GameEarnActivity.class.getName(), words.getComponent().getClassName());

        nav.setSelectedItemId(R.id.Nav_home);
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.GamesBtn).performClick();
        AllGameList all = launch(nextStarted(main));
        Intent bubble = tap(all, R.id.recyclerview, 0, "Bubble Pop");
        // Reward and play time travel as string extras.
        assertEquals("20", bubble.getStringExtra("game_reward"));
        assertEquals("60", bubble.getStringExtra("game_playTime"));

        GameEarnActivity game = launch(words);
        assertEquals("Word Hunt", ((TextView) game.findViewById(R.id.gameTitle)).getText().toString());
        assertEquals("https://media.example/games/words", shadowOf((WebView) game.findViewById(R.id.webView)).getLastLoadedUrl());
        idle(1);
        // One second into Word Hunt's 90-second play time, the countdown shows 89.
        assertEquals("Time left: 89 s", ((TextView) game.findViewById(R.id.timeLeft)).getText().toString());
    }

    @Test
    public void stayingThePlayTimeCreditsTheRewardOnceAndLeavingEarlyNothing() throws Exception {
        signIn("anna@example.com");
        AllGameList all = Robolectric.buildActivity(AllGameList.class).setup().get();
        Intent bubble = tap(all, R.id.recyclerview, 0, "Bubble Pop");
        Intent words = tap(all, R.id.recyclerview, 1, "Word Hunt");
        JSONArray earnings = backend.data.getJSONArray("earnings");

        ActivityController<GameEarnActivity> left = Robolectric.buildActivity(GameEarnActivity.class, words).setup();
        // Leaves one second early, at 89 of 90 seconds, then the page is finished and destroyed.
        // The extra 60 s give any leftover timer time to fire, and it must pay nothing.
        idle(89);
        left.get().finish();
        left.pause().stop().destroy();
        idle(60);

        ActivityController<GameEarnActivity> played = Robolectric.buildActivity(GameEarnActivity.class, bubble).setup();
        idle(60);
        // Bubble Pop's 60 s are up, so its 20 coins are paid.
        assertEquals("Time is up: 20 coins added", ((TextView) played.get().findViewById(R.id.timeLeft)).getText().toString());
        // Another minute passes before the page is destroyed, to check that it pays only once.
        idle(60);
        played.pause().stop().destroy();

        // A last full play: once its credit has arrived, any earlier or repeated one has too.
        Robolectric.buildActivity(GameEarnActivity.class, words).setup();
        idle(90);
        waitFor(() -> earnings.length() > 0 && earnings.optJSONObject(earnings.length() - 1).optString("points").equals("30"));
        // Two earnings only: the early leave paid nothing, and the finished Bubble Pop paid once
        // and comes first.
        assertEquals(2, earnings.length());
        assertEquals("20", earnings.getJSONObject(0).getString("points"));
        assertEquals("Game Earn", earnings.getJSONObject(0).getString("type_earn"));
        // The expected 550 is 500 plus Bubble Pop's 20 and Word Hunt's 30.
        assertEquals("550", backend.user("email", "anna@example.com").getString("points"));
    }
}
