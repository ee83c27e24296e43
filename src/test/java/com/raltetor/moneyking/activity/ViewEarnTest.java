/*
 * Tests that viewing a campaign pays once, and only after its full wait. Both tests run earn(),
 * which makes the section's first campaign need a single view and opens the list from a
 * main-screen button. It opens that row's page, leaves early and checks that nothing was paid or
 * counted. It then reopens the page, waits the whole time, and checks the reward, the counted
 * view, one new earnings row and the empty list. start(), open() and reload() move between the
 * list and the page, and idle() advances the main looper's clock.
 */
package com.raltetor.moneyking.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetor.moneyking.AppTestCase;
import com.raltetor.moneyking.MainActivity;
import com.raltetor.moneyking.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Pay per view and watch and earn. */
@RunWith(RobolectricTestRunner.class)
public class ViewEarnTest extends AppTestCase {

    @Test
    public void payPerViewCreditsAWholeWaitOnceAndCountsTheView() throws Exception {
        earn(R.id.PayPerViewBtn, "web_campaigns", "web_title", "https://media.example/blog", 20, 2);
    }

    @Test
    public void watchAndEarnCreditsAWholePlayTimeOnceAndCountsTheView() throws Exception {
        earn(R.id.WatchEarnBtnTwo, "video_campaigns", "video_title",
                "https://www.youtube.com/embed/dQw4w9WgXcQ?autoplay=1", 30, 3);
    }

    /** From Home's button: the list, a page left early (nothing), a page waited out (reward once, view counted). */
    private void earn(int button, String section, String titleKey, String url, int seconds, int reward) throws Exception {
        // put returns the same row object that backend.data holds, so campaign shows later server
        // changes. With one view needed, the single counted view completes the campaign and
        // empties the list at the end.
        JSONObject campaign = backend.data.getJSONArray(section).getJSONObject(0).put("number_of_view", "1");
        // The earnings count is taken before, so exactly one new row can be asserted at the end.
        int earnings = backend.data.getJSONArray("earnings").length();
        signIn("anna@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        ActivityController<Activity> list = start(nextStarted(main));
        RecyclerView rv = list.get().findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(1, rv.getAdapter().getItemCount());

        ActivityController<Activity> page = open(list.get(), rv);
        assertEquals(url, shadowOf((WebView) page.get().findViewById(R.id.webView)).getLastLoadedUrl());
        // This stops one second short of the wait: for pay per view's 20 s, 19 s pass and the
        // timer must read 1 s.
        idle(seconds - 1);
        TextView time = page.get().findViewById(R.id.timeText);
        assertEquals(campaign.getString(titleKey) + ": 1 s", time.getText().toString());
        page.pause().stop().destroy();
        // A full wait after the page is destroyed proves that no delayed task still pays.
        idle(seconds);
        reload(list, rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("0", campaign.getString("views"));
        assertEquals("500", backend.user("email", "anna@example.com").getString("points"));

        page = open(list.get(), rv);
        idle(seconds);
        // The expected balance is, for example, 500 + 2 = 502 for pay per view and 500 + 3 = 503
        // for watch and earn.
        String points = String.valueOf(500 + reward);
        waitFor(() -> campaign.optString("views").equals("1")
                && backend.user("email", "anna@example.com").optString("points").equals(points));
        // A further full wait on the open page, so that a second credit would show in the checks
        // below.
        idle(seconds);
        page.pause().stop().destroy();
        reload(list, rv);
        // The one counted view reached number_of_view 1, so the campaign is no longer listed.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(points, backend.user("email", "anna@example.com").getString("points"));
        assertEquals(earnings + 1, backend.data.getJSONArray("earnings").length());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent intent) throws Exception {
        // Builds whatever activity class the intent names. Class.forName gives Class<?>, hence the
        // unchecked cast.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    private static ActivityController<Activity> open(Activity list, RecyclerView rv) throws Exception {
        // Measuring and laying out the list creates its row views; without this,
        // findViewHolderForAdapterPosition(0) gives null.
        rv.measure(0, 0);
        rv.layout(0, 0, 400, 800);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        return start(nextStarted(list));
    }

    /** Back on the list, which loads again. */
    private static void reload(ActivityController<Activity> list, RecyclerView rv) {
        // Dropping the adapter means the wait below ends only on a fresh load, not on the old
        // adapter.
        rv.setAdapter(null);
        list.pause().resume();
        waitFor(() -> rv.getAdapter() != null);
    }

    private static void idle(int seconds) {
        // Runs the paused main looper's tasks that fall due within this many seconds of its clock,
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
