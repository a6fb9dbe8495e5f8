/*
 * Drives the buy screen under Robolectric and checks it against the two answers StoreBilling can
 * give. Each test reaches the screen from the main menu and presses the buy button. Unpaid, the
 * screen's text changes and nothing opens or unlocks. Paid, a thanks toast shows and the screen
 * finishes into the main menu, where levels at two depths show as open. StoreBilling's paid flag
 * is static and shared between tests, so the @After method sets it back to unpaid.
 */
package com.solvira.mirroring;

import static com.solvira.mirroring.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solvira.mirroring.billing.StoreBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @After
    public void unpaid() {
        // Without this reset, a paid test would leave later purchases answering paid in any test
        // that runs after it.
        StoreBilling.setPaidForTest(false);
    }

    /**
     * Both tests reach the buy screen this way: click row 3 of a fresh main menu and take the
     * activity that click started.
     */
    private static Activity openBuy() throws Exception {
        MenuMain main = startMainMenu();
        clickRow(main, 3);
        return startNext(main);
    }

    /**
     * Reads the screen's message, so each test can compare it with a string resource for each
     * state.
     */
    private static String text(Activity payment) {
        return ((TextView) payment.findViewById(R.id.textPayment)).getText().toString();
    }

    @Test
    public void unpaidBuyUnlocksNothingAndSaysSo() throws Exception {
        Activity payment = openBuy();
        assertEquals(payment.getString(R.string.buy_text), text(payment));
        payment.findViewById(R.id.buttonBuy).performClick();
        // After an unpaid purchase, the button only swaps the message: the checks after it show
        // that no activity starts and the levels stay locked.
        assertEquals(payment.getString(R.string.buy_not_paid), text(payment));
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertFalse(ApplicationFlowData.getInstance().isUnlocked(payment));
        payment.onBackPressed();
        // Leaving an unpaid buy screen goes back to the main menu through its intent action.
        assertEquals(Constants.ACTION_MAIN_MENU, shadowOf(payment).getNextStartedActivity().getAction());
    }

    @Test
    public void paidBuyUnlocksEveryLevelAndThanks() throws Exception {
        // Set before the screen opens, so the purchase made by the button answers paid.
        StoreBilling.setPaidForTest(true);
        Activity payment = openBuy();
        payment.findViewById(R.id.buttonBuy).performClick();
        assertEquals(payment.getString(R.string.buy_thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isFinishing());

        // The finished buy screen starts the main menu. The test passes that menu through
        // waitForMenu before reading any row.
        MenuMain main = waitForMenu((MenuMain) startNext(payment));
        assertEquals(R.drawable.checked_empty, drawableOf(row(main, 1).findViewById(R.id.imageMenuStatus)));
        clickRow(main, 1);
        Activity lesson2 = startNext(main);
        clickRow(lesson2, 0);
        Activity chapter = startNext(lesson2);
        // A row inside a chapter of the second lesson also shows checked_empty, so the purchase
        // opens nested levels as well as top-level rows.
        assertEquals(R.drawable.checked_empty, drawableOf(row(chapter, 0).findViewById(R.id.imageMenuStatus)));

        // On a second visit after paying, the screen shows the all-unlocked text and hides the buy
        // button entirely.
        Activity again = openBuy();
        assertEquals(again.getString(R.string.buy_all_unlocked), text(again));
        assertEquals(View.GONE, again.findViewById(R.id.buttonBuy).getVisibility());
    }
}
