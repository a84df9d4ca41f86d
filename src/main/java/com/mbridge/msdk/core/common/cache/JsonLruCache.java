/*
 * LRU cache of JSONObjects that counts entries rather than bytes, so the constructor argument is
 * the maximum number of entries. The map is access-ordered, so get refreshes recency and
 * trimToSize drops the eldest entries from the head. snapshotKeys copies the keys under the lock,
 * so callers can iterate without holding it.
 */
package com.mbridge.msdk.core.common.cache;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class JsonLruCache implements KeyValueCache<String, JSONObject> {
    /**
     * Number of entries, kept in step with map size by put and trimToSize.
     */
    private int currentSize;
    private final int maxSize;
    private final LinkedHashMap<String, JSONObject> map;

    public JsonLruCache(int i) {
        if (i > 0) {
            this.maxSize = i;
            this.map = new LinkedHashMap<>(0, 0.75f, true);
            return;
        }
        throw new IllegalArgumentException("maxSize <= 0");
    }

    /**
     * For example, with maxSize 2: put a, put b, get a, then put c evicts b; a limit of -1 empties
     * the cache.
     */
    private void trimToSize(int i) {
        while (true) {
            synchronized (this) {
                int i2 = this.currentSize;
                if (i2 >= 0 && (!this.map.isEmpty() || i2 == 0)) {
                    if (i2 > i && !this.map.isEmpty()) {
                        Map.Entry next = this.map.entrySet().iterator().next();
                        if (next != null) {
                            String str = (String) next.getKey();
                            JSONObject jSONObject = (JSONObject) next.getValue();
                            try {
                                JSONObject remove = this.map.remove(str);
                                this.currentSize--;
                            } catch (Throwable unused) {
                            }
                            continue;
                        }
                    }
                    return;
                } else {
                    throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
                }
            }
        }
    }

    @Override
    public final JSONObject get(String str) {
        // A null key throws NullPointerException with the message "key == null" before the lock is
        // taken.
        Objects.requireNonNull(str, "key == null");
        synchronized (this) {
            return this.map.get(str);
        }
    }

    public final Collection<String> snapshotKeys() {
        HashSet hashSet;
        synchronized (this) {
            // The copy is a HashSet, so recency order is not kept.
            hashSet = new HashSet(this.map.keySet());
        }
        return hashSet;
    }

    @Override
    public final boolean put(String str, JSONObject jSONObject) {
        if (str == null || jSONObject == null) {
            throw new NullPointerException("key == null || value == null");
        }
        synchronized (this) {
            // The increment is undone when put replaces an existing key, so re-putting "a" leaves
            // the count unchanged.
            this.currentSize++;
            if (this.map.put(str, jSONObject) != null) {
                this.currentSize--;
            }
        }
        trimToSize(this.maxSize);
        return true;
    }

    @Override
    public final void evictAll() {
        trimToSize(-1);
    }

    @Override
    public final synchronized String toString() {
        return String.format("LruCache[maxSize=%d]", Integer.valueOf(this.maxSize));
    }
}
