package com.zalsato.listener;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Signals that the balance (saldoData) or the commission/points (komisiData) changed, so the
 * screens read them again.
 */
public class SaldoViewModel extends ViewModel {
    private final MutableLiveData<Boolean> saldoData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> komisiData = new MutableLiveData<>();

    public LiveData<Boolean> getSaldoData() {
        return saldoData;
    }

    public void setSaldoData(boolean changed) {
        LiveDataPoster.set(saldoData, changed);
    }

    public LiveData<Boolean> getKomisiData() {
        return komisiData;
    }

    public void setKomisiData(boolean changed) {
        LiveDataPoster.set(komisiData, changed);
    }
}
