package com.zalsato.listener;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Relays the messages received from the center to the screen that waits for them: pesanChat
 * carries chat messages, pesanChat_2 the replies to the screen's own commands.
 */
public class PesanViewModel extends ViewModel {
    private MutableLiveData<String> pesanChat = new MutableLiveData<>();
    private MutableLiveData<String> pesanChat_2 = new MutableLiveData<>();

    /**
     * Starts fresh channels, so a new observer does not receive a message meant for an earlier
     * screen; observers of the old channels get nothing more.
     */
    public void init() {
        pesanChat = new MutableLiveData<>();
        pesanChat_2 = new MutableLiveData<>();
    }

    public LiveData<String> getPesanChat() {
        return pesanChat;
    }

    public void setPesanChat(String pesan) {
        LiveDataPoster.set(pesanChat, pesan);
    }

    public LiveData<String> getPesanChat_2() {
        return pesanChat_2;
    }

    public void setPesanChat_2(String pesan) {
        LiveDataPoster.set(pesanChat_2, pesan);
    }
}
