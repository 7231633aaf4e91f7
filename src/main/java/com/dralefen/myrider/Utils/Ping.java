/*
 * Runs the NoInternetUtils checks on a background thread, then hands the boolean to an optional
 * ConnectionCallback on the main thread.
 */
package com.dralefen.myrider.Utils;

import android.content.Context;
import android.os.AsyncTask;

//This AsyncTask checks that the device is connected and has active Internet access
class Ping extends AsyncTask<Context, Void, Boolean> {
    private ConnectionCallback connectionCallback;

    @Override
    protected Boolean doInBackground(Context... args) {
        // Reads only the first Context. The && skips the active-connection check when the basic
        // connectivity check fails.
        return NoInternetUtils.isConnectedToInternet(args[0]) && NoInternetUtils.hasActiveInternetConnection(args[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if(connectionCallback != null){
            connectionCallback.hasActiveConnection(result);
        }
    }

    public void setConnectionCallback(ConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }
}
