/*
 * Opens the invite and survey pages the way a user reaches them: sign in, start the splash screen,
 * launch the screen it starts, press a home button and launch what that button starts. The invite
 * test checks the referral code and the setting texts, and that sharing sends the code through a
 * chooser. The survey test checks that the survey SDK is given the app key and the user's id.
 */
package com.raltetor.moneyking.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pollfish.Pollfish;
import com.raltetor.moneyking.AppTestCase;
import com.raltetor.moneyking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Invite friends and surveys, opened from the home tab after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class InviteSurveyTest extends AppTestCase {

    private <T extends Activity> T openFromHome(int button) throws Exception {
        signIn("anna@example.com");
        // The splash screen starts the main screen, and that intent is launched to get the main
        // screen.
        Activity main = launch(nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        main.findViewById(button).performClick();
        return launch(nextStarted(main));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void inviteShowsCodeAndSettingsAndSharesTheCode() throws Exception {
        InviteFActivity invite = openFromHome(R.id.ReferBtn);
        assertEquals("anna01", text(invite, R.id.refer_code));
        assertEquals(backend.data.getJSONObject("settings").getString("refer_page_text"), text(invite, R.id.refer_page_text));
        // The bonus line is the string resource formatted with the bonus amount 50.
        assertEquals(invite.getString(R.string.refer_bonus_text, "50"), text(invite, R.id.refer_bonus));

        invite.findViewById(R.id.shareBtn).performClick();
        Intent chooser = nextStarted(invite);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which carries the code in its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(invite.getString(R.string.refer_share_text, "anna01"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void surveyIsSetUpWithTheAppKeyAndTheUserId() throws Exception {
        openFromHome(R.id.BigSurveyBtn);
        assertEquals("pollfish-demo", Pollfish.apiKey());
        assertEquals(backend.user("email", "anna@example.com").getString("user_id"), Pollfish.userId());
    }
}
