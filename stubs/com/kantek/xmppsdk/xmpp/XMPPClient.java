// Stand-in for com.kantek.xmppsdk.xmpp.XMPPClient (kantek XMPP SDK): one shared XMPP session over Smack 4.3.4.
package com.kantek.xmppsdk.xmpp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.kantek.xmppsdk.chatclient.ChatClient;
import com.kantek.xmppsdk.models.Contact;
import com.kantek.xmppsdk.models.MessageEntry;
import com.kantek.xmppsdk.utils.AppLog;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StanzaError;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;
import org.jxmpp.jid.parts.Resourcepart;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The session (settings, connection, states, chats, history) is shared by every instance, so the service's
 * client and {@link #getInstance()} are the same session. Network calls block the calling thread; callbacks,
 * LiveData values and chat listeners are delivered on the Android main thread.
 */
public class XMPPClient {
    public enum ConnectionState {
        CONNECTING, CONNECTED, AUTHENTICATING, AUTHENTICATED, DISCONNECTING, DISCONNECTED, CLOSED, FAILED
    }

    /** The state of the watched contact (the friend, or the one last asked with getPresence). */
    public enum PresenceState {
        ONLINE, OFFLINE, SUBSCIBE, UNSUBSCIBE
    }

    private static final String HISTORY_PREFS = "xmppsdk_history";

    private static XMPPClient instance;
    private static Context appContext;
    private static String userName;
    private static String resource;
    private static String domain;
    private static String host;
    private static int port = 5222;
    private static boolean ssl;
    private static String password;
    private static volatile String watched;
    private static volatile XMPPTCPConnection connection;
    private static final MutableLiveData<ConnectionState> connState = new MutableLiveData<>();
    private static final MutableLiveData<PresenceState> presState = new MutableLiveData<>();
    private static final List<ChatClient> chats = new ArrayList<>();
    private static final Map<String, List<MessageEntry>> histories = new HashMap<>();

    public XMPPClient(Context context) {
        if (context != null && context.getApplicationContext() != appContext) {
            // Another application (a new test) stores its history in its own preferences.
            appContext = context.getApplicationContext();
            synchronized (histories) {
                histories.clear();
            }
        }
        if (instance == null) instance = this;
    }

    public static synchronized XMPPClient getInstance() {
        if (instance == null) instance = new XMPPClient(null);
        return instance;
    }

    /** The own bare JID, the sender id of sent messages. */
    public static String getMyId() {
        return bare(userName + "@" + domain);
    }

    public void setFriend(String friend) {
        watched = bare(friend);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String name) {
        userName = name;
    }

    public void setResource(String res) {
        resource = res;
    }

    public void setDomain(String xmppDomain) {
        domain = xmppDomain;
    }

    /** "host" or "host:port" (5222 by default). */
    public void setHost(String hostAndPort) {
        int colon = hostAndPort.lastIndexOf(':');
        host = colon < 0 ? hostAndPort : hostAndPort.substring(0, colon);
        port = colon < 0 ? 5222 : Integer.parseInt(hostAndPort.substring(colon + 1).trim());
    }

    public boolean isSsl() {
        return ssl;
    }

    /** true: TLS is required; false: the stream stays unencrypted. */
    public void setSsl(boolean useSsl) {
        ssl = useSsl;
    }

    /** The SDK's certificate prompt for TLS; here certificates are checked by the platform, so nothing to bind. */
    public void bindMtm(Activity activity) {
    }

    public void unbindMtm(Activity activity) {
    }

    public LiveData<ConnectionState> getLvConnState() {
        return connState;
    }

    public LiveData<PresenceState> getLvPresState() {
        return presState;
    }

    /** Drops the current connection and connects (without logging in) with the current settings. Blocks. */
    public void init() throws Exception {
        synchronized (XMPPClient.class) {
            close();
            connected();
        }
    }

    /** Logs in, connecting first if needed, then calls back "Authentication", or the error's text. Blocks. */
    public void login(Consumer<String> onResult, String user, String pass, String res) {
        String result = "Authentication";
        try {
            synchronized (XMPPClient.class) {
                userName = user;
                if (res != null) resource = res;
                XMPPTCPConnection c = connection;
                if (c != null && c.isAuthenticated() && !getMyId().equals(c.getUser().asBareJid().toString())) close();
                c = connected();
                if (!c.isAuthenticated()) {
                    post(ConnectionState.AUTHENTICATING);
                    c.login(user, pass, resource == null || resource.isEmpty() ? null : Resourcepart.from(resource));
                }
                Roster.getInstanceFor(c).reloadAndWait();
                password = pass;
            }
            postPresence();
        } catch (Exception e) {
            AppLog.e("login failed: " + e);
            result = e.toString();
            synchronized (XMPPClient.class) {
                close();
            }
            post(ConnectionState.FAILED);
        }
        if (onResult != null) callBack(onResult, result);
    }

    /** In-band registration on its own short connection; calls back "true", or the error's text. */
    public void register(Consumer<String> onResult, String user, String pass) {
        new Thread(() -> {
            String result = "true";
            XMPPTCPConnection c = null;
            try {
                c = new XMPPTCPConnection(configuration());
                c.connect();
                AccountManager accounts = AccountManager.getInstance(c);
                accounts.sensitiveOperationOverInsecureConnection(true);
                accounts.createAccount(Localpart.from(user), pass);
            } catch (XMPPException.XMPPErrorException e) {
                result = e.getStanzaError().getCondition() == StanzaError.Condition.conflict
                        ? "User ID sudah terpakai (conflict)" : e.toString();
            } catch (Exception e) {
                result = e.toString();
            } finally {
                if (c != null) c.disconnect();
            }
            callBack(onResult, result);
        }).start();
    }

    public void disconneck() {
        synchronized (XMPPClient.class) {
            close();
        }
    }

    /** Drops the connection and connects again, logging in again when a login succeeded before. Blocks. */
    public void reconnect() {
        disconneck();
        if (password != null) {
            login(null, userName, password, resource);
            return;
        }
        try {
            init();
        } catch (Exception e) {
            AppLog.e("reconnect failed: " + e);
        }
    }

    /** A contact for a JID; a name without "@" gets the domain. */
    public Contact getFriend(String friend) {
        if (friend == null) return null;
        return new Contact(bare(friend.contains("@") ? friend : friend + "@" + domain));
    }

    /** A chat with the contact whose listeners live until the lifecycle is destroyed. Main thread only. */
    public ChatClient getChat(Lifecycle lifecycle, Contact contact) {
        if (contact == null) return null;
        ChatClient chat = new ChatClient(contact);
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return chat;
        chats.add(chat);
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) chats.remove(chat);
        });
        return chat;
    }

    /** True when this account receives the contact's presence (subscription "to" or "both"). */
    public boolean isSubscribed(Contact contact) {
        Roster roster = roster();
        try {
            return roster != null && contact != null && roster.iAmSubscribedTo(JidCreate.bareFrom(contact.getContactId()));
        } catch (Exception e) {
            return false;
        }
    }

    /** Approves the contact's subscription and asks for its presence (adds it to the roster). */
    public void sendSubscribed(Contact contact) {
        try {
            XMPPTCPConnection c = connection;
            BareJid jid = JidCreate.bareFrom(contact.getContactId());
            Presence subscribed = new Presence(Presence.Type.subscribed);
            subscribed.setTo(jid);
            c.sendStanza(subscribed);
            Roster.getInstanceFor(c).createEntry(jid, String.valueOf(jid.getLocalpartOrNull()), null);
        } catch (Exception e) {
            AppLog.e("sendSubscribed failed: " + e);
        }
    }

    /** Removes the contact from the roster, which ends the subscriptions both ways. */
    public void removeUser(Contact contact) {
        try {
            Roster roster = roster();
            RosterEntry entry = roster.getEntry(JidCreate.bareFrom(contact.getContactId()));
            if (entry != null) roster.removeEntry(entry);
        } catch (Exception e) {
            AppLog.e("removeUser failed: " + e);
        }
    }

    /** Watches the contact's presence from now on and posts its current state to lvPresState. */
    public void getPresence(String contact) {
        watched = bare(contact);
        postPresence();
    }

    /** Deletes the stored messages of the chat's contact, or of every contact when chat is null. */
    public void deleteAll(ChatClient chat) {
        synchronized (histories) {
            SharedPreferences prefs = prefs();
            if (chat == null) {
                histories.clear();
                if (prefs != null) prefs.edit().clear().apply();
            } else {
                histories.remove(chat.getContact().getContactId());
                if (prefs != null) prefs.edit().remove(chat.getContact().getContactId()).apply();
            }
        }
    }

    /** Sends a chat message to the contact; it is stored and shown to the contact's chats. Used by ChatClient. */
    public void sendMessage(Contact to, String body) {
        try {
            Message message = new Message(JidCreate.entityBareFrom(to.getContactId()), Message.Type.chat);
            message.setBody(body);
            connection.sendStanza(message);
            add(to.getContactId(), new MessageEntry(id(message), getMyId(), body, System.currentTimeMillis(), false));
        } catch (Exception e) {
            AppLog.e("send failed: " + e);
        }
    }

    /** The stored messages with the contact, oldest first. Used by ChatClient. */
    public List<MessageEntry> getHistory(String contactId) {
        synchronized (histories) {
            return new ArrayList<>(history(contactId));
        }
    }

    private static XMPPTCPConnectionConfiguration configuration() throws Exception {
        return XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(domain)
                .setHostAddress(InetAddress.getByName(host == null || host.isEmpty() ? domain : host))
                .setPort(port)
                .setSecurityMode(ssl ? ConnectionConfiguration.SecurityMode.required
                        : ConnectionConfiguration.SecurityMode.disabled)
                .setConnectTimeout(15000)
                .build();
    }

    /** The current connection, made and connected if needed. Called with the class lock held. */
    private static XMPPTCPConnection connected() throws Exception {
        if (connection == null) {
            XMPPTCPConnection c = new XMPPTCPConnection(configuration());
            c.addConnectionListener(new StateListener(c));
            c.addSyncStanzaListener(new MessageListener(),
                    new AndFilter(MessageTypeFilter.NORMAL_OR_CHAT, MessageWithBodiesFilter.INSTANCE));
            Roster roster = Roster.getInstanceFor(c);
            roster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);
            roster.addRosterListener(new PresenceListener());
            ReconnectionManager.getInstanceFor(c).enableAutomaticReconnection();
            connection = c;
        }
        if (!connection.isConnected()) {
            post(ConnectionState.CONNECTING);
            try {
                connection.connect();
            } catch (Exception e) {
                connection = null;
                post(ConnectionState.FAILED);
                throw e;
            }
        }
        return connection;
    }

    /** Disconnects and forgets the connection. Called with the class lock held. */
    private static void close() {
        XMPPTCPConnection c = connection;
        if (c == null) return;
        post(ConnectionState.DISCONNECTING);
        c.disconnect();
        connection = null;
    }

    private static Roster roster() {
        XMPPTCPConnection c = connection;
        return c != null && c.isAuthenticated() ? Roster.getInstanceFor(c) : null;
    }

    private static PresenceState presenceOf(String contact) {
        Roster roster = roster();
        if (roster == null || contact == null) return PresenceState.OFFLINE;
        try {
            BareJid jid = JidCreate.bareFrom(contact);
            if (!roster.iAmSubscribedTo(jid)) return PresenceState.UNSUBSCIBE;
            return roster.getPresence(jid).isAvailable() ? PresenceState.ONLINE : PresenceState.OFFLINE;
        } catch (Exception e) {
            return PresenceState.OFFLINE;
        }
    }

    private static void postPresence() {
        PresenceState state = presenceOf(watched);
        onMain(() -> presState.setValue(state));
    }

    private static void post(ConnectionState state) {
        onMain(() -> connState.setValue(state));
    }

    private static <T> void callBack(Consumer<T> consumer, T value) {
        onMain(() -> consumer.accept(value));
    }

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else new Handler(Looper.getMainLooper()).post(task);
    }

    private static String bare(String jid) {
        try {
            return JidCreate.bareFrom(jid).toString();
        } catch (Exception e) {
            return jid;
        }
    }

    private static String id(Message message) {
        return message.getStanzaId() != null ? message.getStanzaId() : UUID.randomUUID().toString();
    }

    /** Stores the entry and hands it to the open chats with the contact on the main thread. */
    private static void add(String contactId, MessageEntry entry) {
        synchronized (histories) {
            List<MessageEntry> list = history(contactId);
            list.add(entry);
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                JSONArray array = new JSONArray();
                try {
                    for (MessageEntry e : list) {
                        array.put(new JSONObject().put("id", e.getId()).put("from", e.getFromId())
                                .put("body", e.getBody()).put("time", e.getTimeReceived())
                                .put("friend", e.isFriendMessage()));
                    }
                } catch (Exception e) {
                    AppLog.e("history not saved: " + e);
                }
                prefs.edit().putString(contactId, array.toString()).apply();
            }
        }
        onMain(() -> {
            for (ChatClient chat : new ArrayList<>(chats)) {
                if (chat.getContact().getContactId().equals(contactId)) chat.deliver(entry);
            }
        });
    }

    /** The cached history of the contact, read from the preferences the first time. Called holding histories. */
    private static List<MessageEntry> history(String contactId) {
        List<MessageEntry> list = histories.get(contactId);
        if (list != null) return list;
        list = new ArrayList<>();
        SharedPreferences prefs = prefs();
        String saved = prefs == null ? null : prefs.getString(contactId, null);
        if (saved != null) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    list.add(new MessageEntry(o.getString("id"), o.getString("from"), o.getString("body"),
                            o.getLong("time"), o.getBoolean("friend")));
                }
            } catch (Exception e) {
                AppLog.e("history not read: " + e);
            }
        }
        histories.put(contactId, list);
        return list;
    }

    private static SharedPreferences prefs() {
        return appContext == null ? null : appContext.getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE);
    }

    /** Maps one connection's events to lvConnState; events of a dropped connection are ignored. */
    private static final class StateListener extends AbstractConnectionListener {
        private final XMPPTCPConnection owner;

        StateListener(XMPPTCPConnection owner) {
            this.owner = owner;
        }

        @Override
        public void connected(XMPPConnection c) {
            if (owner == connection) post(ConnectionState.CONNECTED);
        }

        @Override
        public void authenticated(XMPPConnection c, boolean resumed) {
            if (owner == connection) post(ConnectionState.AUTHENTICATED);
        }

        @Override
        public void connectionClosed() {
            if (owner == connection) post(ConnectionState.CLOSED);
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            AppLog.e("connection lost: " + e);
            if (owner == connection) post(ConnectionState.DISCONNECTED);
        }
    }

    /** Stores each incoming message with a body under its sender. */
    private static final class MessageListener implements StanzaListener {
        @Override
        public void processStanza(org.jivesoftware.smack.packet.Stanza stanza) {
            Message message = (Message) stanza;
            String from = message.getFrom() == null ? domain : message.getFrom().asBareJid().toString();
            DelayInformation delay = DelayInformation.from(message);
            long time = delay != null ? delay.getStamp().getTime() : System.currentTimeMillis();
            add(from, new MessageEntry(id(message), from, message.getBody(), time, true));
        }
    }

    /** Posts the watched contact's state when its subscription or presence changes. */
    private static final class PresenceListener implements RosterListener {
        @Override
        public void entriesAdded(Collection<Jid> jids) {
            entriesUpdated(jids);
        }

        @Override
        public void entriesUpdated(Collection<Jid> jids) {
            if (!contains(jids)) return;
            // Just subscribed, no presence yet: "friends" until the contact's presence arrives.
            PresenceState state = presenceOf(watched);
            PresenceState shown = state == PresenceState.OFFLINE ? PresenceState.SUBSCIBE : state;
            onMain(() -> presState.setValue(shown));
        }

        @Override
        public void entriesDeleted(Collection<Jid> jids) {
            if (contains(jids)) onMain(() -> presState.setValue(PresenceState.UNSUBSCIBE));
        }

        @Override
        public void presenceChanged(Presence presence) {
            if (presence.getFrom() != null && presence.getFrom().asBareJid().toString().equals(watched)) postPresence();
        }

        private boolean contains(Collection<Jid> jids) {
            for (Jid jid : jids) if (jid.asBareJid().toString().equals(watched)) return true;
            return false;
        }
    }
}
