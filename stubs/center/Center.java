// Stand-in for the center (the reseller's transaction server): its XMPP account on prosody and its IP-mode HTTP endpoint.
package center;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.SubscribeListener;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Runs the center: java center.Center [seed.json] [data.json]. Over XMPP it logs into the server entry of the
 * seed's setup/server2 whose type is not "IP" as its namaServer JID (registering that account and every seeded
 * reseller's login in band first), accepts each subscription and subscribes back, shows itself available,
 * gives each seeded reseller the mutual subscription to it that a real center's resellers have (kept in prosody's
 * rosters, so a fresh data folder gets it too) and answers each chat message. For the "IP" entry it serves POST http://namaServer/host with the app's SendingJson
 * body and answers {"status": "Sukses"|"Gagal", "msg": reply}.
 */
public class Center {
    public static void main(String[] args) throws Exception {
        JsonObject seed = JsonParser.parseReader(new FileReader(args.length > 0 ? args[0] : "stubs/seed.json", StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject data = JsonParser.parseReader(new FileReader(args.length > 1 ? args[1] : "stubs/center/data.json", StandardCharsets.UTF_8)).getAsJsonObject();
        Engine engine = new Engine(seed, data);
        String[] names = engine.seedValue("setup", "server2", "namaServer").split(","), hosts = engine.seedValue("setup", "server2", "host").split(","),
                types = engine.seedValue("setup", "server2", "type").split(",");
        boolean xmpp = false;
        for (int i = 0; i < names.length; i++) {
            String type = i < types.length ? types[i].trim() : "";
            if (type.equals("IP")) http(engine, names[i].trim());
            else if (!xmpp && names[i].contains("@")) {
                xmpp(engine, names[i].trim(), i < hosts.length ? hosts[i].trim() : "", data.getAsJsonObject("center").get("password").getAsString());
                xmpp = true;
            }
        }
        System.out.println("center ready");
    }

    static void xmpp(Engine engine, String jid, String host, String password) throws Exception {
        EntityBareJid center = JidCreate.entityBareFrom(jid);
        String hostName = host.isEmpty() ? center.getDomain().toString() : host.split(":")[0];
        int port = host.contains(":") ? Integer.parseInt(host.split(":")[1]) : 5222;
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(center.asDomainBareJid()).setHost(hostName).setPort(port).setResource("center")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        for (int i = 0; ; i++) {
            try {
                connection.connect();
                break;
            } catch (Exception e) {
                if (i > 60) throw e;
                Thread.sleep(1000);
            }
        }
        AccountManager accounts = AccountManager.getInstance(connection);
        accounts.sensitiveOperationOverInsecureConnection(true);
        register(accounts, center.getLocalpart().toString(), password);
        for (Engine.Reseller r : engine.resellers.values()) register(accounts, r.login, r.password);
        Roster roster = Roster.getInstanceFor(connection);
        roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
        roster.addSubscribeListener((from, presence) -> {
            try { // subscribe back, so that both sides see each other's presence
                if (!roster.iAmSubscribedTo(from)) {
                    Presence p = new Presence(Presence.Type.subscribe);
                    p.setTo(from);
                    connection.sendStanza(p);
                }
            } catch (Exception e) {
                System.out.println("subscribe " + from + ": " + e);
            }
            return SubscribeListener.SubscribeAnswer.Approve;
        });
        ChatManager chats = ChatManager.getInstanceFor(connection);
        chats.addIncomingListener((from, message, chat) -> {
            if (message.getBody() == null) return;
            String reply = engine.handle(from.getLocalpart().toString(), message.getBody());
            System.out.println(from + ": " + message.getBody() + "\n  -> " + reply);
            try {
                chat.send(reply);
            } catch (Exception e) {
                System.out.println("send " + from + ": " + e);
            }
        });
        engine.push = (login, text) -> {
            try {
                chats.chatWith(JidCreate.entityBareFrom(login + "@" + center.getDomain())).send(text);
                System.out.println(login + " <- " + text);
            } catch (Exception e) {
                System.out.println("push " + login + ": " + e);
            }
        };
        ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection();
        connection.login(center.getLocalpart().toString(), password);
        connection.sendStanza(new Presence(Presence.Type.available, "Online", 1, Presence.Mode.available));
        for (Engine.Reseller r : engine.resellers.values()) subscribe(center, hostName, port, r);
        System.out.println("xmpp " + jid + " on " + hostName + ":" + port);
    }

    /** Logs in as reseller [r] and subscribes it to the center (both ways) unless its roster already holds that. */
    static void subscribe(EntityBareJid center, String host, int port, Engine.Reseller r) {
        XMPPTCPConnection resellerConnection = null;
        try {
            resellerConnection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(center.asDomainBareJid()).setHost(host).setPort(port).setResource("center-setup")
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
            Roster roster = Roster.getInstanceFor(resellerConnection);
            roster.setSubscriptionMode(Roster.SubscriptionMode.accept_all); // the center's subscribe back
            resellerConnection.connect().login(r.login, r.password);
            roster.reloadAndWait();
            if (!roster.iAmSubscribedTo(center)) roster.createEntry(center, "center", null);
            for (int i = 0; i < 100 && !(roster.iAmSubscribedTo(center) && roster.isSubscribedToMyPresence(center)); i++) Thread.sleep(100);
            System.out.println("subscribed " + r.login + ": " + roster.iAmSubscribedTo(center));
        } catch (Exception e) {
            System.out.println("subscribe " + r.login + ": " + e);
        } finally {
            if (resellerConnection != null) resellerConnection.disconnect();
        }
    }

    /** In-band registration of an account that does not exist yet. */
    static void register(AccountManager accounts, String user, String password) {
        try {
            accounts.createAccount(Localpart.from(user), password);
            System.out.println("registered " + user);
        } catch (XMPPException.XMPPErrorException e) {
            System.out.println("account " + user + ": " + e.getStanzaError().getCondition()); // conflict: it exists
        } catch (Exception e) {
            System.out.println("account " + user + ": " + e);
        }
    }

    static void http(Engine engine, String address) throws Exception {
        String hostPort = address.replaceFirst("^https?:", "").replace("/", "");
        HttpServer server = HttpServer.create(new InetSocketAddress(hostPort.split(":")[0], hostPort.contains(":") ? Integer.parseInt(hostPort.split(":")[1]) : 80), 0);
        server.createContext("/", ex -> {
            String status = "Gagal", msg;
            try {
                JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                String kode = Engine.str(body, "kodereseller");
                Engine.Reseller r = engine.byLogin(kode);
                if (r == null) msg = "Reseller " + kode + " tidak dikenal";
                else if (!sha256(kode + "|" + r.pin + "|" + r.password + "|" + Engine.str(body, "time")).equalsIgnoreCase(Engine.str(body, "signature")))
                    msg = "Signature salah, PIN salah atau password salah";
                else {
                    status = "Sukses";
                    msg = Engine.str(body, "req").equals("cmd") ? engine.handle(r.login, Engine.str(body, "perintah"))
                            : engine.trx(r, Engine.str(body, "produk"), Engine.str(body, "msisdn"), Engine.str(body, "counter"), Engine.str(body, "reffid"),
                            Engine.str(body, "idproduk"), Engine.str(body, "qty"));
                }
            } catch (Exception e) {
                msg = "Format salah: " + e.getMessage();
            }
            System.out.println("http " + ex.getRequestURI() + " -> " + msg);
            JsonObject out = new JsonObject();
            out.addProperty("status", status);
            out.addProperty("msg", msg);
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(bytes);
            }
        });
        server.start();
        System.out.println("http on " + hostPort);
    }

    static String sha256(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format(Locale.ROOT, "%02x", x));
        return b.toString();
    }
}
