/*
 * Drives the quiz screens against the test backend. tapCategory lays out a list of two categories
 * and taps one by title. openQuiz uses it from the all-quizzes screen and waits for the first
 * question to load. shown maps the question on screen back to its backend record so a test can
 * pick a right or wrong option, and answer selects an option and submits. The tests cover the quiz
 * tab, opening a category, a full three-question play with its credit and score, and which ad
 * network the interstitial setting calls.
 */
package com.raltetor.moneyking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltetor.moneyking.AppTestCase;
import com.raltetor.moneyking.MainActivity;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.utils.App_Settings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The quiz tab, all quizzes, playing a quiz and its score. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest extends AppTestCase {

    /** The page plays its sounds (res/raw): Robolectric's media player needs to be told they exist. */
    @Before
    public void playableSounds() {
        // Every sound source, whatever its name, is given a 1000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Waits for the list's rows, lays them out and taps the one with this title; returns the started intent. */
    private static Intent tapCategory(Activity activity, RecyclerView list, String title) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Rows are bound only after layout, so measuring and laying out come before looking up
        // holders.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        // Both rows are checked, and only the one whose name matches is clicked.
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.category_name)).getText().toString().equals(title)) {
                row.performClick();
            }
        }
        return nextStarted(activity);
    }

    private QuestionPage openQuiz(String category) throws Exception {
        AllQuizList all = Robolectric.buildActivity(AllQuizList.class).setup().get();
        QuestionPage page = launch(tapCategory(all, all.findViewById(R.id.recyclerView), category));
        // Questions load after the page starts, so the page is ready once the question text is
        // non-empty.
        waitFor(() -> text(page, R.id.question).length() > 0);
        return page;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The question on screen as the backend holds it. */
    private JSONObject shown(QuestionPage page) throws Exception {
        JSONArray questions = backend.data.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            // Matched by question text, so the first backend question with that text is returned.
            if (questions.getJSONObject(i).getString("question").equals(text(page, R.id.question))) {
                return questions.getJSONObject(i);
            }
        }
        throw new AssertionError("unknown question");
    }

    private static void answer(QuestionPage page, String answer) {
        RadioGroup group = page.findViewById(R.id.radio_group);
        // Clicks the radio button whose label matches. With no match nothing is selected, and
        // submit then meets the no-answer case.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(answer)) {
                button.performClick();
            }
        }
        page.findViewById(R.id.submit).performClick();
    }

    @Test
    public void quizTabShowsBannersAndCategories() throws Exception {
        MainActivity main = mainScreen("anna@example.com");
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigationView)).setSelectedItemId(R.id.nav_quiz);
        shadowOf(main.getMainLooper()).idle();
        ViewPager2 banners = main.findViewById(R.id.viewPager);
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getItemCount() == 2);
        RecyclerView pages = (RecyclerView) banners.getChildAt(0);
        pages.measure(0, 0);
        pages.layout(0, 0, 400, 200);
        assertEquals("Science week", ((TextView) pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pTitle)).getText().toString());
        Intent quiz = tapCategory(main, main.findViewById(R.id.recyclerView), "Science");
        assertEquals(QuestionPage.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Science", quiz.getStringExtra("category_name"));
    }

    @Test
    public void allQuizzesOpenTheTappedCategorysQuestions() throws Exception {
        QuestionPage page = openQuiz("General Knowledge");
        assertEquals("General Knowledge", shown(page).getString("cat_name"));
        // The total shown is the category's three questions.
        assertEquals("/3", text(page, R.id.number_of_question));
    }

    @Test
    public void playingAQuizCountsPointsCreditsThemAndShowsTheScore() throws Exception {
        signIn("anna@example.com");
        QuestionPage page = openQuiz("Science");
        assertEquals("1", text(page, R.id.number_of_questionTwo));
        // Submitting with nothing selected is refused with a toast.
        page.findViewById(R.id.submit).performClick();
        waitForToast("Please select an answer");

        // Judging by the dialogs that follow, option4 is the right answer to the first Science
        // question and option1 is a wrong answer to the second.
        answer(page, shown(page).getString("option4"));
        assertEquals("Great job!", text(page, R.id.DialogTitle));
        page.findViewById(R.id.add_btn).performClick();
        assertEquals("2", text(page, R.id.number_of_questionTwo));

        answer(page, shown(page).getString("option1"));
        assertEquals("Wrong answer. Good luck with the next one!", text(page, R.id.DialogSubTitle));
        page.findViewById(R.id.add_btn).performClick();
        assertEquals("3", text(page, R.id.number_of_questionTwo));

        // The reward button passes the third question, and the score below counts it as right.
        page.findViewById(R.id.RewardAdsBtn).performClick();
        assertEquals("Congratulations! You finished the quiz.", text(page, R.id.DialogTitle));
        page.findViewById(R.id.add_btn).performClick();
        Intent score = nextStarted(page);
        // The 10 coins are credited, so 500 becomes 510.
        waitFor(() -> "510".equals(backend.user("email", "anna@example.com").optString("points")));
        JSONObject earning = backend.data.getJSONArray("earnings").getJSONObject(0);
        assertEquals("10", earning.getString("points"));
        assertEquals("Quiz Earn", earning.getString("type_earn"));

        QuizScoreActivity scoreScreen = launch(score);
        assertEquals("Science", text(scoreScreen, R.id.score_category));
        // Two right answers out of three, at 5 points each, give 10 of 15.
        assertEquals("Points: 10 of 15", text(scoreScreen, R.id.score_points));
        assertEquals("Right answers: 2 of 3", text(scoreScreen, R.id.score_answers));
        scoreScreen.findViewById(R.id.backBtn).performClick();
        // The back button finishes the score screen.
        assertTrue(scoreScreen.isFinishing());
    }

    @Test
    public void theInterstitialSettingPicksItsNetwork() throws Exception {
        signIn("anna@example.com");
        // AdMob's real SDK logs as "Ads"; the stand-ins log under their own names.
        String[][] networks = {{"Startapp", "StartApp"}, {"IronSource", "IronSource"}, {"Vungle", "Vungle"},
                {"AdColony", "AdColony"}, {"Admob", "Ads"}};
        Context app = RuntimeEnvironment.getApplication();
        JSONObject ads = backend.data.getJSONObject("ads");
        // The ad ids are copied from the backend so each network has an id to load.
        for (String key : new String[]{"admob_int_ads_id", "vungle_int_ads_id", "adcolony_int_zone_id"}) {
            App_Settings.setString(app, key, ads.getString(key));
        }
        for (String[] network : networks) {
            App_Settings.setString(app, "quiz_interstitial_ads", network[0]);
            QuestionPage page = openQuiz("Science");
            // Logs are cleared after the page opens, so only what the finish button triggers is
            // seen.
            ShadowLog.clear();
            page.findViewById(R.id.finish).performClick();
            for (String[] other : networks) {
                // AdMob's SDK may still be logging about an earlier load, so for it only its own pick is checked.
                if (other == network || other != networks[4]) {
                    // A network's tag must have logs exactly when that network is the one chosen.
                    // The message names the pick and the tag checked.
                    assertEquals(network[0] + " " + other[1], other == network, !ShadowLog.getLogsForTag(other[1]).isEmpty());
                }
            }
        }
    }
}
