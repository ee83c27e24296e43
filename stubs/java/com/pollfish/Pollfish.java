// Stand-in for the Pollfish survey SDK (not served here): it shows no survey. It keeps the app
// key and user id it was set up with (apiKey(), userId()) so a test can check them.
package com.pollfish;

import android.app.Activity;

public final class Pollfish {

    private static String apiKey;
    private static String userId;

    private Pollfish() {
    }

    public static void initWith(Activity activity, String apiKey, String userId) {
        Pollfish.apiKey = apiKey;
        Pollfish.userId = userId;
    }

    /** Shows nothing. */
    public static void show() {
    }

    public static String apiKey() {
        return apiKey;
    }

    public static String userId() {
        return userId;
    }
}
