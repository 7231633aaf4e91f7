/*
 * Judges connectivity in two ways. isConnectedToInternet asks the system's ConnectivityManager
 * whether the active network is connected, which is quick and sends no traffic.
 * hasActiveInternetConnection makes a real HTTP request to the probe address and treats any 2xx
 * reply as a working connection.
 */
package com.dralefen.myrider.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

public class NoInternetUtils {

    /**
     * The address asked by hasActiveInternetConnection; the system property
     * myrider.probe.url points it elsewhere.
     */
    private static final String PROBE_URL = "https://clients3.google.com/generate_204";

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service lookup gives null, or there is no active network, the result ends as
        // false.
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Blocks on the network, so call it off the main thread.
     */
    public static boolean hasActiveInternetConnection(Context context) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("myrider.probe.url", PROBE_URL)).openConnection();
            // The connect phase and the read phase are each capped at 1.5 seconds.
            connection.setConnectTimeout(1500);
            connection.setReadTimeout(1500);
            int code = connection.getResponseCode();
            connection.disconnect();
            // For example, 200 and 204 both count; 404 or 500 give false.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            // Any exception, such as a malformed property value, a refused connection or a
            // timeout, means no connection.
            return false;
        }
    }
}
