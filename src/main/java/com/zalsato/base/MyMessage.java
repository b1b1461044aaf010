package com.zalsato.base;

import com.kantek.xmppsdk.models.MessageEntry;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.Date;

/**
 * One chat message as the chat lists render it. Without a date it is stamped with the time it is
 * made; the XMPP entry it came from is kept when given.
 */
public class MyMessage implements IMessage {
    private final String id;
    private final Author user;
    private final String text;
    private final Date createdAt;
    private final MessageEntry entry;

    public MyMessage(String id, Author user, String text) {
        this(id, user, text, new Date(), null);
    }

    public MyMessage(String id, Author user, String text, Date createdAt) {
        this(id, user, text, createdAt, null);
    }

    public MyMessage(String id, Author user, String text, MessageEntry entry) {
        this(id, user, text, new Date(), entry);
    }

    public MyMessage(String id, Author user, String text, Date createdAt, MessageEntry entry) {
        this.id = id;
        this.user = user;
        this.text = text;
        this.createdAt = createdAt;
        this.entry = entry;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Author getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }
}
