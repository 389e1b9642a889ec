/*
 * Keeps the whole tree only in process memory, so nothing is shared between devices or survives a
 * restart, and no listener's onCancelled is ever called, unlike Firebase Realtime Database, which
 * syncs with a server and cancels listeners on a denied read.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database (not served here): one in-memory tree for the process,
 * whose listeners run on the main thread.
 */
public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    /** Never changed in place: a write builds new maps along its path. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private long pushCounter = new Random().nextLong() >>> 1;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    static String join(String path, String relative) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : relative.split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(segment);
            }
        }
        return joined.toString();
    }

    /** A key of 8 characters of time and 12 of a counter, so later keys sort after earlier ones. */
    synchronized String pushKey() {
        char[] key = new char[20];
        long time = System.currentTimeMillis();
        // The twelve trailing characters come from one counter for the process, raised by one per
        // key, whereas Firebase draws random characters and raises them only for keys made in the
        // same millisecond.
        long count = ++pushCounter;
        for (int i = 19; i >= 0; i--) {
            if (i >= 8) {
                key[i] = PUSH_CHARS.charAt((int) (count & 63));
                count >>>= 6;
            } else {
                key[i] = PUSH_CHARS.charAt((int) (time & 63));
                time >>>= 6;
            }
        }
        return new String(key);
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String segment : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    /** Applies every update (relative path to value) at once, then tells the listeners. */
    synchronized Task<Void> write(String path, Map<String, Object> updates) {
        List<Object> before = new ArrayList<>();
        for (Registration registration : registrations) {
            before.add(read(registration.path));
        }
        for (Map.Entry<String, Object> update : updates.entrySet()) {
            String target = join(path, update.getKey());
            root = with(root, target.isEmpty() ? new String[0] : target.split("/"), 0, ValueMapper.toStored(update.getValue()));
        }
        // Child events go out before value events, as Firebase sends them.
        for (boolean childPass : new boolean[]{true, false}) {
            for (int i = 0; i < registrations.size(); i++) {
                Registration registration = registrations.get(i);
                if ((registration.child != null) == childPass) {
                    dispatch(registration, before.get(i), read(registration.path));
                }
            }
        }
        // The task is already complete when returned; in Firebase it completes only once the
        // server has accepted the write.
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    private static Object with(Object node, String[] keys, int index, Object value) {
        if (index == keys.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = with(map.get(keys[index]), keys, index + 1, value);
        if (child == null) {
            map.remove(keys[index]);
        } else {
            map.put(keys[index], child);
        }
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    synchronized void listen(String path, ChildEventListener child, ValueEventListener value) {
        Registration registration = new Registration(path, child, value);
        registrations.add(registration);
        if (child != null) {
            dispatch(registration, null, read(path));
        } else {
            // Posted twice, so that child events posted in the same turn arrive first.
            post(() -> post(registration, () -> value.onDataChange(new DataSnapshot(registration.key, read(path)))));
        }
    }

    synchronized void readOnce(String path, ValueEventListener listener) {
        post(() -> post(() -> listener.onDataChange(new DataSnapshot(keyOf(path), read(path)))));
    }

    synchronized void unlisten(String path, Object listener) {
        registrations.removeIf(r -> r.path.equals(path) && (r.child == listener || r.value == listener));
    }

    private void dispatch(Registration registration, Object before, Object after) {
        if (registration.value != null) {
            if (!Objects.equals(before, after)) {
                post(registration, () -> registration.value.onDataChange(new DataSnapshot(registration.key, after)));
            }
            return;
        }
        Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : Collections.emptyMap();
        Map<?, ?> now = after instanceof Map ? (Map<?, ?>) after : Collections.emptyMap();
        ChildEventListener listener = registration.child;
        for (Object key : old.keySet()) {
            if (!now.containsKey(key)) {
                DataSnapshot removed = new DataSnapshot((String) key, old.get(key));
                post(registration, () -> listener.onChildRemoved(removed));
            }
        }
        String previous = null;
        // The TreeMap orders keys as plain strings, so children and previous keys follow that
        // order (10 before 9), whereas Firebase puts keys that are 32-bit integers first, in
        // numeric order.
        for (Map.Entry<?, ?> entry : now.entrySet()) {
            String previousKey = previous;
            DataSnapshot snapshot = new DataSnapshot((String) entry.getKey(), entry.getValue());
            if (!old.containsKey(entry.getKey())) {
                post(registration, () -> listener.onChildAdded(snapshot, previousKey));
            } else if (!old.get(entry.getKey()).equals(entry.getValue())) {
                post(registration, () -> listener.onChildChanged(snapshot, previousKey));
            }
            previous = (String) entry.getKey();
        }
    }

    /** Runs the event on the main thread unless its listener has been removed by then. */
    private void post(Registration registration, Runnable event) {
        post(() -> {
            boolean active;
            synchronized (this) {
                active = registrations.contains(registration);
            }
            if (active) {
                event.run();
            }
        });
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    static String keyOf(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    private static final class Registration {
        final String path;
        final String key;
        final ChildEventListener child;
        final ValueEventListener value;

        Registration(String path, ChildEventListener child, ValueEventListener value) {
            this.path = path;
            this.key = keyOf(path);
            this.child = child;
            this.value = value;
        }
    }
}
