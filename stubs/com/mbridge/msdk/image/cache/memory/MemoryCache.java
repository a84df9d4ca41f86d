// Stands in for an SDK internal: the image memory cache interface that BitmapCache keeps its decoded bitmaps in.
package com.mbridge.msdk.image.cache.memory;

public interface MemoryCache<K, V> {
    V get(K key);

    void put(K key, V value);

    void clear();
}
