/*
 * Keeps JSON objects keyed by string in a bounded in-memory LRU cache in front of a persistent
 * JsonStore, behind one lazily created instance. Construction opens the store and copies every
 * stored object into memory without writing it back. Reads check memory first and fall back to the
 * store, caching what they find. putJsonObjects writes to memory and, on request, to the store.
 */
package com.mbridge.msdk.foundation.db.cache;

import com.mbridge.msdk.core.common.cache.JsonLruCache;
import com.mbridge.msdk.core.sdk.SdkInfo;
import com.mbridge.msdk.foundation.db.CacheKeyProvider;
import com.mbridge.msdk.foundation.db.JsonStore;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对JsonStore的封装，以此实现对缓存的优化
 */
public final class JsonCache {

    private JsonLruCache lruCache;
    private JsonStore jsonStore;

    public static JsonCache getInstance() {
        return JsonCacheHolder.instance;
    }

    private static final class JsonCacheHolder {
        private static JsonCache instance = new JsonCache();
    }

    private JsonCache() {
        lruCache = new JsonLruCache(1000);//JsonCache缓存的容量配置
        jsonStore = JsonStore.create(CacheKeyProvider.getKey(SdkInfo.getInstance().getDatabaseName()));
        // Passing false keeps the just-read entries from being written back into the store they
        // came from.
        putJsonObjects(jsonStore.getAll(), false);
    }

    public final JSONObject getJsonObject(String key) {
        // A miss here means the key is not in memory, whether it was never cached or is no longer
        // held, so the store is asked next.
        JSONObject jsonObject = lruCache.get(key);
        if (jsonObject != null) {
            return jsonObject;
        } else {
            jsonObject = jsonStore.getJson(key);
            if (jsonObject != null) {
                lruCache.put(key, jsonObject);
            }
            // Null when neither memory nor the store has the key; a null result is not cached, so
            // each later call for that key asks the store again.
            return jsonObject;
        }
    }

    /**
     * A null argument does nothing. With isSaveToStore false, only memory is updated. A value that
     * is not a JSON object comes back from optJSONObject as null and its key is skipped.
     */
    public final void putJsonObjects(JSONObject objects, boolean isSaveToStore) {
        if (objects != null) {
            Iterator<String> iterator = objects.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject values = objects.optJSONObject(key);
                if (values == null) {
                    continue;
                }
                lruCache.put(key, values);
                if (isSaveToStore) {
                    jsonStore.putJson(key, values);
                }
            }
        }
    }

    public final JSONArray getAllJson() {
        return new JSONArray(lruCache.snapshotKeys());
    }
}
