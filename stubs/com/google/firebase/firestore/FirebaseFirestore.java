// Stand-in for com.google.firebase.firestore.FirebaseFirestore: in-memory documents loaded from stubs/seed.json; writes fire the listeners.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The seed is read on first use from the file the system property {@value #SEED_PROPERTY} names, else from
 * {@code /seed.json} on the class path, else from {@code stubs/seed.json} under the working directory. It is one
 * JSON object: collection name, then document id, then the fields. Integers become Long, objects Maps, arrays
 * Lists, and an object {"$timestamp": seconds} a {@link Timestamp}. Listeners run on the main thread, first with
 * the document as it is when they are added, then after each write to it.
 */
public final class FirebaseFirestore {
    public static final String SEED_PROPERTY = "firestore.seed";
    private static FirebaseFirestore instance;

    /** "collection/document" to fields, in seed order. */
    private final Map<String, Map<String, Object>> docs = new LinkedHashMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> docListeners = new LinkedHashMap<>();
    private final Map<String, List<EventListener<QuerySnapshot>>> collListeners = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private FirebaseFirestore() {
        JSONObject seed = readSeed();
        for (Iterator<String> c = seed.keys(); c.hasNext(); ) {
            String coll = c.next();
            JSONObject docsJson = seed.optJSONObject(coll);
            for (Iterator<String> d = docsJson.keys(); d.hasNext(); ) {
                String id = d.next();
                docs.put(coll + "/" + id, copyMap(fromJson(docsJson.optJSONObject(id))));
            }
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    /** For tests: drops every document and listener; the next getInstance() reads the seed again. */
    public static synchronized void reset() {
        instance = null;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    // ---- store ----

    synchronized DocumentSnapshot snapshot(String path) {
        Map<String, Object> data = docs.get(path);
        return new DocumentSnapshot(data == null ? null : copyMap(data));
    }

    synchronized ListenerRegistration addDocumentListener(String path, EventListener<DocumentSnapshot> listener) {
        docListeners.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
        DocumentSnapshot snap = snapshot(path);
        main.post(() -> listener.onEvent(snap, null));
        return () -> { synchronized (this) { docListeners.get(path).remove(listener); } };
    }

    synchronized ListenerRegistration addCollectionListener(String coll, EventListener<QuerySnapshot> listener) {
        collListeners.computeIfAbsent(coll, k -> new ArrayList<>()).add(listener);
        List<DocumentChange> changes = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            if (e.getKey().startsWith(coll + "/")) {
                changes.add(new DocumentChange(new QueryDocumentSnapshot(copyMap(e.getValue()))));
            }
        }
        QuerySnapshot snap = new QuerySnapshot(Collections.unmodifiableList(changes));
        main.post(() -> listener.onEvent(snap, null));
        return () -> { synchronized (this) { collListeners.get(coll).remove(listener); } };
    }

    /**
     * Writes one document. merge keeps the fields data does not name (nested maps are merged too);
     * mustExist makes it an update, which fails on a missing document.
     */
    synchronized void write(String path, Map<String, ?> data, boolean merge, boolean mustExist)
            throws FirebaseFirestoreException {
        Map<String, Object> old = docs.get(path);
        if (mustExist && old == null) {
            throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path);
        }
        Map<String, Object> doc = merge && old != null ? old : new LinkedHashMap<>();
        mergeInto(doc, data);
        docs.put(path, doc);
        DocumentSnapshot snap = snapshot(path);
        for (EventListener<DocumentSnapshot> l : new ArrayList<>(docListeners.getOrDefault(path, List.of()))) {
            main.post(() -> l.onEvent(snap, null));
        }
        String coll = path.substring(0, path.lastIndexOf('/'));
        QuerySnapshot qs = new QuerySnapshot(
                List.of(new DocumentChange(new QueryDocumentSnapshot(copyMap(doc)))));
        for (EventListener<QuerySnapshot> l : new ArrayList<>(collListeners.getOrDefault(coll, List.of()))) {
            main.post(() -> l.onEvent(qs, null));
        }
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(Map<String, Object> doc, Map<String, ?> data) {
        for (Map.Entry<String, ?> e : data.entrySet()) {
            Object v = e.getValue();
            Object old = doc.get(e.getKey());
            if (v instanceof FieldValue) {
                doc.put(e.getKey(), ((FieldValue) v).apply(old));
            } else if (v instanceof Map && old instanceof Map) {
                mergeInto((Map<String, Object>) old, (Map<String, ?>) v);
            } else {
                doc.put(e.getKey(), normalize(v));
            }
        }
    }

    // ---- values ----

    /** Stored form of a value: integers as Long, floats as Double, maps and lists copied. */
    static Object normalize(Object v) {
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float) return ((Float) v).doubleValue();
        return copy(v);
    }

    static Object copy(Object v) {
        if (v instanceof Map) return copyMap((Map<?, ?>) v);
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) l.add(normalize(o));
            return l;
        }
        return v;
    }

    static Map<String, Object> copyMap(Map<?, ?> m) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : m.entrySet()) out.put(String.valueOf(e.getKey()), normalize(e.getValue()));
        return out;
    }

    private static Object fromJson(Object v) {
        if (v == JSONObject.NULL) return null;
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) l.add(fromJson(a.opt(i)));
            return l;
        }
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            if (o.length() == 1 && o.has("$timestamp")) return new Timestamp(o.optLong("$timestamp"), 0);
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                String key = k.next();
                m.put(key, fromJson(o.opt(key)));
            }
            return m;
        }
        return v;
    }

    private static Map<String, Object> fromJson(JSONObject o) {
        @SuppressWarnings("unchecked")
        Map<String, Object> m = (Map<String, Object>) fromJson((Object) o);
        return m;
    }

    private static JSONObject readSeed() {
        String path = System.getProperty(SEED_PROPERTY);
        try (InputStream in = path != null ? new FileInputStream(path)
                : FirebaseFirestore.class.getResource("/seed.json") != null
                ? FirebaseFirestore.class.getResourceAsStream("/seed.json")
                : new FileInputStream(new File("stubs", "seed.json"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Firestore stand-in: cannot read the seed", e);
        }
    }
}
