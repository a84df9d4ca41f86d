// Stands in for an SDK internal: the image memory cache, least recently used first out once the bitmaps' bytes pass
// the limit given (android.util.LruCache sized by each bitmap's byte count).
package com.mbridge.msdk.image.cache.memory;

import android.graphics.Bitmap;
import android.util.LruCache;

public class LruMemoryCache implements MemoryCache<String, Bitmap> {
    private final LruCache<String, Bitmap> cache;

    public LruMemoryCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public void put(String key, Bitmap value) {
        cache.put(key, value);
    }

    @Override
    public void clear() {
        cache.evictAll();
    }
}
