/*
 * Holds shared constants, namely storage path names ending in _tbl, service base URLs and fare
 * figures. It also holds mutable static state that any class can read or write, and factories for
 * the Google Maps and FCM Retrofit services.
 */
package com.dralefen.myrider.common;

import android.location.Location;

import com.dralefen.myrider.retrofit.FCMClient;
import com.dralefen.myrider.retrofit.FCMService;
import com.dralefen.myrider.retrofit.IGoogleApi;
import com.dralefen.myrider.retrofit.RetrofitClient;

public class Common {


    public static final String driver_tbl = "Drivers";
    public static final String rate_detail_tbl = "RateDetails";
    public static final String token_tbl = "Tokens";
    public static final int GPS_REQUEST = 1001;
    public static String driverId = "";

    public static final String user_driver_tbl = "DriversInformation";
    public static final String driver_available_tbl = "DriversAvailable";
    public static final String user_rider_tbl = "RidersInformation";
    public static final String pickup_request_tbl = "DrivingMyRider";
    public static final String baseURL = "https://maps.googleapis.com";
    public static final String fcmURL = "https://fcm.googleapis.com";
    public static final String save_card_tbl = "UserCard";
    public static final String history_tbl = "History";
    public static final String ACCEPT = "application/json";
    public static final int baseFare = 200;
    public static final double basePerKm = .0035;
    public static final double baseTime = .60;
    /**
     * Like driverId, these are mutable statics shared by the whole process rather than kept per
     * screen, and they reset only when the process restarts.
     */
    public static boolean isDriverFound = false;
    public static Location mLastLocation;

    /**
     * On each call, builds a fresh service proxy from whatever client RetrofitClient returns for
     * baseURL.
     */
    public static IGoogleApi getGoogeApi() {
        return RetrofitClient.getClient(baseURL).create(IGoogleApi.class);
    }

    public static FCMService getFCMService() {
        return FCMClient.getClient(fcmURL).create(FCMService.class);
    }


}
