// Stand-in for com.google.firebase.messaging.FirebaseMessaging: getToken gives a random token made once per install (kept in SharedPreferences).
package com.google.firebase.messaging;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public final class FirebaseMessaging {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static FirebaseMessaging instance;
    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /** The same token on every call; a new install (cleared app data) gets a new one. */
    public synchronized Task<String> getToken() {
        SharedPreferences prefs = prefs();
        if (token == null && prefs != null) token = prefs.getString("token", null);
        if (token == null) {
            token = random(22) + ":APA91b" + random(134);
            if (prefs != null) prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    private static String random(int n) {
        SecureRandom rnd = new SecureRandom();
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(CHARS.charAt(rnd.nextInt(CHARS.length())));
        return sb.toString();
    }

    private static SharedPreferences prefs() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null
                    : app.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
