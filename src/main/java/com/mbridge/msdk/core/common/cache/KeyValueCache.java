/*
 * Minimal cache contract of get, put and evictAll that both LRU caches implement.
 */
package com.mbridge.msdk.core.common.cache;

public interface KeyValueCache<K, V> {
    void evictAll();

    V get(K k);

    boolean put(K k, V v);
}
