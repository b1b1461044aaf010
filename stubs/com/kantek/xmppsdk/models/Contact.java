// Stand-in for com.kantek.xmppsdk.models.Contact (kantek XMPP SDK): a roster contact named by its bare JID.
package com.kantek.xmppsdk.models;

public class Contact {
    private final String contactId;

    public Contact(String contactId) {
        this.contactId = contactId;
    }

    /** The contact's bare JID, e.g. "center@zalsato.local". */
    public String getContactId() {
        return contactId;
    }
}
