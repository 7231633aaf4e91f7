/*
 * Stand-in for Firebase Realtime Database (not served by a registry; a server). A small
 * in-process tree: every value is kept as a Gson JSON tree under its path, for this process only.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private JsonObject root = new JsonObject();
    private long lastPushTime;
    private int pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Keys that sort in the order they were made: the time, then a count within that time. */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        pushCount = now == lastPushTime ? pushCount + 1 : 0;
        lastPushTime = now;
        return String.format("-%013d%04d", now, pushCount);
    }

    synchronized JsonElement read(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            node = node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            if (node == null) {
                return null;
            }
        }
        return node.deepCopy();
    }

    /**
     * Writes value, a tree that DatabaseReference made for this write alone, at path; null deletes
     * it, and parents left empty go with it.
     */
    synchronized void write(List<String> path, JsonElement value) {
        if (path.isEmpty()) {
            root = value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
            return;
        }
        if (value == null) {
            delete(root, path, 0);
            return;
        }
        JsonObject node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            JsonElement next = node.get(key);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                node.add(key, next);
            }
            node = next.getAsJsonObject();
        }
        node.add(path.get(path.size() - 1), value);
    }

    private static void delete(JsonObject node, List<String> path, int depth) {
        String key = path.get(depth);
        if (depth == path.size() - 1) {
            node.remove(key);
            return;
        }
        JsonElement next = node.get(key);
        if (next != null && next.isJsonObject()) {
            delete(next.getAsJsonObject(), path, depth + 1);
            if (next.getAsJsonObject().size() == 0) {
                node.remove(key);
            }
        }
    }
}
