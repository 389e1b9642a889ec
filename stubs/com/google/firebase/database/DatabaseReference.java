package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Map;

/** Stand-in for Firebase Realtime Database's reference: a path in the in-memory tree. */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.join(path, pathString));
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public String getKey() {
        return FirebaseDatabase.keyOf(path);
    }

    public Task<Void> setValue(Object value) {
        return database.write(path, Collections.singletonMap("", value));
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        return database.write(path, update);
    }

    /** The in-memory tree is always in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, listener, null);
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, null, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
