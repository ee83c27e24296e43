/*
 * Tests the account flows under Robolectric, each against a fresh backend. It covers the splash
 * screen's choice between login, main and the blocked dialog, login field checks and refusals,
 * signup checks with a duplicate phone and a referral payout, and a password reset by phone code.
 * A flow is followed screen to screen by taking the intent one activity started and building its
 * target with launch. Outcomes are read from the user data stored through Constant, from toasts
 * and from the backend's records.
 */
package com.raltetor.moneyking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.google.firebase.auth.PhoneAuthProvider;
import com.raltetor.moneyking.AppTestCase;
import com.raltetor.moneyking.MainActivity;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.activity.includ.Login;
import com.raltetor.moneyking.activity.includ.ResetPasActivity;
import com.raltetor.moneyking.activity.includ.Signup;
import com.raltetor.moneyking.utils.App_Settings;
import com.raltetor.moneyking.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Start, blocked account, log in, sign up, reset password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestCase {

    /**
     * Sets up a fresh splash screen and waits for the intent it starts next.
     */
    private Intent startApp() {
        return nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void startWithNoStoredUserOrUnreadableDataOpensLogin() {
        // With no stored email, the splash screen goes straight to login.
        assertEquals(Login.class.getName(), startApp().getComponent().getClassName());
        signIn("anna@example.com");
        // The stored user's backend record loses total_refer, and splash again opens login, so a
        // reply missing that field is treated like no user.
        backend.user("email", "anna@example.com").remove("total_refer");
        assertEquals(Login.class.getName(), startApp().getComponent().getClassName());
    }

    @Test
    public void startWithActiveUserOpensMainAndStoresTheUser() throws Exception {
        signIn("anna@example.com");
        Intent next = startApp();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Launching the intent shows the splash screen has already stored the user locally before
        // main starts.
        MainActivity main = launch(next);
        assertEquals("Anna Berg", Constant.getString(main, "username"));
        assertEquals("500", Constant.getString(main, "points"));
        // The password is stored as empty, so it is not kept on the device.
        assertEquals("", Constant.getString(main, "password"));
        // App settings come down at start as well; spin_ava_ch must hold the backend's 3.
        assertEquals("3", App_Settings.getString(main, "spin_ava_ch"));
    }

    @Test
    public void blockedUserGetsTheDialogAndCanSendAMessage() throws Exception {
        signIn("ben@example.com");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The blocked dialog appears only after the backend replies, and it is reached through a
        // static field of SplashActivity, so it is awaited.
        waitFor(() -> SplashActivity.dialogwindow != null && SplashActivity.dialogwindow.isShowing());
        SplashActivity.dialogwindow.findViewById(R.id.sendMessage).performClick();
        SendMessage send = launch(nextStarted(splash));
        EditText message = send.findViewById(R.id.message);
        // An empty message is refused with the type_here error on the field.
        send.findViewById(R.id.sendBtn).performClick();
        assertEquals(send.getString(R.string.type_here), message.getError().toString());
        message.setText("Please unblock me");
        send.findViewById(R.id.sendBtn).performClick();
        waitForToast(send.getString(R.string.request_send_successfully));
        // The saved message is keyed by the blocked user's email, taken from the stored user data.
        assertEquals("ben@example.com", backend.data.getJSONArray("messages").getJSONObject(0).getString("email"));
        assertEquals("Please unblock me", backend.data.getJSONArray("messages").getJSONObject(0).getString("message"));

        // The dialog's Yes button finishes the splash screen, closing the app from there.
        SplashActivity.dialogwindow.findViewById(R.id.YesBtn).performClick();
        assertTrue(splash.isFinishing());
    }

    /**
     * Fills both fields on a fresh Login and presses the button without waiting, so each caller
     * awaits its own result.
     */
    private Login login(String email, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.type_email)).setText(email);
        ((EditText) login.findViewById(R.id.type_password)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    @Test
    public void logInWithTheRightPasswordReachesMain() throws Exception {
        Login login = login("cara@example.com", "secret1");
        // A correct login returns to the splash screen, which then opens main; the email is stored
        // before that.
        SplashActivity splash = launch(nextStarted(login));
        assertEquals("cara@example.com", Constant.getString(login, "email"));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void logInChecksTheFieldsAndShowsTheBackendsRefusal() {
        // A value without the email form gets the valid-email error on its field.
        Login login = login("not-an-email", "secret1");
        assertEquals(login.getString(R.string.signup_enter_valid_email),
                ((EditText) login.findViewById(R.id.type_email)).getError().toString());
        // A three-character password is below the six-character minimum and gets that error.
        login = login("cara@example.com", "123");
        assertEquals(login.getString(R.string.signup_enter_password_6),
                ((EditText) login.findViewById(R.id.type_password)).getError().toString());

        login = login("cara@example.com", "wrong-password");
        // The backend's refusal appears as a toast; no screen is started and the email stays
        // unstored.
        waitForToast("Wrong password");
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals("", Constant.getString(login, "email"));
    }

    @Test
    public void loginLinksOpenSignupAndReset() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        for (int link : new int[]{R.id.signupBtn, R.id.forgotBtn}) {
            // Both links must use the button_bg text colour.
            assertEquals(login.getColor(R.color.button_bg), ((TextView) login.findViewById(link)).getCurrentTextColor());
        }
        login.findViewById(R.id.signupBtn).performClick();
        assertEquals(Signup.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.forgotBtn).performClick();
        assertEquals(ResetPasActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpChecksTheFormThenLandsOnMainAndPaysTheReferrer() throws Exception {
        // Below Android 10, without the phone state permission
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to Android 9 only for setup and restored right after; the started
        // permission request intent proves the ask happened.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(signup).getNextStartedActivity().getAction());
        ((android.widget.CheckBox) signup.findViewById(R.id.my_checkbox)).setChecked(true);
        ((EditText) signup.findViewById(R.id.first_name_type)).setText("Dora");
        // With only the first name filled, pressing sign up must report the empty surname.
        signup.findViewById(R.id.signUpBtn).performClick();
        assertEquals(signup.getString(R.string.type_your_surname),
                ((EditText) signup.findViewById(R.id.Surname_type)).getError().toString());

        ((EditText) signup.findViewById(R.id.Surname_type)).setText("Engel");
        ((CountryCodePicker) signup.findViewById(R.id.ccp)).setCountryForPhoneCode(49);
        ((EditText) signup.findViewById(R.id.type_number)).setText("1701234569");
        ((RadioButton) signup.findViewById(R.id.gender_female)).setChecked(true);
        ((EditText) signup.findViewById(R.id.type_email)).setText("dora@example.com");
        ((EditText) signup.findViewById(R.id.type_password)).setText("secret2");
        ((EditText) signup.findViewById(R.id.type_referCode)).setText("anna01");
        // The birth date comes from the date picker; confirming its preset date fills et_birthID,
        // which is awaited.
        signup.findViewById(R.id.birthOptipon).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((EditText) signup.findViewById(R.id.et_birthID)).length() > 0);
        // Code 49 with 1701234569 is already registered, so the backend refuses it and the user
        // count stays 3.
        signup.findViewById(R.id.signUpBtn).performClick();
        waitForToast("Phone already registered");
        assertEquals(3, backend.data.getJSONArray("users").length());

        ((EditText) signup.findViewById(R.id.type_number)).setText("1709999999");
        // A fresh number succeeds: main opens and the new user is stored with 0 points, 0 spins
        // and an empty password.
        signup.findViewById(R.id.signUpBtn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(signup).getComponent().getClassName());
        assertEquals("dora@example.com", Constant.getString(signup, "email"));
        assertEquals("Dora Engel", Constant.getString(signup, "username"));
        assertEquals("0", Constant.getString(signup, "points"));
        assertEquals("0", Constant.getString(signup, "spin_count"));
        assertEquals("", Constant.getString(signup, "password"));
        // The phone is saved as plus, country code and number: +49 and 1709999999 give
        // +491709999999.
        assertEquals("+491709999999", backend.user("email", "dora@example.com").getString("phone"));
        // The referrer whose code was entered reaches 550 points and total_refer 1.
        assertEquals("550", backend.user("refer", "anna01").getString("points"));
        assertEquals("1", backend.user("refer", "anna01").getString("total_refer"));
    }

    @Test
    public void resetPasswordWithTheSentCodeThenLogIn() throws Exception {
        ResetPasActivity reset = Robolectric.buildActivity(ResetPasActivity.class).setup().get();
        ((CountryCodePicker) reset.findViewById(R.id.ccp)).setCountryForPhoneCode(49);
        ((EditText) reset.findViewById(R.id.mobile_number)).setText("1701234569");
        reset.findViewById(R.id.CheckBtn).performClick();
        // The number is registered, so a code is sent.
        waitForToast("code send success");

        EditText code = reset.findViewById(R.id.verify_code);
        // lastSentCode returns the code that was sent; the wrong code is chosen to differ from it,
        // so the first submit fails whatever was sent.
        String sent = PhoneAuthProvider.lastSentCode();
        code.setText(sent.equals("000000") ? "000001" : "000000");
        reset.findViewById(R.id.subMit).performClick();
        waitForToast("Code is not valid!");

        code.setText(sent);
        reset.findViewById(R.id.subMit).performClick();
        waitForToast("Account verified successfully!");
        // After verification the same field takes the new password, and submitting it returns to
        // login.
        code.setText("newpass");
        reset.findViewById(R.id.subMit).performClick();
        assertEquals(Login.class.getName(), nextStarted(reset).getComponent().getClassName());

        // The new password now lets login move on to the splash screen.
        Login login = login("cara@example.com", "newpass");
        assertEquals(SplashActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void resetRefusesAnUnknownNumber() {
        ResetPasActivity reset = Robolectric.buildActivity(ResetPasActivity.class).setup().get();
        ((CountryCodePicker) reset.findViewById(R.id.ccp)).setCountryForPhoneCode(49);
        ((EditText) reset.findViewById(R.id.mobile_number)).setText("1700000000");
        reset.findViewById(R.id.CheckBtn).performClick();
        // An unregistered number is refused, and the title stays hidden, so the code step is not
        // reached.
        waitForToast("Type registered Number.");
        assertFalse(((TextView) reset.findViewById(R.id.titleID)).isShown());

        ((EditText) reset.findViewById(R.id.verify_code)).setText("123456");
        // A code submitted with no code sent gets the same invalid-code toast.
        reset.findViewById(R.id.subMit).performClick();
        waitForToast("Code is not valid!");
    }
}
