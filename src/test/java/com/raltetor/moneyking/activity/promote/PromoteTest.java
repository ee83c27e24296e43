/*
 * Tests the promote screens: creating web and video campaigns with their field checks and point
 * costs, the lists of a user's own campaigns, failed uploads, the balance refresh across pause and
 * resume, and buying coin packs. promote() signs the user in through the splash and opens
 * PromoteA, where each test starts. fill() walks a create screen through its field errors to the
 * same valid form. load() waits for a list's adapter, and assertBar() reads the first row's
 * progress bar. Balances and stored rows are read directly from backend.data.
 */
package com.raltetor.moneyking.activity.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aemerse.iap.IapConnector;
import com.raltetor.moneyking.AppTestCase;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.PayPerView;
import com.raltetor.moneyking.activity.SplashActivity;
import com.raltetor.moneyking.activity.WatchEarn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Promote campaigns and buy coins. */
@RunWith(RobolectricTestRunner.class)
public class PromoteTest extends AppTestCase {

    /** Anna signed in through the splash (which stores her user id and the settings), on PromoteA. */
    private PromoteA promote() {
        signIn("anna@example.com");
        // Only the splash's side effects are needed, so the intent it starts is taken and dropped.
        nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        return Robolectric.buildActivity(PromoteA.class).setup().get();
    }

    @Test
    public void webCampaignIsCheckedPaidForAndListed() throws Exception {
        PromoteA promote = promote();
        promote.findViewById(R.id.webSection).performClick();
        ActivityController<WebPrActivity> mine = Robolectric.buildActivity(WebPrActivity.class, nextStarted(promote)).setup();
        RecyclerView list = load(mine.get());
        // The user owns no campaign yet.
        assertEquals(0, list.getAdapter().getItemCount());
        mine.get().findViewById(R.id.createBtn).performClick();
        CreateActivityWeb create = launch(nextStarted(mine.get()));
        fill(create, "My page", "https://media.example/mine");
        JSONObject anna = backend.user("email", "anna@example.com");
        JSONArray campaigns = backend.data.getJSONArray("web_campaigns");

        TextView point = create.findViewById(R.id.Point);
        EditText views = create.findViewById(R.id.numberOFview);
        // Point shows the user's balance. At 2 points per view (50 views take 100 below), 300
        // views would cost 600, more than the 500 shown.
        views.setText("300");
        waitFor(() -> point.getText().toString().equals("500"));
        create.findViewById(R.id.Request).performClick();
        waitForToast("not enough coin available");
        // The balance is cut to 100 on the server only; 100 views would cost 200.
        anna.put("points", "100");
        views.setText("100");
        create.findViewById(R.id.Request).performClick();
        waitForToast("Not enough coins");
        // Neither refusal took points or stored a row beyond the one seeded campaign.
        assertEquals("100", anna.getString("points"));
        assertEquals(1, campaigns.length());

        views.setText("50");
        // Waits until the screen shows the new balance of 100, exactly the cost of 50 views.
        waitFor(() -> point.getText().toString().equals("100"));
        create.findViewById(R.id.Request).performClick();
        waitForToast("Success");
        assertTrue(create.isFinishing());
        // 100 − 50 × 2 = 0.
        assertEquals("0", anna.getString("points"));
        // The new campaign follows the one seeded row. It must carry the signed-in user's id, a 20
        // s wait and a 2-point reward per view.
        JSONObject stored = campaigns.getJSONObject(1);
        assertEquals("10000001", stored.getString("uploader_id"));
        assertEquals("20", stored.getString("web_waitingt"));
        assertEquals("2", stored.getString("web_reward"));

        // Five views are recorded straight in the server's row. The own-campaigns list then
        // reloads through pause and resume after its adapter is dropped.
        stored.put("views", "5");
        list.setAdapter(null);
        mine.pause().resume();
        load(mine.get());
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        TextView shown = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Web_View);
        // Shown as views so far over views bought.
        assertEquals("5/50", shown.getText().toString());
        assertBar(list, 50, 5);
        // The new campaign is active at once, so PayPerView lists it beside the seeded one.
        assertEquals(2, load(Robolectric.buildActivity(PayPerView.class).setup().get()).getAdapter().getItemCount());
    }

    @Test
    public void videoCampaignIsCheckedPaidForAndListed() throws Exception {
        PromoteA promote = promote();
        promote.findViewById(R.id.VideoSection).performClick();
        ActivityController<YtVideoActivity> mine = Robolectric.buildActivity(YtVideoActivity.class, nextStarted(promote)).setup();
        RecyclerView list = load(mine.get());
        assertEquals(0, list.getAdapter().getItemCount());
        mine.get().findViewById(R.id.createBtn).performClick();
        CreateYtCamp create = launch(nextStarted(mine.get()));
        fill(create, "My video", "abc123");
        TextView point = create.findViewById(R.id.Point);
        JSONObject anna = backend.user("email", "anna@example.com");
        waitFor(() -> point.getText().toString().equals("500"));
        // 99 is one point short of the 100 that 50 views cost.
        anna.put("points", "99");
        create.findViewById(R.id.Request).performClick();
        waitForToast("Not enough coins");
        // After the refusal, the loading dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        anna.put("points", "500");
        // The balance is back to 500, and the test waits for the screen to show it before asking
        // again.
        waitFor(() -> point.getText().toString().equals("500"));
        create.findViewById(R.id.Request).performClick();
        waitForToast("Success");
        // 500 − 100 = 400.
        assertEquals("400", anna.getString("points"));
        JSONObject stored = backend.data.getJSONArray("video_campaigns").getJSONObject(1);
        assertEquals("abc123", stored.getString("video_id"));
        assertEquals("20", stored.getString("play_time"));
        assertEquals("2", stored.getString("video_reward"));

        stored.put("views", "5");
        list.setAdapter(null);
        mine.pause().resume();
        assertEquals(1, load(mine.get()).getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        TextView status = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status_txt);
        // A campaign at 5 of 50 views reads as active.
        assertEquals("Activity", status.getText().toString());
        assertBar(list, 50, 5);
        assertEquals(2, load(Robolectric.buildActivity(WatchEarn.class).setup().get()).getAdapter().getItemCount());
    }

    /** Each empty field in turn shows its error and nothing is sent; then all are filled (50 views). */
    private static void fill(Activity create, String title, String link) {
        // Both create screens share these ids; on the video screen the link field takes the video
        // id.
        int[] fields = {R.id.website_title, R.id.website_url, R.id.numberOFview, R.id.infoWeb};
        int[] errors = {R.string.website_title_blog_post_title, R.string.enter_website_url, R.string.enter_no_of_view,
                R.string.type_your_web_site_info};
        String[] values = {title, link, "50", "About it"};
        // Each pass presses Request while field i is still empty and every field before it is
        // filled, so each field's error must appear while the earlier fields are valid.
        for (int i = 0; i < fields.length; i++) {
            create.findViewById(R.id.Request).performClick();
            EditText field = create.findViewById(fields[i]);
            // String.valueOf turns a missing error into "null", so the comparison fails instead of
            // throwing.
            assertEquals(create.getString(errors[i]), String.valueOf(field.getError()));
            field.setText(values[i]);
        }
    }

    /** The first row's bar runs to the campaign's requested views and stands at its views so far. */
    private static void assertBar(RecyclerView list, int max, int progress) {
        ProgressBar bar = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.progress_limit);
        assertEquals(max, bar.getMax());
        assertEquals(progress, bar.getProgress());
    }

    /** A failed upload closes the loading dialog; the points refresh stops while the screen is paused and starts again on resume. */
    @Test
    public void failedUploadLeavesNoLoadingDialogAndPausedScreenStopsRefreshing() throws Exception {
        promote();
        // Both create screens are built directly, outside the promote flow.
        ActivityController<?>[] screens = {Robolectric.buildActivity(CreateActivityWeb.class).setup(),
                Robolectric.buildActivity(CreateYtCamp.class).setup()};
        Dialog[] loading = new Dialog[2];
        for (ActivityController<?> screen : screens) {
            fill((Activity) screen.get(), "Mine", "abc123");
            TextView point = ((Activity) screen.get()).findViewById(R.id.Point);
            // Each screen must show the 500 balance before its request is sent.
            waitFor(() -> point.getText().toString().equals("500"));
        }
        // With the server stopped, every upload fails.
        backend.stop();
        for (int i = 0; i < 2; i++) {
            ((Activity) screens[i].get()).findViewById(R.id.Request).performClick();
            // The newest dialog right after the click is that screen's loading dialog.
            loading[i] = ShadowDialog.getLatestDialog();
        }
        waitFor(() -> !loading[0].isShowing() && !loading[1].isShowing());

        for (ActivityController<?> screen : screens) {
            // While the screen is paused, a marker text is set and 5 s of main-looper time pass; a
            // refresh that still ran would overwrite the marker.
            TextView point = ((Activity) screen.pause().get()).findViewById(R.id.Point);
            point.setText("paused");
            shadowOf(point.getContext().getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals("paused", point.getText().toString());
            screen.resume();
            // After resume, a refresh replaces the marker; with the server stopped, the test
            // expects 0.
            waitFor(() -> point.getText().toString().equals("0"));
        }
    }

    private static RecyclerView load(Activity activity) {
        // Returns the list once its adapter is set, whether or not it has rows.
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void onlyAPaidPurchaseCreditsAndItCreditsItsPack() throws Exception {
        PromoteA promote = promote();
        promote.findViewById(R.id.Purchase).performClick();
        PurchaseActivity purchase = launch(nextStarted(promote));
        TextView[] packs = {purchase.findViewById(R.id.Pointone), purchase.findViewById(R.id.purIdAmountoneText),
                purchase.findViewById(R.id.poinId), purchase.findViewById(R.id.purIdAmountTwoText),
                purchase.findViewById(R.id.poinIdTree), purchase.findViewById(R.id.purIdAmountTreText)};
        // The last price appears once the coin store data has loaded.
        waitFor(() -> packs[5].getText().toString().equals("$9"));
        // Coins and price for each of the three packs, in the order of packs.
        String[] shown = {"1000", "$1", "5000", "$4", "12000", "$9"};
        for (int i = 0; i < packs.length; i++) {
            assertEquals(shown[i], packs[i].getText().toString());
        }
        int earnings = backend.data.getJSONArray("earnings").length();
        // Packs one and two are started; the third never is.
        purchase.findViewById(R.id.oneSection).performClick();
        purchase.findViewById(R.id.TwoSectuoin).performClick();
        // The test expects markPaid to refuse the pack that was never started and to accept the
        // second one.
        assertFalse(IapConnector.markPaid("coins_12000"));
        assertTrue(IapConnector.markPaid("coins_5000"));
        // Only the paid pack credits: 500 + 5000 = 5500. The started but unpaid 1000 pack adds
        // nothing.
        waitFor(() -> backend.user("email", "anna@example.com").optString("points").equals("5500"));
        JSONArray rows = backend.data.getJSONArray("earnings");
        // Exactly one new earnings row, and it names the product.
        assertEquals(earnings + 1, rows.length());
        assertEquals("Coin Add From Coin Store coins_5000", rows.getJSONObject(earnings).getString("type_earn"));
    }
}
