/*
 * Keeps the running application instance in a static field and, at process start, sets up the
 * Places client and the Paystack SDK before any screen can use them.
 */
package com.dralefen.myrider.base;

import androidx.multidex.MultiDexApplication;

import co.paystack.android.PaystackSdk;

import com.google.android.libraries.places.api.Places;

public class AppApplication extends MultiDexApplication {
    private static AppApplication application;

    /**
     * Returns null until onCreate has run.
     */
    public static AppApplication get() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = AppApplication.this;
        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        Places.createClient(this);
        PaystackSdk.initialize(getApplicationContext());
    }

    private void initApplication() {


    }
}
