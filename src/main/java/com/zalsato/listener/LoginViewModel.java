package com.zalsato.listener;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Whether the user is logged in to the center.
 */
public class LoginViewModel extends ViewModel {
    private final MutableLiveData<Boolean> isBoo = new MutableLiveData<>();

    public LiveData<Boolean> getIsBoo() {
        return isBoo;
    }

    public void setBoo(boolean boo) {
        LiveDataPoster.set(isBoo, boo);
    }
}
