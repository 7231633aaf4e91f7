/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-process tree
 * of FirebaseDatabase. Writes finish at once; listeners are called on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this(database, Collections.emptyList(), path);
    }

    private DatabaseReference(FirebaseDatabase database, List<String> parent, String child) {
        this.database = database;
        List<String> keys = new ArrayList<>(parent);
        for (String key : child.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        this.path = Collections.unmodifiableList(keys);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path, pathString);
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public Task<Void> setValue(Object value) {
        JsonElement tree = value == null ? null : new Gson().toJsonTree(value);
        database.write(path, tree == null || tree.isJsonNull() ? null : tree);
        // The returned task is already complete, unlike Firebase, whose task completes only once
        // the server has committed the write; here the write is in the tree before this returns.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), database.read(path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
