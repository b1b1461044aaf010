// Stand-in for com.kantek.xmppsdk.chatclient.ChatClient (kantek XMPP SDK): a chat with one contact over XMPPClient.
package com.kantek.xmppsdk.chatclient;

import com.kantek.xmppsdk.models.Contact;
import com.kantek.xmppsdk.models.MessageEntry;
import com.kantek.xmppsdk.xmpp.XMPPClient;

import java.util.List;

/** Made by XMPPClient.getChat; listeners are called on the main thread. */
public class ChatClient {
    public interface OnReceivedListener {
        void onReceived(MessageEntry entry);
    }

    public interface OnSendingListener {
        void onSending(MessageEntry entry);
    }

    public interface OnLoadedListener {
        void onLoaded(List<MessageEntry> entries);
    }

    private final Contact contact;
    private OnReceivedListener onReceived;
    private OnSendingListener onSending;

    public ChatClient(Contact contact) {
        this.contact = contact;
    }

    public Contact getContact() {
        return contact;
    }

    /** Sends a chat message to the contact; the sending listeners of its chats get it as sent. */
    public void send(String body) {
        XMPPClient.getInstance().sendMessage(contact, body);
    }

    /** Gets each message the contact sends while this chat's lifecycle lives. */
    public void setOnReceivedListener(OnReceivedListener listener) {
        onReceived = listener;
    }

    /** Gets each message sent to the contact while this chat's lifecycle lives. */
    public void setOnSendingListener(OnSendingListener listener) {
        onSending = listener;
    }

    /** Gets the stored messages with the contact, oldest first, at once. */
    public void setOnLoadedListener(OnLoadedListener listener) {
        listener.onLoaded(XMPPClient.getInstance().getHistory(contact.getContactId()));
    }

    /** Hands a new message to the matching listener. Called by XMPPClient on the main thread. */
    public void deliver(MessageEntry entry) {
        if (entry.isFriendMessage()) {
            if (onReceived != null) onReceived.onReceived(entry);
        } else if (onSending != null) {
            onSending.onSending(entry);
        }
    }
}
