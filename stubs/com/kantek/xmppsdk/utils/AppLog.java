// Stand-in for com.kantek.xmppsdk.utils.AppLog (kantek XMPP SDK): static logging to logcat under the tag "AppLog".
package com.kantek.xmppsdk.utils;

import android.util.Log;

public final class AppLog {
    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void w(String message, Throwable error) {
        Log.w(TAG, String.valueOf(message), error);
    }
}
