/*
 * Plays each daily chance game against the test backend and checks how chances, coins and earnings
 * move. The setup signs in one user and copies the backend's settings into App_Settings. open then
 * sets a game's chance count both locally in Constant and on the backend user's record, starts the
 * activity and swaps its random source for one that returns a fixed value, so the winning box,
 * number or move is known in advance. Plays are driven by tapping the game's cells, and the waits
 * on the backend's count stop one play's update from racing the next.
 */
package com.raltetor.moneyking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.AppTestCase;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.utils.App_Settings;
import com.raltetor.moneyking.utils.Constant;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;
import java.util.Random;

/** The daily chance games. */
@RunWith(RobolectricTestRunner.class)
public class ChanceGamesTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The signed-in user's record as the backend holds it. The tests write to it to change what
     * the backend has, and the waits poll it.
     */
    private JSONObject anna;

    @Before
    public void signInWithSettings() throws Exception {
        signIn("anna@example.com");
        anna = backend.user("email", "anna@example.com");
        JSONObject settings = backend.data.getJSONObject("settings");
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every backend setting is copied, so the games read the backend's values locally.
            App_Settings.setString(app, key, settings.getString(key));
        }
    }

    /** Opens the game with this many chances (in Constant and on the backend) and a random source that always gives value. */
    private <T extends ChanceGame> T open(Class<T> type, String countKey, String count, int value) throws Exception {
        Constant.setString(app, countKey, count);
        anna.put(countKey, count);
        T game = Robolectric.buildActivity(type).setup().get();
        // nextInt ignores its bound and returns value every time. For example, value 1 makes the
        // lucky box Box 2 and value 4 makes the drawn number 5, as the second test checks.
        game.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return value;
            }
        };
        return game;
    }

    private static String text(ChanceGame game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static void tap(ChanceGame game, int... cells) {
        for (int cell : cells) {
            game.cells.getChildAt(cell).performClick();
        }
    }

    private void waitForPoints(int points) {
        waitFor(() -> anna.optString("points").equals(String.valueOf(points)));
    }

    /** Waits for the backend's count, so that the next play's update comes after it. */
    private void waitForCount(String countKey, String count) {
        waitFor(() -> anna.optString(countKey).equals(count));
    }

    @Test
    public void aPlaySpendsAChanceAndCreditsTheWinUntilNoneIsLeft() throws Exception {
        // Each row holds the game activity, the chance-count key, the last-play date key, the
        // coins a win pays and the type the earning is recorded with. Row order matters: the i-th
        // earning on the backend must belong to row i.
        Object[][] games = {
                {SpinA.class, "spin_count", "last_date_spin", 5, "Spin Earn"},
                {ScratchToWin.class, "scratch_count", "last_date_scratch", 15, "Scratch Earn"},
                {LuckyWinActivity.class, "lucky_win_count", "lase_date_lucky_win", 20, "Lucky Win Earn"},
                {LuckyWinActivityTwo.class, "lucky_win_count_two", "lase_date_lucky_win_two", 25, "Lucky Win Earn"},
                {WinNumberA.class, "win_number_count", "lase_date_win_number", 30, "Win Number Earn"},
                {TictactoeActivity.class, "tic_tac_toe_count", "lase_date_tic_tac_toe", 18, "Tic Tac Toe Earn"},
                {VideoWallActivity.class, "video_wall_count", "last_date_video_wall", 12, "Video Wall Earn"}};
        // Running balance, starting from the 500 coins the user is expected to hold. After all
        // seven wins it must reach 625.
        int points = 500;
        for (int i = 0; i < games.length; i++) {
            String countKey = (String) games[i][1];
            String dateKey = (String) games[i][2];
            // The date key is preset locally so the test can check that a play keeps it and copies
            // it to the backend.
            Constant.setString(app, dateKey, "3-01-2026");
            @SuppressWarnings("unchecked")
            ChanceGame game = open((Class<ChanceGame>) games[i][0], countKey, "1", 0);
            assertEquals("Chances left: 1", text(game, R.id.chances));
            for (int play = 0; play < 2; play++) {
                // Counted before the play so the second round can prove exactly one new toast was
                // shown, not just any toast.
                int toasts = ShadowToast.shownToastCount();
                // Only games that show a play button need it pressed before their cells react.
                if (game.play.getVisibility() == View.VISIBLE) {
                    game.play.performClick();
                }
                // Tic-tac-toe takes the bottom row: the phone answers 6 with 0 and 7 with 1, so 8
                // completes the user's line before the phone has three. Games with no cells get no
                // taps and are played by the button alone.
                tap(game, game instanceof TictactoeActivity ? new int[]{6, 7, 8} : game.cells.getChildCount() > 0 ? new int[]{0} : new int[0]);
                if (play == 0) {
                    points += (int) games[i][3];
                    waitForPoints(points);
                    // Waiting for the backend's count to reach 0 ensures the spend has landed
                    // before the second play is tried.
                    waitForCount(countKey, "0");
                    assertEquals("3-01-2026", anna.getString(dateKey));
                    assertEquals("You won " + games[i][3] + " coins!", text(game, R.id.result));
                    assertEquals(games[i][4], backend.data.getJSONArray("earnings").getJSONObject(i).getString("type_earn"));
                } else {
                    // The second play finds no chance left and must refuse with a toast. It pays
                    // nothing, which the final totals confirm.
                    assertEquals(toasts + 1, ShadowToast.shownToastCount());
                    assertEquals("No chances left today", ShadowToast.getTextOfLatestToast());
                }
                assertEquals("0", Constant.getString(game, countKey));
                assertEquals("3-01-2026", Constant.getString(game, dateKey));
                assertEquals("Chances left: 0", text(game, R.id.chances));
            }
        }
        for (Object[] game : games) {
            assertEquals("0", anna.getString((String) game[1]));
        }
        assertEquals(String.valueOf(points), anna.getString("points"));
        // One earning per game, because the refused second plays add none.
        assertEquals(games.length, backend.data.getJSONArray("earnings").length());
    }

    @Test
    public void onlyTheLuckyBoxAndTheDrawnNumberWin() throws Exception {
        // With value 1 the lucky box is index 1, so tapping box 0 loses and box 1 wins 20.
        LuckyWinActivity lucky = open(LuckyWinActivity.class, "lucky_win_count", "2", 1);
        tap(lucky, 0);
        assertEquals("No luck, it was Box 2", text(lucky, R.id.result));
        waitForCount("lucky_win_count", "1");
        tap(lucky, 1);
        // 500 plus the lucky box's 20.
        waitForPoints(520);

        // Value 4 draws the number in cell 4, shown as 5.
        WinNumberA number = open(WinNumberA.class, "win_number_count", "2", 4);
        tap(number, 2);
        assertEquals("No luck, it was 5", text(number, R.id.result));
        // The loss spends the chance locally at once, before the backend catches up.
        assertEquals("1", Constant.getString(number, "win_number_count"));
        waitForCount("win_number_count", "1");
        tap(number, 4);
        // 520 plus the number game's 30.
        waitForPoints(550);
        waitForCount("win_number_count", "0");
        waitForCount("lucky_win_count", "0");
        // Losses spend a chance but record no earning.
        assertEquals(2, backend.data.getJSONArray("earnings").length());
    }

    @Test
    public void theDataRefreshGivesNoSpentChanceBack() throws Exception {
        LuckyWinActivity lucky = open(LuckyWinActivity.class, "lucky_win_count", "2", 0);
        // The data refresh runs during the plays, so it may read the user's record while the
        // spends are still on their way.
        AppController.startDataRefresh();
        // Two wins spend both chances.
        tap(lucky, 0, 0);
        waitForCount("lucky_win_count", "0");
        // The user's data as a refresh read before the plays reached the backend.
        anna.put("lucky_win_count", "2").put("total_refer", "7");
        // total_refer arriving in Constant proves that a refresh has read the stale record with
        // its count of 2.
        waitFor(() -> Constant.getString(app, "total_refer").equals("7"));
        // The local count must stay 0 despite the refreshed 2, so this third tap is refused.
        tap(lucky, 0);
        assertEquals("No chances left today", ShadowToast.getTextOfLatestToast());
        // 500 plus two wins of 20; the refused tap pays nothing.
        waitForPoints(540);
        assertEquals(2, backend.data.getJSONArray("earnings").length());
    }

    @Test
    public void onlyALineOfTheUsersPaysAtTicTacToe() throws Exception {
        // The phone always takes the first free cell.
        TictactoeActivity game = open(TictactoeActivity.class, "tic_tac_toe_count", "3", 0);
        // With value 0 the phone takes the first free cell. Tapping 8, 7 and 5 gives the phone 0,
        // 1 and 2, a full top row.
        game.play.performClick();
        tap(game, 8, 7, 5, 4);
        assertEquals("The phone won", text(game, R.id.result));
        // The tap on 4 after the phone's win is ignored, so the cell keeps its blank single space.
        assertEquals(" ", ((TextView) game.cells.getChildAt(4)).getText().toString());
        waitForCount("tic_tac_toe_count", "2");

        game.play.performClick();
        assertEquals("Chances left: 1", text(game, R.id.chances));
        // After these taps the user holds 1, 3, 4, 6 and 8, and the phone holds 0, 2, 5 and 7.
        // Neither has three in a line, so the game is a draw that pays nothing.
        tap(game, 1, 3, 4, 6, 8);
        assertEquals("A draw", text(game, R.id.result));
        waitForCount("tic_tac_toe_count", "1");

        game.play.performClick();
        // Bottom row as in the first test: the user wins 18, so the balance is 518.
        tap(game, 6, 7, 8);
        waitForPoints(518);
        waitForCount("tic_tac_toe_count", "0");
        // Neither the loss nor the draw records an earning.
        assertEquals(1, backend.data.getJSONArray("earnings").length());

        // hasLine reads the nine chars row by row, so cells 0, 3 and 6 form a column and 2, 4 and
        // 6 a diagonal. In the last board X holds 0, 1 and 5, which is no line.
        assertTrue(TictactoeActivity.hasLine("X  X  X  ".toCharArray(), 'X'));
        assertTrue(TictactoeActivity.hasLine("  X X X  ".toCharArray(), 'X'));
        assertFalse(TictactoeActivity.hasLine("  X X X  ".toCharArray(), 'O'));
        assertFalse(TictactoeActivity.hasLine("XX OOX  O".toCharArray(), 'X'));
    }
}
