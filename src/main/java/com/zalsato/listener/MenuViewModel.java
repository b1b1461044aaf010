package com.zalsato.listener;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Tells the home screen that the menu settings changed: false while they are being saved, true
 * once they are saved.
 */
public class MenuViewModel extends ViewModel {
    private final MutableLiveData<Boolean> isBoo = new MutableLiveData<>();

    public LiveData<Boolean> getIsBoo() {
        return isBoo;
    }

    public boolean getBoo() {
        return Boolean.TRUE.equals(isBoo.getValue());
    }

    public void setBoo(boolean boo) {
        LiveDataPoster.set(isBoo, boo);
    }
}
