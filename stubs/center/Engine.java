// Stand-in for the center (the reseller's transaction server): answers each command of the seed's templates from its own state.
package center;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The center's engine. The command templates are read from the same seed the app reads (stubs/seed.json); the
 * resellers, products, offers and gifts from stubs/center/data.json. It keeps balances, transactions (trxid, SN),
 * bills per customer id, balance mutations, tickets and registrations in memory. Reply formats: stubs/PROTOCOL.md.
 */
public class Engine {
    static class Reseller {
        String kode, login, nama, pemilik, hp, alamat, password, pin, upline, url = "";
        final java.util.Set<String> paralel = new java.util.HashSet<>(); // further logins linked by PARALEL
        long saldo, komisi, poin, markup;
    }

    static class Trx {
        String trxid, refid, reseller, kode, tujuan, counter, sn, status, keterangan;
        long harga;
        LocalDateTime time = LocalDateTime.now();
        boolean cek;
    }

    /** A command template of the seed turned into a regex; kind names what answers it. */
    record Cmd(String kind, String tpl, Pattern re, List<String> names, int literal) {}

    final JsonObject seed;
    final Map<String, Reseller> resellers = new LinkedHashMap<>();
    final Map<String, String[]> products = new LinkedHashMap<>();
    final JsonObject data;
    final List<Trx> trxs = new ArrayList<>();
    final List<String[]> mutations = new ArrayList<>(); // reseller, time, amount, text
    final Map<String, Map<String, String>> bills = new HashMap<>();
    final List<Cmd> cmds = new ArrayList<>();
    final Map<String, String> checks = new HashMap<>(), pays = new HashMap<>(); // code -> doc (kind)
    final Map<String, String> families = new HashMap<>(); // product family -> operator (for prefixes)
    final Random random = new Random();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    long seq = System.currentTimeMillis() % 100000000L;
    /** Sends a later message (a slow transaction's result) to a reseller's login. */
    BiConsumer<String, String> push = (login, text) -> { };

    static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");

    public Engine(JsonObject seed, JsonObject data) {
        this.seed = seed;
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("resellers")) {
            JsonObject o = e.getAsJsonObject();
            Reseller r = new Reseller();
            r.kode = str(o, "kode");
            r.login = str(o, "login").toLowerCase(Locale.ROOT);
            r.nama = str(o, "nama");
            r.pemilik = str(o, "pemilik");
            r.hp = str(o, "hp");
            r.alamat = str(o, "alamat");
            r.password = str(o, "password");
            r.pin = str(o, "pin");
            r.upline = str(o, "upline");
            r.saldo = o.get("saldo").getAsLong();
            r.komisi = o.get("komisi").getAsLong();
            r.poin = o.get("poin").getAsLong();
            r.markup = o.get("markup").getAsLong();
            resellers.put(r.kode, r);
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("produk").entrySet()) {
            JsonArray a = e.getValue().getAsJsonArray();
            products.put(e.getKey(), new String[]{a.get(0).getAsString(), a.get(1).getAsString(), a.size() > 2 ? a.get(2).getAsString() : ""});
        }
        loadTemplates();
    }

    // ------------------------------------------------------------------ templates of the seed

    String seedValue(String col, String doc, String field) {
        JsonElement c = seed.get(col);
        if (c == null || !c.getAsJsonObject().has(doc)) return "";
        JsonElement v = c.getAsJsonObject().getAsJsonObject(doc).get(field);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    static String str(JsonObject o, String f) {
        return o.has(f) ? o.get(f).getAsString() : "";
    }

    void add(String kind, String tpls) {
        cmds.addAll(compile(kind, tpls));
    }

    static List<Cmd> compile(String kind, String tpls) {
        List<Cmd> cmds = new ArrayList<>();
        for (String t : tpls.split(",")) {
            t = t.trim();
            if (t.isEmpty() || t.startsWith("http")) continue;
            StringBuilder re = new StringBuilder();
            List<String> names = new ArrayList<>();
            Matcher m = Pattern.compile("\\[(\\w+)]").matcher(t);
            int last = 0, literal = 0;
            while (m.find()) {
                re.append(Pattern.quote(t.substring(last, m.start())));
                literal += m.start() - last;
                String n = m.group(1).toLowerCase(Locale.ROOT);
                names.add(n);
                re.append(switch (n) {
                    case "email" -> "([^@]+@.+)";
                    case "urlbaru" -> "(.+)";
                    case "alamat", "keterangan" -> "(.+?)";
                    default -> "([^.]*)";
                });
                last = m.end();
            }
            re.append(Pattern.quote(t.substring(last)));
            literal += t.length() - last;
            cmds.add(new Cmd(kind, t, Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL), names, literal));
        }
        return cmds;
    }

    void loadTemplates() {
        add("saldo", seedValue("regex", "saldo", "format_saldo"));
        for (String doc : seed.getAsJsonObject("harga").keySet()) {
            for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("harga").getAsJsonObject(doc).entrySet()) {
                if (!f.getValue().isJsonPrimitive()) continue;
                String v = f.getValue().getAsString();
                if (!v.contains("[pin]") || v.contains("[kodeproduk]")) continue;
                for (String t : v.split("[,;]")) {
                    add("harga", t);
                    if (Pattern.matches("\\w+\\.\\w+\\.\\[pin]", t.trim()) && List.of("pulsa", "data", "paket", "transfer").contains(doc))
                        families.put(t.trim().split("\\.")[1].toUpperCase(Locale.ROOT), f.getKey());
                }
            }
        }
        add("cek", seedValue("format", "cek", "formatCek") + "," + seedValue("setup", "trx", "cek_trx") + "," + seedValue("setup", "trx", "cek_trx2"));
        add("cekid", seedValue("format", "cek", "formatCek2"));
        add("laptrx", seedValue("setup", "format_lap", "format_transaksi"));
        add("lapmut", seedValue("setup", "format_lap", "format_mutasi") + "," + seedValue("setup", "trx", "cek_mutasi"));
        add("tiket", seedValue("setup", "tiket", "kodeTiket") + ".[jumlah].[pin]");
        add("trf", seedValue("downline", "trf", "kode_trf"));
        add("trk", seedValue("downline", "trf", "kode_trk"));
        add("ldl", seedValue("downline", "list", "kode_ldl"));
        add("dft", seedValue("downline", "dft", "kode_dft"));
        add("markup", seedValue("downline", "mark", "ubah_markup1"));
        add("cekmarkup", seedValue("downline", "mark", "cek_markup1"));
        add("gp", seedValue("setup", "trx", "pin_format"));
        add("komisi", seedValue("setup", "komisi", "kodeTukar") + "," + seedValue("setup", "komisi", "kodeTukar2"));
        add("poin", seedValue("setup", "poin", "cekPoin"));
        add("tukarpoin", seedValue("setup", "poin", "tukarPoin") + "," + seedValue("setup", "poin", "tukarSaldo"));
        add("url", seedValue("report", "format", "ubah"));
        String regis = seedValue("setup", "server2", "regis");
        add("regis", regis.replace(".[referral]", "") + "," + regis);
        add("paralel", seedValue("setup", "server2", "parallel") + "," + seedValue("setup", "server2", "parallelHp"));
        add("resetip", seedValue("setup", "format", "reset_passip"));
        cmds.sort(Comparator.comparingInt(c -> -c.literal()));
        // check and payment codes of the bill documents, with the document that names their reply fields
        for (String doc : seed.getAsJsonObject("tagih").keySet()) {
            codes(checks, seedValue("tagih", doc, "kode_cek") + "," + seedValue("tagih", doc, "harga_" + doc), doc);
            codes(pays, seedValue("tagih", doc, "kode_bayar") + "," + seedValue("tagih", doc, "bayar_" + doc), doc);
        }
        for (String p : seedValue("tagih", "bulk", "kode_bulk").split(",")) {
            codes(checks, seedValue("tagih", "bulk", "cek_bulk") + p, "bulk");
            codes(pays, seedValue("tagih", "bulk", "bayar_bulk") + p, "bulk");
        }
        codes(checks, seedValue("tagih", "digi", "cek_max") + "," + seedValue("tagih", "only", "cek_only"), "paket");
        codes(pays, seedValue("tagih", "digi", "bayar_max"), "digi");
        codes(pays, seedValue("tagih", "only", "bayar_only"), "only");
        codes(checks, seedValue("harga", "token", "tokenCek"), "token");
        codes(checks, seedValue("harga", "wallet", "walletCek"), "wallet");
    }

    static void codes(Map<String, String> map, String list, String doc) {
        for (String c : list.split(",")) if (!c.isBlank()) map.put(c.trim().toUpperCase(Locale.ROOT), doc);
    }

    /** The trx template for a product code: Combo/Only, Digipos and token have their own. */
    String trxTemplate(String kode) {
        String k = kode.toUpperCase(Locale.ROOT);
        if ("digi".equals(pays.get(k))) return seedValue("tagih", "digi", "format_max");
        if ("only".equals(pays.get(k))) return seedValue("tagih", "only", "format_only");
        if ("bulk".equals(pays.get(k))) return seedValue("tagih", "bulk", "trx_bulk");
        if (family(k).equals("PLN") && !seedValue("harga", "token", "formatToken").isEmpty()) return seedValue("harga", "token", "formatToken");
        return seedValue("setup", "format", "format_trx");
    }

    static String family(String kode) {
        return kode.replaceAll("\\d.*$", "");
    }

    // ------------------------------------------------------------------ entry points

    public Reseller byLogin(String login) {
        for (Reseller r : resellers.values()) if (r.login.equalsIgnoreCase(login) || r.paralel.contains(login.toLowerCase(Locale.ROOT))) return r;
        return null;
    }

    /** One command from a login (the XMPP user, or the IP mode's kodereseller); the reply text. */
    public synchronized String handle(String login, String text) {
        return clean(answer(login == null ? "" : login.toLowerCase(Locale.ROOT), text.trim()));
    }

    /** IP mode's transaction form (req "trx"): the pin is the reseller's, already checked by the signature. */
    public synchronized String trx(Reseller r, String kode, String tujuan, String counter, String refid, String idproduk, String qty) {
        return clean(purchase(r, kode.toUpperCase(Locale.ROOT), tujuan == null ? "" : tujuan.split("\\.")[0], counter == null || counter.isEmpty() ? "1" : counter,
                r.pin, idproduk == null ? "" : idproduk, qty == null || qty.isEmpty() ? "1" : qty, refid == null ? "" : refid));
    }

    static String clean(String reply) {
        while (reply.contains("//")) reply = reply.replace("//", "/");
        return reply;
    }

    String answer(String login, String text) {
        Reseller r = byLogin(login);
        String cs = seedValue("setup", "server2", "cs");
        if (!cs.isEmpty() && text.toUpperCase(Locale.ROOT).startsWith(cs.toUpperCase(Locale.ROOT)))
            return r == null ? "Anda belum terdaftar" : "Komplain diterima, akan segera kami cek";
        for (Cmd c : cmds) {
            Matcher m = c.re().matcher(text);
            if (!m.matches()) continue;
            Map<String, String> v = new HashMap<>();
            for (int i = 0; i < c.names().size(); i++) v.put(c.names().get(i), m.group(i + 1));
            if (c.kind().equals("regis")) return regis(login, r, v);
            if (c.kind().equals("paralel")) return paralel(login, r, v);
            if (r == null) return "Anda belum terdaftar, silakan daftar dahulu";
            if (c.names().contains("pin") && !r.pin.equals(v.get("pin"))) {
                // an exchange answers with its seed document's tukarGagal text
                String tukar = c.kind().equals("komisi") ? "komisi" : c.kind().equals("tukarpoin") ? "poin" : null;
                return tukar == null ? "PIN salah" : seedValue("setup", tukar, "tukarGagal") + ", PIN salah";
            }
            if (c.kind().equals("gp") && !r.pin.equals(v.get("pinlama"))) return "Ganti PIN gagal, PIN lama salah";
            return command(c, r, v);
        }
        // a transaction: its code picks the template
        String kode = text.split("\\.")[0];
        List<Cmd> tl = compile("trx", trxTemplate(kode.split("\\*")[0]));
        Cmd t = tl.isEmpty() ? null : tl.get(0);
        Matcher m = t == null ? null : t.re().matcher(text);
        if (m == null || !m.matches()) return r == null ? "Anda belum terdaftar, silakan daftar dahulu" : "Format salah: " + text;
        Map<String, String> v = new HashMap<>();
        for (int i = 0; i < t.names().size(); i++) v.put(t.names().get(i), m.group(i + 1));
        String k = v.getOrDefault("kodeproduk", kode).toUpperCase(Locale.ROOT), tujuan = v.getOrDefault("tujuan", "");
        String qty = v.getOrDefault("qty", "1");
        // "<kode>*<qty>": the app's offer codes carry the quantity after '*'
        if (k.contains("*")) { qty = k.substring(k.indexOf('*') + 1); k = k.substring(0, k.indexOf('*')); }
        if (r == null) return k + "." + tujuan + " GAGAL: Anda belum terdaftar";
        return purchase(r, k, tujuan, v.getOrDefault("counter", "1"), v.getOrDefault("pin", ""),
                v.getOrDefault("idproduk", ""), qty, v.getOrDefault("refid", ""));
    }

    // ------------------------------------------------------------------ transactions

    long price(Reseller r, long base) {
        for (Reseller x = r; x != null; x = resellers.get(x.upline)) base += x.markup;
        return base;
    }

    String tail(Reseller r, Trx t) {
        return " Harga:" + rp(t.harga) + " Saldo:" + rp(r.saldo) + " Trxid:" + t.trxid;
    }

    /** The reply a transaction gives in its current state. */
    String result(Reseller r, Trx t, boolean dobel) {
        String kt = t.kode + "." + t.tujuan;
        return switch (t.status) {
            case "SUKSES" -> (dobel ? "DOBEL " : family(t.kode).equals("VTK") ? "SUKSES INJECT " : "SUKSES ") + kt + " SN:" + t.sn + tail(r, t);
            case "GAGAL" -> "GAGAL " + kt + " Keterangan:" + t.keterangan + tail(r, t);
            default -> kt + (dobel ? " masih dalam proses" : " sedang diproses");
        };
    }

    Trx log(Reseller r, String kode, String tujuan, String counter, String refid) {
        Trx t = new Trx();
        t.trxid = "T" + (++seq);
        t.reseller = r.kode;
        t.kode = kode;
        t.tujuan = tujuan;
        t.counter = counter;
        t.refid = refid;
        t.sn = "";
        trxs.add(t);
        return t;
    }

    Trx fail(Reseller r, String kode, String tujuan, String counter, String refid, String why) {
        Trx t = log(r, kode, tujuan, counter, refid);
        t.status = "GAGAL";
        t.keterangan = why;
        return t;
    }

    void mutasi(Reseller r, long amount, String text) {
        r.saldo += amount;
        mutations.add(new String[]{r.kode, LocalDateTime.now().toString(), (amount < 0 ? "-" : "+") + rp(Math.abs(amount)), text});
    }

    String purchase(Reseller r, String kode, String tujuan, String counter, String pin, String idproduk, String qty, String refid) {
        String kt = kode + "." + tujuan;
        if (!r.pin.equals(pin)) return kt + " GAGAL: PIN salah";
        if (!refid.isEmpty())
            for (Trx t : trxs) if (t.reseller.equals(r.kode) && refid.equals(t.refid)) return result(r, t, false);
        String doc = checks.get(kode);
        if (doc != null) return check(r, kode, doc, tujuan, counter, refid);
        if (!tujuan.matches("\\d{5,20}")) return kt + " GAGAL: Nomor tujuan salah";
        for (Trx t : trxs)
            if (!t.cek && t.reseller.equals(r.kode) && t.kode.equals(kode) && t.tujuan.equals(tujuan) && t.counter.equals(counter)
                    && t.time.toLocalDate().equals(LocalDate.now()) && !t.status.equals("GAGAL")) return result(r, t, true);
        doc = pays.get(kode);
        Map<String, String> bill = null;
        long harga;
        String sn;
        if (doc != null && (doc.equals("digi") || doc.equals("only"))) {
            String[] offer = offer(seedValue("tagih", doc, doc.equals("digi") ? "cek_max" : "cek_only"), idproduk);
            if (offer == null) return result(r, fail(r, kode, tujuan, counter, refid, "Paket " + idproduk + " tidak tersedia"), false);
            harga = Long.parseLong(offer[2]);
            sn = "Nama:" + customer(tujuan).get("nama") + "/Ref:" + ref();
        } else if (doc != null && doc.equals("bulk")) {
            String[] p = products.get(kode.substring(seedValue("tagih", "bulk", "bayar_bulk").length()));
            if (p == null || !qty.matches("\\d{1,3}")) return result(r, fail(r, kode, tujuan, counter, refid, "Produk tidak tersedia"), false);
            harga = price(r, Long.parseLong(p[1])) * Long.parseLong(qty);
            sn = "Nama:" + customer(tujuan).get("nama") + "/Ref:" + ref();
        } else if (doc != null) {
            bill = bills.get(billKey(kode, doc, false) + ":" + tujuan);
            if (bill == null) bill = bill(billKey(kode, doc, false), doc, tujuan);
            if (bill.containsKey("lunas")) return result(r, fail(r, kode, tujuan, counter, refid, "Tagihan sudah lunas"), false);
            harga = num(bill.get("total"));
            sn = block(bill, labels(seedValue("tagih", doc, "regex_" + doc)));
        } else {
            String[] p = products.get(kode);
            if (p == null) return result(r, fail(r, kode, tujuan, counter, refid, "Produk " + kode + " tidak tersedia"), false);
            if (p[2].equals("G")) return kt + " GAGAL: Produk sedang gangguan";
            if (p[2].equals("K")) return result(r, fail(r, kode, tujuan, counter, refid, "Stok kosong"), false);
            String op = families.get(family(kode));
            if (op != null && !prefixOk(op, tujuan)) return kt + " GAGAL: Nomor tujuan salah";
            harga = price(r, Long.parseLong(p[1]));
            sn = sn(kode, tujuan, Long.parseLong(p[1]));
        }
        boolean retail = List.of(seedValue("setup", "tiket", "kodeAlfa"), seedValue("setup", "tiket", "kodeIndo")).contains(family(kode));
        if (!retail && harga > r.saldo) return kt + " GAGAL: Saldo tidak cukup";
        Trx t = log(r, kode, tujuan, counter, refid);
        t.harga = harga;
        t.sn = sn;
        if (!retail) mutasi(r, -harga, "Beli " + kt);
        if (bill != null) bill.put("lunas", t.trxid);
        String[] p = products.get(kode);
        if (p != null && p[2].equals("P")) {
            t.status = "sedang diproses";
            t.sn = "";
            timer.schedule(() -> {
                synchronized (this) {
                    t.sn = sn;
                    done(r, t);
                    push.accept(r.login, clean(result(r, t, false)));
                }
            }, data.get("prosesDetik").getAsLong(), TimeUnit.SECONDS);
            return result(r, t, false);
        }
        done(r, t);
        return result(r, t, false);
    }

    /** A transaction succeeds: points for the buyer, each upline earns the markup it set on the one below. */
    void done(Reseller r, Trx t) {
        t.status = "SUKSES";
        r.poin++;
        for (Reseller x = r, u = resellers.get(r.upline); u != null && t.harga > 0; x = u, u = resellers.get(u.upline))
            u.komisi += x.markup;
    }

    boolean prefixOk(String op, String tujuan) {
        String list = seedValue("format", "prefix", op + "Prefix");
        if (list.isEmpty()) return true;
        for (String p : list.split(",")) if (tujuan.startsWith(p.trim())) return tujuan.length() >= 10 && tujuan.length() <= 14;
        return false;
    }

    String[] offer(String key, String id) {
        JsonArray list = data.getAsJsonObject("paket").getAsJsonArray(key);
        if (list != null) for (JsonElement e : list) {
            JsonArray a = e.getAsJsonArray();
            if (id == null || a.get(0).getAsString().equalsIgnoreCase(id))
                return new String[]{a.get(0).getAsString(), a.get(1).getAsString(), a.get(2).getAsString()};
        }
        return null;
    }

    /** The SN of a product: a token with its meter data, a payment code, or a serial. */
    String sn(String kode, String tujuan, long base) {
        if (family(kode).equals("PLN")) {
            Map<String, String> c = customer(tujuan);
            long nominal = Long.parseLong(kode.replaceAll("\\D", "")) * 1000;
            c.put("token", digits(20).replaceAll("(\\d{4})(?!$)", "$1-"));
            c.put("kwh", String.format(Locale.GERMANY, "%.1f", nominal / 1444.7));
            c.put("ref", ref());
            return block(c, labels(seedValue("regex", "sn", "sn_token")));
        }
        return digits(16);
    }

    // ------------------------------------------------------------------ bills and checks

    String billKey(String kode, String doc, boolean check) {
        if (check) return kode;
        for (Map.Entry<String, String> e : checks.entrySet()) // the check code at the pay code's place in its list
            if (e.getValue().equals(doc) && kode.endsWith(e.getKey().replaceFirst("^CEK", ""))) return e.getKey();
        return kode;
    }

    Map<String, String> bill(String key, String doc, String id) {
        Map<String, String> bill = customer(id);
        int hash = Math.abs((key + id).hashCode());
        long tagihan = 10000 + (hash % 10) * 1000L, admin = doc.equals("pbb") ? 0 : data.get("admin").getAsLong(), denda = hash % 4 == 0 && !doc.equals("ecom") ? 1000 : 0; // an e-commerce bill has no fine
        bill.put("tagihan", rp(tagihan));
        bill.put("admin", rp(admin));
        bill.put("denda", rp(denda));
        bill.put("total", rp(tagihan + admin + denda));
        bill.put("ref", ref());
        bills.put(key + ":" + id, bill);
        return bill;
    }

    /** Who a customer id (meter, phone, account) belongs to: made from the id, the same each time. */
    Map<String, String> customer(String id) {
        int hash = Math.abs(id.hashCode());
        JsonArray names = data.getAsJsonArray("nama");
        LocalDate now = LocalDate.now();
        Map<String, String> customer = new HashMap<>();
        customer.put("nama", names.get(hash % names.size()).getAsString());
        customer.put("tarif", new String[]{"R1", "R1M", "R2"}[hash % 3]);
        customer.put("daya", new String[]{"900", "1300", "2200"}[hash % 3]);
        customer.put("periode", now.format(DateTimeFormatter.ofPattern("MMMyy", Locale.US)).toUpperCase(Locale.ROOT));
        customer.put("bulan", "1");
        int stand = 1000 + hash % 5000;
        customer.put("stand", String.format("%06d-%06d", stand, stand + 100 + hash % 300));
        customer.put("peserta", String.valueOf(1 + hash % 5));
        customer.put("cabang", new String[]{"BANDUNG", "BOGOR", "JAKARTA"}[hash % 3]);
        customer.put("alamat", "JL MAWAR NO " + (1 + hash % 99));
        customer.put("tanah", (60 + hash % 200) + "M2");
        customer.put("volume", (10 + hash % 40) + "M3");
        customer.put("plat", "D" + (1000 + hash % 9000) + "AB");
        customer.put("rangka", "MH1" + (100000 + hash % 900000));
        customer.put("tenor", "12");
        customer.put("jatuhtempo", now.withDayOfMonth(10).plusMonths(1).format(DateTimeFormatter.ofPattern("dd-MM-yy")));
        customer.put("meter", id);
        customer.put("idpel", String.format("%012d", (long) hash * 7 % 1000000000000L));
        customer.put("umur", (30 + hash % 300) + " hari");
        customer.put("markup", "0");
        return customer;
    }

    /** The field labels a seed regex expects, in order ("Nama:(?<nama>...)/Tarif:..." gives Nama, Tarif). */
    static List<String> labels(String regex) {
        List<String> l = new ArrayList<>();
        Matcher m = Pattern.compile("(\\w+):\\(\\?<").matcher(regex);
        while (m.find()) l.add(m.group(1));
        return l;
    }

    static String block(Map<String, String> values, List<String> labels) {
        StringBuilder b = new StringBuilder();
        for (String l : labels) b.append(b.length() == 0 ? "" : "/").append(l).append(':').append(values.getOrDefault(l.toLowerCase(Locale.ROOT), "-"));
        return b.toString();
    }

    String check(Reseller r, String kode, String doc, String tujuan, String counter, String refid) {
        if (!tujuan.matches("\\d{5,20}")) return kode + "." + tujuan + " GAGAL: Nomor tujuan salah";
        String sn;
        switch (doc) {
            case "paket" -> {
                JsonArray list = data.getAsJsonObject("paket").getAsJsonArray(kode);
                StringBuilder b = new StringBuilder("PAKET " + kode + "." + tujuan + ":");
                for (int i = 0; list != null && i < list.size(); i++) {
                    JsonArray a = list.get(i).getAsJsonArray();
                    b.append(i == 0 ? " " : ";").append(a.get(0).getAsString()).append(' ').append(a.get(1).getAsString())
                            .append(" = ").append(rp(a.get(2).getAsLong())).append(" Qty:1");
                }
                return b.toString();
            }
            case "token" -> sn = block(customer(tujuan), labels(seedValue("harga", "token", "tokenRegex")));
            case "wallet" -> sn = block(customer(tujuan), labels(seedValue("harga", "wallet", "walletRegex")));
            case "bulk" -> {
                Map<String, String> c = customer(tujuan);
                String[] p = products.get(kode.substring(seedValue("tagih", "bulk", "cek_bulk").length()));
                long harga = p == null ? 0 : price(r, Long.parseLong(p[1]));
                c.put("tagihan", rp(harga));
                c.put("admin", "0");
                c.put("total", rp(harga));
                sn = block(c, labels(seedValue("tagih", "bulk", "regexCekBulk")));
            }
            default -> {
                Map<String, String> bill = bills.get(kode + ":" + tujuan);
                if (bill == null) bill = bill(kode, doc, tujuan);
                if (bill.containsKey("lunas")) {
                    Trx t = fail(r, kode, tujuan, counter, refid, "Tagihan sudah lunas");
                    t.cek = true;
                    return result(r, t, false);
                }
                sn = block(bill, labels(seedValue("tagih", doc, "regex_" + doc)));
            }
        }
        Trx t = log(r, kode, tujuan, counter, refid);
        t.cek = true;
        t.status = "SUKSES";
        t.sn = sn;
        return result(r, t, false);
    }

    // ------------------------------------------------------------------ free commands

    String command(Cmd c, Reseller r, Map<String, String> v) {
        switch (c.kind()) {
            case "saldo":
                return "Saldo Rp " + rp(r.saldo) + " a/n " + r.nama + " (" + r.kode + ") Komisi:" + rp(r.komisi) + " Poin:" + r.poin + " Referral:" + r.kode;
            case "harga": {
                String fam = "";
                for (String seg : c.tpl().split("\\.")) if (!seg.contains("[")) fam = seg.toUpperCase(Locale.ROOT);
                StringBuilder b = new StringBuilder("HARGA " + fam + ":");
                for (Map.Entry<String, String[]> p : products.entrySet())
                    if (family(p.getKey()).equals(fam)) {
                        String[] x = p.getValue();
                        b.append('\n').append(p.getKey()).append(' ').append(x[0]).append(" = ").append(rp(price(r, Long.parseLong(x[1]))))
                                .append(x[2].equals("G") ? " (G)" : x[2].equals("K") ? " (K)" : "");
                    }
                return b.toString();
            }
            case "cek":
            case "cekid": {
                LocalDate day = date(v);
                String tujuan = v.get("tujuan"), id = v.containsKey("refid") ? v.get("refid") : v.get("trxid");
                StringBuilder b = new StringBuilder();
                for (Trx t : trxs)
                    if (t.reseller.equals(r.kode) && (tujuan == null || t.tujuan.equals(tujuan)) && (day == null || t.time.toLocalDate().equals(day))
                            && (id == null || id.equalsIgnoreCase(t.trxid) || id.equals(t.refid)))
                        b.append(b.length() == 0 ? "" : "\n").append(t.kode).append('.').append(t.tujuan).append(' ').append(t.status)
                                .append(" Harga:").append(rp(t.harga)).append(" SN:").append(t.status.equals("GAGAL") ? t.keterangan : t.sn);
                if (b.length() > 0) return b.toString();
                return tujuan != null ? "CEK." + tujuan + " GAGAL Harga:0 SN:TIDAK ADA transaksi" : seedValue("format", "cek", "gagal") + ", TIDAK ADA transaksi " + id;
            }
            case "laptrx": {
                LocalDate day = date(v);
                StringBuilder b = new StringBuilder(seedValue("setup", "format_lap", "list_transaksi") + " " + day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
                int n = 0;
                for (Trx t : trxs)
                    if (t.reseller.equals(r.kode) && t.time.toLocalDate().equals(day) && ++n > 0)
                        b.append('\n').append(t.time.format(HMS)).append(' ').append(t.kode).append('.').append(t.tujuan).append(' ')
                                .append(t.status.toUpperCase(Locale.ROOT)).append(" Harga:").append(rp(t.harga)).append(" SN:")
                                .append(t.status.equals("GAGAL") ? t.keterangan : t.sn);
                return n == 0 ? b + "\nN/A" : b.toString();
            }
            case "lapmut": {
                LocalDate day = date(v);
                StringBuilder b = new StringBuilder(seedValue("setup", "format_lap", "list_mutasi") + " " + day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
                int n = 0;
                for (String[] m : mutations)
                    if (m[0].equals(r.kode) && LocalDateTime.parse(m[1]).toLocalDate().equals(day) && ++n > 0)
                        b.append('\n').append(LocalDateTime.parse(m[1]).format(HMS)).append(' ').append(m[2]).append(' ').append(m[3]);
                return n == 0 ? b + "\nN/A" : b.toString();
            }
            case "tiket": {
                long jumlah = num(v.get("jumlah"));
                if (jumlah < 10000) return "Tiket GAGAL, minimal Rp 10.000";
                jumlah = jumlah / 1000 * 1000 + 1 + random.nextInt(999);
                return "TIKET DEPOSIT Rp " + rp(jumlah) + " transfer ke " + data.get("bank").getAsString() + ". Berlaku 3 jam";
            }
            case "trf":
            case "trk": {
                boolean trf = c.kind().equals("trf");
                String what = trf ? "Transfer" : "Tarik";
                Reseller d = resellers.get(v.get("kodereseller").toUpperCase(Locale.ROOT));
                long jumlah = num(v.get("jumlah"));
                if (d == null || d == r) return what + " GAGAL, kode reseller tidak dikenal";
                if (!trf && !r.kode.equals(d.upline)) return what + " GAGAL, " + d.kode + " bukan downline anda";
                Reseller from = trf ? r : d, to = trf ? d : r;
                if (jumlah <= 0 || from.saldo < jumlah) return what + " GAGAL, saldo tidak cukup";
                mutasi(from, -jumlah, (trf ? "Transfer ke " : "Ditarik oleh ") + to.kode);
                mutasi(to, jumlah, (trf ? "Transfer dari " : "Tarik dari ") + from.kode);
                return what + " Rp " + rp(jumlah) + (trf ? " ke " : " dari ") + d.kode + " (" + d.nama + ") SUKSES. Saldo:" + rp(r.saldo);
            }
            case "ldl": {
                StringBuilder b = new StringBuilder("DAFTAR DOWNLINE");
                for (Reseller d : resellers.values())
                    if (r.kode.equals(d.upline)) b.append('\n').append(d.kode).append(' ').append(d.nama).append(" Saldo:").append(rp(d.saldo)).append(" Aktif");
                return b.toString().contains("\n") ? b.toString() : b + " N/A";
            }
            case "dft": {
                Reseller d = newReseller(v.get("nama"), v.getOrDefault("namapemilik", ""), v.getOrDefault("nomorhp", ""), v.getOrDefault("alamat", ""));
                if (d == null) return "Pendaftaran downline gagal, nomor sudah terdaftar";
                d.upline = r.kode;
                d.markup = num(v.getOrDefault("markup", "0"));
                String jid = v.getOrDefault("jabberid", "");
                if (jid.contains("@")) d.login = jid.split("@")[0].toLowerCase(Locale.ROOT);
                return "Downline " + d.kode + " " + d.nama + " berhasil didaftarkan, PIN " + d.pin;
            }
            case "markup":
            case "cekmarkup": {
                Reseller d = resellers.get(v.get("kodereseller").toUpperCase(Locale.ROOT));
                if (d == null || !r.kode.equals(d.upline)) return "Markup gagal, " + v.get("kodereseller") + " bukan downline anda";
                if (c.kind().equals("cekmarkup")) return "Markup downline " + d.kode + ": " + d.markup;
                String markup = v.containsKey("markup") ? v.get("markup") : v.getOrDefault("jumlah", "");
                if (!markup.matches("\\d{1,6}")) return "Markup gagal, nilai markup salah";
                d.markup = Long.parseLong(markup);
                return "Markup berhasil diubah, " + d.kode + " markup " + d.markup;
            }
            case "gp": {
                String pin = v.get("pinbaru");
                if (!pin.matches("\\d{4,6}")) return seedValue("setup", "trx", "pin_gagal") + ", PIN baru harus 4-6 angka";
                r.pin = pin;
                return seedValue("setup", "trx", "pin_sukses");
            }
            case "komisi": {
                long jumlah = v.containsKey("jumlah") ? num(v.get("jumlah")) : r.komisi;
                if (jumlah <= 0 || jumlah > r.komisi) return seedValue("setup", "komisi", "tukarGagal") + ", komisi anda Rp " + rp(r.komisi);
                r.komisi -= jumlah;
                mutasi(r, jumlah, "Tukar komisi");
                return seedValue("setup", "komisi", "tukarSukses") + " Rp " + rp(jumlah) + ". Saldo:" + rp(r.saldo);
            }
            case "poin": {
                StringBuilder b = new StringBuilder("Poin anda " + r.poin);
                for (JsonElement e : data.getAsJsonArray("hadiah")) {
                    JsonArray a = e.getAsJsonArray();
                    b.append('\n').append(a.get(0).getAsString()).append(' ').append(a.get(1).getAsString()).append(" = ").append(a.get(2).getAsString()).append(" poin");
                }
                return b.toString();
            }
            case "tukarpoin": {
                long poin, saldo;
                if (v.containsKey("jumlah")) {
                    // no amount: all the points ("Tukar Semua Poin Jadi Saldo")
                    poin = v.get("jumlah").isEmpty() ? r.poin : num(v.get("jumlah"));
                    saldo = poin * data.get("poinRupiah").getAsLong();
                } else {
                    JsonArray hadiah = null;
                    for (JsonElement e : data.getAsJsonArray("hadiah"))
                        if (e.getAsJsonArray().get(0).getAsString().equalsIgnoreCase(v.get("kode"))) hadiah = e.getAsJsonArray();
                    if (hadiah == null) return seedValue("setup", "poin", "tukarGagal") + ", hadiah " + v.get("kode") + " tidak ada";
                    poin = hadiah.get(2).getAsLong();
                    saldo = hadiah.get(3).getAsLong();
                }
                if (poin <= 0 || poin > r.poin) return seedValue("setup", "poin", "tukarGagal") + ", poin anda " + r.poin;
                r.poin -= poin;
                mutasi(r, saldo, "Tukar " + poin + " poin");
                return seedValue("setup", "poin", "tukarSukses") + ", " + poin + " poin menjadi saldo Rp " + rp(saldo) + ". Sisa poin " + r.poin + ". Saldo:" + rp(r.saldo);
            }
            case "url":
                r.url = v.get("urlbaru");
                return "URL report " + r.kode + " berhasil diubah";
            case "resetip":
                if (v.containsKey("oldpassword") && !r.password.equals(v.get("oldpassword"))) return "Reset password gagal, password lama salah";
                r.password = v.get("newpassword");
                return "Reset password berhasil";
            default:
                return "Format salah";
        }
    }

    /** Registration of a new reseller from an unknown login (setup/server2.regis). */
    String regis(String login, Reseller r, Map<String, String> v) {
        if (r != null) return "Pendaftaran gagal, anda sudah terdaftar dengan kode " + r.kode;
        if (login.isEmpty()) return "Pendaftaran gagal";
        Reseller d = newReseller(v.get("nama"), v.getOrDefault("namapemilik", ""), v.getOrDefault("nomorhp", ""), v.getOrDefault("alamat", ""));
        if (d == null) return "Pendaftaran gagal, nomor sudah terdaftar";
        d.login = login;
        Reseller up = resellers.get(v.getOrDefault("referral", "").toUpperCase(Locale.ROOT));
        d.upline = up == null ? "" : up.kode;
        return "Pendaftaran berhasil, kode " + d.kode + " PIN anda " + d.pin;
    }

    /** Links a login to a reseller: by its phone number and PIN, or (email form) the sender's own account. */
    String paralel(String login, Reseller r, Map<String, String> v) {
        String ok = seedValue("setup", "server2", "parallelSukses"), no = seedValue("setup", "server2", "parallelGagal");
        if (v.containsKey("email")) {
            if (r == null || !r.pin.equals(v.get("pin"))) return no + ", PIN salah";
            String linked = v.get("email").split("@")[0].toLowerCase(Locale.ROOT);
            r.paralel.add(linked);
            return ok + ", " + r.kode + " memakai " + linked;
        }
        for (Reseller x : resellers.values())
            if (x.hp.equals(v.get("tujuan")) && x.pin.equals(v.get("pin")) && !login.isEmpty()) {
                x.paralel.add(login);
                return ok + ", " + x.kode + " memakai " + login;
            }
        return no + ", nomor atau PIN salah";
    }

    Reseller newReseller(String nama, String pemilik, String hp, String alamat) {
        int n = 0;
        for (Reseller x : resellers.values()) {
            if (!hp.isEmpty() && hp.equals(x.hp)) return null;
            if (x.kode.matches("R\\d+")) n = Math.max(n, Integer.parseInt(x.kode.substring(1)));
        }
        Reseller d = new Reseller();
        d.kode = String.format("R%03d", n + 1);
        d.login = d.kode.toLowerCase(Locale.ROOT);
        d.nama = nama.toUpperCase(Locale.ROOT);
        d.pemilik = pemilik;
        d.hp = hp;
        d.alamat = alamat;
        d.pin = String.valueOf(1000 + random.nextInt(9000));
        d.password = d.pin;
        d.upline = "";
        resellers.put(d.kode, d);
        return d;
    }

    // ------------------------------------------------------------------ helpers

    static LocalDate date(Map<String, String> v) {
        try {
            if (v.containsKey("tanggal")) return LocalDate.parse(v.get("tanggal"), DateTimeFormatter.ofPattern("ddMMyyyy"));
            if (v.containsKey("tanggal1")) return LocalDate.parse(v.get("tanggal1"), DateTimeFormatter.ofPattern("ddMMyy"));
            if (v.containsKey("tanggal2")) return LocalDate.parse(v.get("tanggal2"), DateTimeFormatter.ofPattern("dd-MM-yy"));
        } catch (Exception e) {
            return LocalDate.now();
        }
        return v.containsKey("refid") || v.containsKey("trxid") ? null : LocalDate.now();
    }

    static long num(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.isEmpty() || d.length() > 15 ? 0 : Long.parseLong(d);
    }

    static String rp(long v) {
        return String.format(Locale.GERMANY, "%,d", v);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    String ref() {
        return "R" + digits(9);
    }
}
