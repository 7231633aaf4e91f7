/*
 * Turns connectivity broadcasts into two listener callbacks: onWifiTurnedOn when the active
 * network is Wi-Fi, and onWifiTurnedOff in every other case, including when there is no active
 * network or no ConnectivityManager.
 */
package com.dralefen.myrider.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class WifiReceiver extends BroadcastReceiver {
    private ConnectionListener connectionListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;

        // Mobile data or any other non-Wi-Fi network also takes the off branch, and with no
        // listener set the broadcast is ignored.
        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            // WiFi is turned on
            if (connectionListener != null) {
                connectionListener.onWifiTurnedOn();
            }
        } else {
            // WiFi is turned off or not connected
            if (connectionListener != null) {
                connectionListener.onWifiTurnedOff();
            }
        }
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }
}
