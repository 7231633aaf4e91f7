/*
 * Checks the home screen under Robolectric: with the application and the Paystack SDK already
 * initialized, each of five buttons, clicked in turn, must start the screen at the same index of a
 * parallel array.
 */
package com.dralefen.myrider.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import co.paystack.android.PaystackSdk;

import com.dralefen.myrider.R;
import com.dralefen.myrider.base.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startShowsFiveButtonsEachOpeningItsScreen() {
        assertNotNull(AppApplication.get());
        assertTrue(PaystackSdk.isSdkInitialized());
        Activity home = Robolectric.setupActivity(HomeActivity.class);
        // The two arrays are paired by index, so a new button needs its screen at the same
        // position; getNextStartedActivity takes each started intent off the queue, so every loop
        // pass sees only its own click.
        int[] buttons = {R.id.btn_history, R.id.btn_payment, R.id.btn_pay_option, R.id.btn_promotions, R.id.btn_profile};
        Class<?>[] screens = {RiderHistoryActivity.class, PaymentActivity.class, PayOptionActivity.class,
                PromotionsActivity.class, ProfileActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Button button = home.findViewById(buttons[i]);
            System.out.println("Home shows: " + button.getText());
            button.performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
