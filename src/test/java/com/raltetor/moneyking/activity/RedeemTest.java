/*
 * Checks the reward tab, gift cards and redeeming against the test backend. tap waits for a list
 * to hold a given number of rows, lays it out and presses a row's redeem button. payPal reaches
 * PayPal's redeem page from the user's Reward tab, and choose picks a package, types the payment
 * detail and confirms. The redeem tests use a user with 1500 coins and check the backend's balance
 * and withdrawals after each confirm.
 */
package com.raltetor.moneyking.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltetor.moneyking.AppTestCase;
import com.raltetor.moneyking.MainActivity;
import com.raltetor.moneyking.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reward tab, gift cards and redeeming a package. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest extends AppTestCase {

    /** Waits for the list to hold the rows, then taps the row's redeem area. */
    private static void tap(RecyclerView list, int rows, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        // Without layout the RecyclerView has no bound holders to look up.
        list.layout(0, 0, 400, 800);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.redeemBtn).performClick();
    }

    /** The user's Reward tab, then PayPal's redeem page. */
    private RedeemA payPal(String email) throws Exception {
        MainActivity main = mainScreen(email);
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigationView)).setSelectedItemId(R.id.Reward);
        shadowOf(main.getMainLooper()).idle();
        // The Reward tab is a fragment, so its list is looked up in the fragment's view rather
        // than the activity's.
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        // PayPal is row 0 of the tab's two payment methods.
        tap(tab.findViewById(R.id.recyclerview), 2, 0);
        return launch(nextStarted(main));
    }

    private static void choose(Activity page, int position, String detail) {
        tap(page.findViewById(R.id.recyclerview), 2, position);
        ((EditText) page.findViewById(R.id.detail)).setText(detail);
        page.findViewById(R.id.ConfirmBtn).performClick();
    }

    @Test
    public void rewardTabAndGiftCardsListTheirMethodsAndPackages() throws Exception {
        RedeemA redeem = payPal("anna@example.com");
        assertEquals("PayPal email", ((EditText) redeem.findViewById(R.id.detail)).getHint().toString());
        assertEquals("Enter the email of your PayPal account", ((TextView) redeem.findViewById(R.id.details)).getText().toString());
        waitFor(() -> ((RecyclerView) redeem.findViewById(R.id.recyclerview)).getAdapter() != null);
        // PayPal has two packages.
        assertEquals(2, ((RecyclerView) redeem.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        MainActivity main = mainScreen("anna@example.com");
        main.findViewById(R.id.GiftCardBtn).performClick();
        GIftCardA cards = launch(nextStarted(main));
        tap(cards.findViewById(R.id.recyclerview), 2, 1);
        Intent next = nextStarted(cards);
        assertEquals(GiftCardPk.class.getName(), next.getComponent().getClassName());
        // The gift card's id goes to the package page as a string extra.
        assertEquals("12", next.getStringExtra("id"));
        GiftCardPk amazon = launch(next);
        RecyclerView packages = amazon.findViewById(R.id.recyclerview);
        waitFor(() -> packages.getAdapter() != null);
        assertEquals(1, packages.getAdapter().getItemCount());
    }

    @Test
    public void redeemWithEnoughCoinsTakesThemAndRecordsTheWithdrawal() throws Exception {
        RedeemA redeem = payPal("cara@example.com");
        // A blank detail is refused: the field shows the type_here error and the panel stays open
        // for another try.
        choose(redeem, 0, " ");
        assertEquals(redeem.getString(R.string.type_here), ((EditText) redeem.findViewById(R.id.detail)).getError().toString());
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.detailPanel).getVisibility());

        ((EditText) redeem.findViewById(R.id.detail)).setText("cara@paypal.example");
        redeem.findViewById(R.id.ConfirmBtn).performClick();
        waitForToast(redeem.getString(R.string.request_send_successfully));
        // Package 0 costs 1000 coins, so 1500 drops to 500.
        assertEquals("500", backend.user("email", "cara@example.com").getString("points"));
        assertEquals(1, backend.data.getJSONArray("withdrawals").length());
        JSONObject withdrawal = backend.data.getJSONArray("withdrawals").getJSONObject(0);
        assertEquals("cara@example.com", withdrawal.getString("email"));
        assertEquals("PayPal", withdrawal.getString("payment_method"));
        assertEquals("1000", withdrawal.getString("payment_coin"));
        assertEquals("1$", withdrawal.getString("package_amount"));
        assertEquals("cara@paypal.example", withdrawal.getString("details"));
        // A new withdrawal is stored with status 0.
        assertEquals("0", withdrawal.getString("status"));
    }

    @Test
    public void redeemWithoutEnoughCoinsIsRefusedAndChangesNothing() throws Exception {
        RedeemA redeem = payPal("cara@example.com");
        // Package 1 costs more than the 1500 coins held, so it is refused.
        choose(redeem, 1, "cara@paypal.example");
        waitForToast("You don't have enough coins");
        assertEquals("1500", backend.user("email", "cara@example.com").getString("points"));
        assertEquals(0, backend.data.getJSONArray("withdrawals").length());
    }
}
