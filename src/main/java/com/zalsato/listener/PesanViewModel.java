package com.zalsato.listener;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

/**
 * Relays the messages received from the center to the screen that waits for them: pesanChat
 * carries chat messages, pesanChat_2 the replies to the screen's own commands.
 */
public class PesanViewModel extends ViewModel {
    private Channel pesanChat = new Channel();
    private Channel pesanChat_2 = new Channel();

    /** A channel whose observers skip the message it held when init() reset it. */
    private static final class Channel extends MutableLiveData<String> {
        private boolean reset;

        @Override
        public void setValue(String value) {
            reset = false;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super String> observer) {
            super.observe(owner, value -> {
                if (!reset) observer.onChanged(value);
            });
        }
    }

    /**
     * Resets the channels, so a new observer does not receive a message meant for an earlier
     * screen; the observers stay and receive every later message.
     */
    public void init() {
        pesanChat.reset = true;
        pesanChat_2.reset = true;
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
