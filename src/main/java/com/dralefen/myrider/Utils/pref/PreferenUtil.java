/*
 * Saves app state in the default SharedPreferences through a lazily created singleton. Prices and
 * payment choices are stored as plain ints and strings, while the route, user, card and driver
 * objects are stored as Gson JSON strings. Each save writes one key with apply(), so the disk
 * write happens asynchronously. Each getter reads the same key back and returns a default when
 * nothing was saved. All methods use the Context captured by the first getInstant call, so
 * getInstant must run before any other method.
 */
package com.dralefen.myrider.Utils.pref;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dralefen.myrider.models.AcceptNotification;
import com.dralefen.myrider.models.User;
import com.dralefen.myrider.models.driving.LocationMapResponse;
import com.dralefen.myrider.models.payment.CardListResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PreferenUtil {

    private static final String ROUTE = "route";
    @SuppressLint("StaticFieldLeak")
    private static PreferenUtil mInstant;
    /**
     * Only the constructor sets this, so the Context from the first getInstant call is kept, and
     * the contexts passed by later callers are ignored.
     */
    private static Context mContext;
    private static final String FARE = "PRICE_FARE";
    private static final String JSONFREE = "JSONFREE";
    private static final String JSONDEVOTIONAL = "JSONDEVOTIONAL";
    private static final String JSONPOPULAR = "JSONPOPULAR";
    private static final String ALLUSERINSAMESTATE = "AllUser";
    private static final String PAYMENTOPTION = "PAYMENTOPTION";
    private static final String DEDUCTEDPRICE = "DEDUCTED_PRICE";
    private static final String JSONHOME = "JSONHOME";
    private static final String USER = "USER";
    private static final String PAY_OPT = "PAY_OPT";
    private static final String CARDOBJECT = "CARDOBJECT";
    private static final String TOKENReQUEST = "TokenRequest";
    private static final String DRIVER_INFO = "DRIVER_INFO";


    private static SharedPreferences.OnSharedPreferenceChangeListener mListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }
    };

    private PreferenUtil(Context context) {
        PreferenUtil.mContext = context;
    }

    /**
     * Only the first call creates the instance and registers the change listener on the default
     * preferences, so the listener is registered once.
     */
    public static PreferenUtil getInstant(Context context) {
        if (null == mInstant) {
            mInstant = new PreferenUtil(context);

            PreferenceManager.getDefaultSharedPreferences(context)
                    .registerOnSharedPreferenceChangeListener(mListener);


        }
        return mInstant;
    }


    public void saveRoute(LocationMapResponse locationMapResponse) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = new Gson().toJson(locationMapResponse);
        editor.putString(ROUTE, json);
        editor.apply();
    }

    public LocationMapResponse getLocationRoute() {
        // With no saved route, the lookup yields an empty string, which Gson turns into null, so
        // callers get null rather than an empty object.
        String json = String.valueOf(PreferenceManager.getDefaultSharedPreferences(mContext).getString(ROUTE, ""));
        // The TypeToken gives Gson the concrete target type. getUserInfo, getCardOrCash and
        // getDriverInfo use the same read-then-deserialize pattern.
        return new Gson().fromJson(json, new TypeToken<LocationMapResponse>() {
        }.getType());
    }

    /**
     * This writes under the deducted-price key, not the FARE key, so getFarePrice returns this
     * value and getActualFarePrice returns what saveActualPrice stored.
     */
    public void saveFarePrice(int price) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(DEDUCTEDPRICE, price);
        editor.apply();
    }

    public int getFarePrice() {
        // Returns 0 when no price was saved, and callers cannot tell that apart from a saved price
        // of 0.
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(DEDUCTEDPRICE, 0);
    }

    public void saveActualPrice(int price) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(FARE, price);
        editor.apply();
    }

    public int getActualFarePrice() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(FARE, 0);
    }

    /**
     * Uses the PAYMENTOPTION key, which is separate from the PAY_OPT key used by savePayOpt, so
     * the two values are stored and read back independently.
     */
    public void saveModeOfPayment(String paymentOption) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PAYMENTOPTION, paymentOption);
        editor.apply();
    }

    public String getModeOfPayment() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(PAYMENTOPTION, "");
    }


    public void saveUserInfo(User user) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = new Gson().toJson(user);
        editor.putString(USER, json);
        editor.apply();
    }

    public User getUserInfo() {
        // Returns null when no user has been saved, because the empty default deserializes to
        // null.
        String json = String.valueOf(PreferenceManager.getDefaultSharedPreferences(mContext).getString(USER, ""));
        return new Gson().fromJson(json, new TypeToken<User>() {
        }.getType());
    }

    public void savePayOpt(String paymentMode) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PAY_OPT, paymentMode);
        editor.apply();
    }
    public String getPayOpt() {
        // Unlike getModeOfPayment, which defaults to an empty string, this returns "Cash" until
        // savePayOpt is called.
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(PAY_OPT, "Cash");
    }

    /**
     * Serializes the whole CardListResponse, so a later call replaces the stored object instead of
     * merging fields into it.
     */
    public void saveCardOrCash(CardListResponse paymentMode) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = new Gson().toJson(paymentMode);
        editor.putString(CARDOBJECT, json);
        editor.apply();
    }
    public CardListResponse getCardOrCash() {
        String json = String.valueOf(PreferenceManager.getDefaultSharedPreferences(mContext).getString(CARDOBJECT, ""));
        return new Gson().fromJson(json, new TypeToken<CardListResponse>() {
        }.getType());
    }


    /**
     * Stores the AcceptNotification as JSON under DRIVER_INFO, and getDriverInfo returns null
     * until this has run.
     */
    public void saveDriverInfo(AcceptNotification notification){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = new Gson().toJson(notification);
        editor.putString(DRIVER_INFO, json);
        editor.apply();
    }
    public AcceptNotification getDriverInfo(){
        String json = String.valueOf(PreferenceManager.getDefaultSharedPreferences(mContext).getString(DRIVER_INFO, ""));
        return new Gson().fromJson(json, new TypeToken<AcceptNotification>() {
        }.getType());
    }


}
