package com.qualeno.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The server's state in memory: named collections of JSON items (channels, articles, ads, users,
 * ...) and named key-value tables (kvconfig). Seeded from the *.json files of a folder: a file
 * holding an array becomes the collection of its name, one holding an object the table of its
 * name. Handlers and tests read and write it; every method is synchronized.
 */
public class Store {

    /** stubs/server/data, or the folder the system property "stubs.data" names. */
    public static final String DATA_DIR = System.getProperty("stubs.data", "stubs/server/data");

    private final Map<String, List<JSONObject>> collections = new HashMap<>();
    private final Map<String, JSONObject> tables = new HashMap<>();
    private long lastId = 1000;

    public static Store seeded() throws IOException {
        Store store = new Store();
        File[] files = new File(DATA_DIR).listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed folder " + new File(DATA_DIR).getAbsolutePath());
        }
        for (File file : files) {
            String name = file.getName().substring(0, file.getName().length() - 5);
            Object content = JSON.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            if (content instanceof JSONArray) {
                for (Object item : (JSONArray) content) {
                    store.insert(name, (JSONObject) item);
                }
            } else {
                store.table(name).putAll((JSONObject) content);
            }
        }
        return store;
    }

    /** The live list of a collection (empty when unknown). */
    public synchronized List<JSONObject> all(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    public synchronized List<JSONObject> where(String collection, Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : all(collection)) {
            if (test.test(item)) {
                found.add(item);
            }
        }
        return found;
    }

    /** The item whose field equals value (compared as text), or null. */
    public synchronized JSONObject find(String collection, String field, Object value) {
        for (JSONObject item : all(collection)) {
            if (item.containsKey(field) && String.valueOf(item.get(field)).equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    /** Adds the item, giving it a fresh numeric id when it has none; returns it. */
    public synchronized JSONObject insert(String collection, JSONObject item) {
        if (!item.containsKey("id")) {
            item.put("id", nextId());
        } else if (item.get("id") instanceof Number) {
            lastId = Math.max(lastId, item.getLongValue("id"));
        }
        all(collection).add(item);
        for (Consumer<JSONObject> watcher : watchers.getOrDefault(collection, new ArrayList<>())) {
            watcher.accept(item);
        }
        return item;
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    // Pushes: a handler that streams new items (the live websocket) watches their collection.
    private final Map<String, List<Consumer<JSONObject>>> watchers = new HashMap<>();

    /** Calls watcher with every item inserted into collection from now on. */
    public synchronized void watch(String collection, Consumer<JSONObject> watcher) {
        watchers.computeIfAbsent(collection, k -> new ArrayList<>()).add(watcher);
    }

    /** The live key-value table of this name. */
    public synchronized JSONObject table(String name) {
        return tables.computeIfAbsent(name, k -> new JSONObject());
    }
}
