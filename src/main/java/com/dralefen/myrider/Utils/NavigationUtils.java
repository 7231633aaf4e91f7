/*
 * Static helpers that open the app's screens from a calling Activity. Some use
 * startActivityForResult, so the caller's onActivityResult gets the request code: 3 for add
 * payment, 4 for payment and card preview, and 1 for edit profile and pay option. The others use
 * plain startActivity. Data goes to the next screen as Intent extras. Trip history entries are
 * sent as Gson JSON strings, while User and CardListResponse objects are put in directly.
 */
package com.dralefen.myrider.Utils;

import android.app.Activity;
import android.content.Intent;

import com.dralefen.myrider.activities.AddPaymentActivity;
import com.dralefen.myrider.activities.CardPreviewActivity;
import com.dralefen.myrider.activities.CashActivity;
import com.dralefen.myrider.activities.EditProfileActivity;
import com.dralefen.myrider.activities.PayOptionActivity;
import com.dralefen.myrider.activities.PaymentActivity;
import com.dralefen.myrider.activities.ProfileActivity;
import com.dralefen.myrider.activities.PromotionsActivity;
import com.dralefen.myrider.activities.RateActivity;
import com.dralefen.myrider.activities.RiderHistoryActivity;
import com.dralefen.myrider.activities.TripDetailsActivity;
import com.dralefen.myrider.models.HistoryModel;
import com.dralefen.myrider.models.User;
import com.dralefen.myrider.models.payment.CardListResponse;
import com.google.gson.Gson;

public class NavigationUtils {

    public static void openAddPaymentScreen(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddPaymentActivity.class), 3);
    }

    /**
     * Shares request code 4 with openCardPreviewScreen, so only the code can't tell their results
     * apart in onActivityResult.
     */
    public static void openPaymentScreen(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class), 4);
    }

    public static void openHistoryScreen(Activity activity) {
        activity.startActivity(new Intent(activity, RiderHistoryActivity.class));
    }

    public static void openCashScreen(Activity activity) {
        activity.startActivity(new Intent(activity, CashActivity.class));
    }

    public static void openAddPromoCode(Activity activity) {
        // The payment screen holds the Add promo code entry, which takes the code.
        activity.startActivity(new Intent(activity, PaymentActivity.class));
    }

    public static void openPromotions(Activity activity) {
        activity.startActivity(new Intent(activity, PromotionsActivity.class));
    }

    public static void openProfileScreen(Activity activity) {
        activity.startActivity(new Intent(activity, ProfileActivity.class));
    }

    /**
     * Finishes the caller right after starting the rating screen, so Back does not return to it.
     */
    public static void openRatingScreen(Activity activity) {
        activity.startActivity(new Intent(activity, RateActivity.class));
        activity.finish();
    }

    /**
     * The model is serialized to a JSON string under key "model". openTripReceipts sends the same
     * serialized model to the same activity under "receipt" instead, so only the key differs.
     */
    public static void openTripDetails(HistoryModel model, Activity activity) {
        Intent i = new Intent(activity, TripDetailsActivity.class);
        i.putExtra("model", new Gson().toJson(model));
        activity.startActivity(i);
    }

    public static void openTripReceipts(HistoryModel model, Activity activity) {
        Intent i = new Intent(activity, TripDetailsActivity.class);
        i.putExtra("receipt", new Gson().toJson(model));
        activity.startActivity(i);
    }

    public static void openEditProfileScreen(Activity activity, User user) {
        Intent i = new Intent(activity, EditProfileActivity.class);
        // Putting the User object straight in compiles only through a Parcelable or Serializable
        // putExtra overload.
        i.putExtra("model", user);
        activity.startActivityForResult(i, 1);
    }

    public static void openCardPreviewScreen(Activity activity, CardListResponse card) {
        Intent i = new Intent(activity, CardPreviewActivity.class);
        i.putExtra("model", card);
        // Request code 4 matches openPaymentScreen.
        activity.startActivityForResult(i, 4);
    }

    public static void openPayOptionScreen(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PayOptionActivity.class), 1);
    }
}
