/*
 * Stand-in for Google Places (its served versions, 6.x, bring Compose, material 1.12 and so
 * androidx.core 1.7 or later, whose resources Debian's aapt can't link): it only checks that
 * initialize ran before createClient, as the real one does.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public class Places {
    private static String apiKey;

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static void createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
    }
}
