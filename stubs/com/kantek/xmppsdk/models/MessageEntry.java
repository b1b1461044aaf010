// Stand-in for com.kantek.xmppsdk.models.MessageEntry (kantek XMPP SDK): one chat message, sent or received.
package com.kantek.xmppsdk.models;

public class MessageEntry {
    private final String id;
    private final String fromId;
    private final String body;
    private final long timeReceived;
    private final boolean friendMessage;

    public MessageEntry(String id, String fromId, String body, long timeReceived, boolean friendMessage) {
        this.id = id;
        this.fromId = fromId;
        this.body = body;
        this.timeReceived = timeReceived;
        this.friendMessage = friendMessage;
    }

    /** The stanza id. */
    public String getId() {
        return id;
    }

    /** The sender's bare JID: the contact for received messages, the own JID (XMPPClient.getMyId()) for sent ones. */
    public String getFromId() {
        return fromId;
    }

    public String getBody() {
        return body;
    }

    /** Milliseconds since the epoch when the message was received or sent. */
    public long getTimeReceived() {
        return timeReceived;
    }

    /** True for a message the contact sent, false for one this account sent. */
    public boolean isFriendMessage() {
        return friendMessage;
    }
}
