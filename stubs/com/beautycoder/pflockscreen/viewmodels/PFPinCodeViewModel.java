// Stand-in for PFLockScreen (com.beautycoder.pflockscreen): keeps the secret key that PIN codes are encoded with.
package com.beautycoder.pflockscreen.viewmodels;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.beautycoder.pflockscreen.security.PFResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

public class PFPinCodeViewModel {
    private static final String KEY = "key";

    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("pflockscreen", 0);
    }

    public LiveData<PFResult<Boolean>> isPinCodeEncryptionKeyExist() {
        try {
            return new MutableLiveData<>(new PFResult<>(prefs().contains(KEY), null));
        } catch (Exception e) {
            return new MutableLiveData<>(new PFResult<>(null, e));
        }
    }

    /** Forgets the key, so every code encoded with it stops matching. */
    public void delete() {
        prefs().edit().remove(KEY).apply();
    }

    /** Encodes a PIN with the key, making the key first if there is none. */
    public static String encode(String pin) throws Exception {
        String key = prefs().getString(KEY, null);
        if (key == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs().edit().putString(KEY, key).apply();
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((key + ":" + pin).getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    /** Whether pin encodes to the stored code with the current key. */
    public static boolean check(String encoded, String pin) {
        try {
            return encoded != null && prefs().contains(KEY) && encoded.equals(encode(pin));
        } catch (Exception e) {
            return false;
        }
    }
}
