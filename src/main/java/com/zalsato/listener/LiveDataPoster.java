package com.zalsato.listener;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * Sets a LiveData's value on the main thread, so that every value reaches the observers (unlike
 * postValue, which keeps only the last of several quick values).
 */
final class LiveDataPoster {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LiveDataPoster() {
    }

    static <T> void set(final MutableLiveData<T> data, final T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            MAIN.post(() -> data.setValue(value));
        }
    }
}
