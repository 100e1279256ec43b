/*
 * Stand-in for the Flurry analytics SDK, which no registry serves here. It sends nothing and only
 * keeps whether a session is open.
 */
package com.flurry.android;

import android.content.Context;

/**
 * Session calls ignore their arguments and only toggle one static flag shared by all callers.
 */
public final class FlurryAgent {
    private static boolean sessionActive;

    public static void onStartSession(Context context, String apiKey) {
        sessionActive = true;
    }

    public static void onEndSession(Context context) {
        sessionActive = false;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }
}
