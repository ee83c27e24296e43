/*
 * Tests the Profile tab and the screens its entries open. It checks the profile header, each
 * entry's target screen and "list" extra, the leaderboard order, gold membership requests, the
 * failure paths of the gold payment list, and the histories filtered by user. Each test seeds
 * backend.data first; profile() then signs in and runs the app from the splash to the Profile tab.
 * open() clicks an entry and launches what it started, and list() waits for a screen's list and
 * lays it out so its rows exist. text() reads a row's text, and put() appends a row built from
 * key-value pairs.
 */
package com.raltetor.moneyking.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.AppTestCase;
import com.raltetor.moneyking.MainActivity;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.InviteFActivity;
import com.raltetor.moneyking.activity.SplashActivity;
import com.raltetor.moneyking.activity.leader.LeaderA;
import com.raltetor.moneyking.activity.membership.GoldA;
import com.raltetor.moneyking.activity.more.HistoryA;
import com.raltetor.moneyking.activity.promote.PromoteA;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The profile tab, leaderboard, gold membership and the histories. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestCase {

    /** Starts the app for the user as it starts (splash, main screen with its banners) and shows the Profile tab. */
    private MainActivity profile(String email) throws Exception {
        signIn(email);
        MainActivity main = launch(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        // Three indicator dots mean the main screen's banners have loaded, so the tab switch
        // happens on a settled screen.
        waitFor(() -> ((LinearLayout) main.findViewById(R.id.dotsLayout)).getChildCount() == 3);
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigationView)).setSelectedItemId(R.id.nav_profile);
        // Runs the main looper's pending work so the Profile fragment is on screen before any
        // lookup.
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    private <T extends android.app.Activity> T open(MainActivity main, int entry) throws Exception {
        main.findViewById(entry).performClick();
        // Reads the started intent straight from the shadow; getNextStartedActivity also consumes
        // it.
        return launch(shadowOf(main).getNextStartedActivity());
    }

    /** The filled list of the screen, laid out so that its rows exist. */
    private static RecyclerView list(android.app.Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        // 2000 px of height fits more rows than the 800 px used in the other tests.
        list.layout(0, 0, 400, 2000);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void put(JSONArray rows, String... fields) throws Exception {
        JSONObject row = new JSONObject();
        // Fields come in key, value pairs; an odd count throws on fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        rows.put(row);
    }

    @Test
    public void profileShowsTheUserAndEachEntryOpensItsScreen() throws Exception {
        MainActivity main = profile("cara@example.com");
        assertEquals("Cara Diaz", ((TextView) main.findViewById(R.id.userName)).getText().toString());
        assertEquals("cara@example.com", ((TextView) main.findViewById(R.id.userEmail)).getText().toString());
        assertEquals("1500 Points", ((TextView) main.findViewById(R.id.userPoints)).getText().toString());
        assertEquals("Package: 2", ((TextView) main.findViewById(R.id.userPackage)).getText().toString());

        // Three parallel arrays. The four history entries all open HistoryA and differ only in the
        // "list" extra; the other entries carry none, so null is expected.
        int[] entries = {R.id.leaderBtn, R.id.goldBtn, R.id.promoteBtn, R.id.inviteBtn, R.id.earningBtn,
                R.id.withdrawBtn, R.id.notificationBtn, R.id.membershipBtn};
        Class<?>[] screens = {LeaderA.class, GoldA.class, PromoteA.class, InviteFActivity.class, HistoryA.class,
                HistoryA.class, HistoryA.class, HistoryA.class};
        String[] lists = {null, null, null, null, "earning_history", "withdraw_history", "notifications", "membership_history"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // Each call takes the intent that was just started, so every entry is checked on its
            // own.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(lists[i], next.getStringExtra("list"));
        }
    }

    @Test
    public void leaderboardPutsTheTopThreeOnThePodiumAndTheRestInRankOrder() throws Exception {
        JSONArray users = backend.data.getJSONArray("users");
        // Two users are added, with 200 and 700 points.
        put(users, "name", "Eve Fox", "image", "", "points", "200");
        put(users, "name", "Dan Gray", "image", "", "points", "700");
        LeaderA leader = open(profile("anna@example.com"), R.id.leaderBtn);
        RecyclerView list = list(leader, R.id.RecyclerView);
        // The podium is ordered by points: 1500, then the added 700, then the signed-in user's
        // 500.
        assertEquals("Cara Diaz", ((TextView) leader.findViewById(R.id.rankOneTextView)).getText().toString());
        assertEquals("Dan Gray", ((TextView) leader.findViewById(R.id.rankTwoTextView)).getText().toString());
        assertEquals("Anna Berg", ((TextView) leader.findViewById(R.id.rankThreeTextView)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        // The list starts after the podium, so its first row is rank 4 (the 200-point user) and
        // the next, lower row is rank 5.
        assertEquals("4", text(list, 0, R.id.rank));
        assertEquals("Eve Fox", text(list, 0, R.id.name));
        assertEquals("200", text(list, 0, R.id.points));
        assertEquals("5", text(list, 1, R.id.rank));
        assertEquals("Ben Cole", text(list, 1, R.id.name));
    }

    @Test
    public void leaderboardClosesItsLoadingDialogAndTellsOfAFailedRequest() throws Exception {
        MainActivity main = profile("anna@example.com");
        // The server is stopped after the main screen has loaded, so only the leaderboard request
        // fails.
        backend.stop();
        LeaderA leader = open(main, R.id.leaderBtn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(leader.getString(R.string.internet_connection_of_text),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The dialog shown just before the alert is the loading one, and it must be closed.
        assertFalse(shown.get(shown.size() - 2).isShowing());
    }

    @Test
    public void goldRequestRefusesAnEmptyFieldThenIsRecordedAndListedForThatUserOnly() throws Exception {
        // A Platinum method and a request from user 10000001 are seeded. The test user is
        // 10000003, so that request must not appear in this user's history.
        put(backend.data.getJSONArray("membership_payments"), "id", "3", "payment_name", "Card", "payment_amount", "9",
                "payment_icon", "card.png", "option", "Platinum");
        put(backend.data.getJSONArray("membership_requests"), "id", "1", "user_id", "10000001", "payment_name", "Card",
                "payment_amount", "9", "created_date", "1-12-2026", "status", "1", "package_name", "Platinum");
        MainActivity main = profile("cara@example.com");
        GoldA gold = open(main, R.id.goldBtn);
        RecyclerView methods = list(gold, R.id.recyclerview);
        // Two methods are expected. Clicking the first opens the details panel.
        assertEquals(2, methods.getAdapter().getItemCount());
        assertEquals("PayPal", text(methods, 0, R.id.title_Payment));
        methods.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, gold.findViewById(R.id.RelativeLayoutDialog).getVisibility());

        EditText second = gold.findViewById(R.id.EditTextType2);
        ((EditText) gold.findViewById(R.id.EditTextType1)).setText("Cara Diaz");
        // A field of spaces counts as empty, so this field gets the error and nothing is sent.
        second.setText("   ");
        ((EditText) gold.findViewById(R.id.EditTextType3)).setText("TX-42");
        gold.findViewById(R.id.ConfirmBtn).performClick();
        assertEquals(gold.getString(R.string.type_here), second.getError().toString());

        second.setText("cara@paypal.example");
        gold.findViewById(R.id.ConfirmBtn).performClick();
        waitForToast("Success");
        assertEquals(View.GONE, gold.findViewById(R.id.RelativeLayoutDialog).getVisibility());
        // One request is added to the seeded one.
        assertEquals(2, backend.data.getJSONArray("membership_requests").length());
        JSONObject request = backend.data.getJSONArray("membership_requests").getJSONObject(1);
        // The request is stored under this user's id, with the clicked method, its amount, the
        // Gold package and status "0".
        assertEquals("10000003", request.getString("user_id"));
        assertEquals("PayPal", request.getString("payment_name"));
        assertEquals("5", request.getString("payment_amount"));
        assertEquals("Gold", request.getString("package_name"));
        assertEquals("0", request.getString("status"));
        assertEquals("cara@paypal.example", request.getString("details2"));

        RecyclerView history = list(open(main, R.id.membershipBtn), R.id.recyclerview);
        // Only this user's request appears, not the seeded request of user 10000001.
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("PayPal", text(history, 0, R.id.title_Payment));
        // The created date, two spaces, a slash and the package name.
        assertEquals(request.getString("created_date") + "  / Gold", text(history, 0, R.id.date_re));
        // Status "0" reads as Pending.
        assertEquals("Pending", text(history, 0, R.id.statusOption));
    }

    /** Offline, an error text for a reply, or a stopped server: GoldA says so and its loading dialog is gone. */
    @Test
    public void goldSaysWhenThePaymentListCannotBeHadAndLeavesNoLoadingDialog() throws Exception {
        MainActivity main = profile("cara@example.com");
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is saved for restoring later; a null active network looks offline
        // to the app.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        open(main, R.id.goldBtn);
        // The offline toast is there at once, without waiting, and no loading dialog is showing.
        assertEquals("Network Not Available", ShadowToast.getTextOfLatestToast());
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest != null && latest.isShowing());

        shadowOf(network).setActiveNetworkInfo(connected);
        // A plain string among the payment rows gives the reply that the doc comment calls an
        // error text.
        backend.data.getJSONArray("membership_payments").put("not a row");
        open(main, R.id.goldBtn);
        waitForToast("Response not successful");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Then a stopped server, the third case.
        backend.stop();
        open(main, R.id.goldBtn);
        waitForToast("Request failed");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void historiesListWhatWasRecordedForTheUserOnlyAndANotificationOpensInFull() throws Exception {
        // An earning and a withdrawal of another user are seeded; the histories must leave them
        // out.
        put(backend.data.getJSONArray("earnings"), "id", "1", "email", "cara@example.com", "points", "99",
                "type_earn", "Spin Earn", "created_date", "1-12-2026");
        JSONArray withdrawals = backend.data.getJSONArray("withdrawals");
        put(withdrawals, "id", "1", "email", "cara@example.com", "payment_method", "Bank transfer", "payment_coin", "10000",
                "package_amount", "10", "created_date", "1-12-2026", "status", "0");
        put(withdrawals, "id", "2", "email", "anna@example.com", "payment_method", "PayPal", "payment_coin", "1000",
                "package_amount", "1", "created_date", "2-12-2026", "status", "1");
        MainActivity main = profile("anna@example.com");
        // Adds one 25-point earning for the signed-in user; with the row seeded above, earnings
        // holds two.
        AppController.addP(main, "25", "Quiz Earn");
        waitFor(() -> backend.data.optJSONArray("earnings").length() == 2);

        RecyclerView earnings = list(open(main, R.id.earningBtn), R.id.recyclerview);
        assertEquals(1, earnings.getAdapter().getItemCount());
        // The points, followed by " Point".
        assertEquals("25 Point", text(earnings, 0, R.id.rewards));
        assertEquals("Quiz Earn", text(earnings, 0, R.id.title));

        RecyclerView paid = list(open(main, R.id.withdrawBtn), R.id.recyclerview);
        assertEquals(1, paid.getAdapter().getItemCount());
        assertEquals("PayPal", text(paid, 0, R.id.title));
        // The date, then " Amount : " and the package amount. Status "1" reads as Paid.
        assertEquals("2-12-2026 Amount : 1", text(paid, 0, R.id.date));
        assertEquals("Paid", text(paid, 0, R.id.status));

        RecyclerView notifications = list(open(main, R.id.notificationBtn), R.id.recyclerview);
        assertEquals(2, notifications.getAdapter().getItemCount());
        assertEquals("New games", text(notifications, 1, R.id.title));
        // Clicking the second notification opens a dialog with its title and full message.
        notifications.findViewHolderForAdapterPosition(1).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New games", shadowOf(dialog).getTitle().toString());
        assertEquals("Two new games are waiting for you in the Game tab.", shadowOf(dialog).getMessage().toString());

        // This user has no membership request, so no first row exists.
        assertNull(list(open(main, R.id.membershipBtn), R.id.recyclerview).findViewHolderForAdapterPosition(0));
    }
}
