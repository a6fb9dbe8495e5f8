package com.solvira.mirroring;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvira.mirroring.billing.StoreBilling;

/**
 * Offers to buy the locked lessons; a paid purchase unlocks every level.
 */
public class PaymentActivity extends Activity {

    /**
     * Category name for logging
     */
    private static String TAG = PaymentActivity.class.getSimpleName();

    private static final String PRODUCT_ALL_LESSONS = "all_lessons";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);

        MirroringApplication application = (MirroringApplication) getApplication();
        application.trackSreen(TAG);

        // Once unlocked, the text changes and the buy button is hidden, so no second purchase can
        // start.
        if (ApplicationFlowData.getInstance().isUnlocked(this)) {
            ((TextView) findViewById(R.id.textPayment)).setText(R.string.buy_all_unlocked);
            findViewById(R.id.buttonBuy).setVisibility(View.GONE);
        }
    }

    public void onBuy(View v) {
        // Levels are unlocked only when purchase returns true; otherwise the screen stays open
        // with the not-paid text.
        if (StoreBilling.purchase(PRODUCT_ALL_LESSONS)) {
            ApplicationFlowData.getInstance().unlockLevels(this);
            finish();
        } else {
            ((TextView) findViewById(R.id.textPayment)).setText(R.string.buy_not_paid);
        }
    }

    /**
     * Takes the user to the main menu, as the screen that opened this one is gone
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ApplicationFlowData.getInstance().startMainMenuActivity(PaymentActivity.this);
    }
}
