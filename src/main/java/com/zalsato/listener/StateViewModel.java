package com.zalsato.listener;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The state of the connection to the center: "CONNECTED", "AUTHENTICATED", "DISCONNECTED",
 * "CLOSED" or "FAILED".
 */
public class StateViewModel extends ViewModel {
    private final MutableLiveData<String> state_2 = new MutableLiveData<>();

    public LiveData<String> getState_2() {
        return state_2;
    }

    public void setState_2(String state) {
        LiveDataPoster.set(state_2, state);
    }
}
