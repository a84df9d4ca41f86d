/*
 * Bounded bitmap cache that evicts the least recently used entries once their total byte size
 * exceeds the limit passed to the constructor. The map is access-ordered, so get moves an entry to
 * the tail, and trimToSize removes entries from the head. Evicted bitmaps are recycled, and get
 * returns null for a recycled bitmap.
 */
package com.mbridge.msdk.core.common.cache;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class BitmapLruCache implements KeyValueCache {
    /**
     * Running sum of sizeOf over held bitmaps, in bytes.
     */
    private int currentSize;
    private final int maxSize;
    private final LinkedHashMap<String, Bitmap> map;

    public BitmapLruCache(int i) {
        if (i > 0) {
            this.maxSize = i;
            // The true argument selects access order, which makes the map's head the least
            // recently used entry.
            this.map = new LinkedHashMap<>(0, 0.75f, true);
            return;
        }
        throw new IllegalArgumentException("maxSize <= 0");
    }

    private Bitmap getBitmap(String str) {
        Objects.requireNonNull(str, "key == null");
        synchronized (this) {
            Bitmap bitmap = this.map.get(str);
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
            return null;
        }
    }

    /**
     * Removes head entries until currentSize is at most i, taking the lock on each step; it throws
     * IllegalStateException if the size goes negative, or stays nonzero while the map is empty.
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
                            Bitmap bitmap = (Bitmap) next.getValue();
                            try {
                                int entrySize = sizeOf(str, bitmap);
                                this.map.remove(str).recycle();
                                this.currentSize -= entrySize;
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

    private int sizeOf(String str, Bitmap bitmap) {
        // For example, a 100x50 ARGB_8888 bitmap has 400 row bytes, giving 400 * 50 = 20000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    private boolean putBitmap(String str, Bitmap bitmap) {
        if (str == null || bitmap == null) {
            throw new NullPointerException("key == null || value == null");
        }
        synchronized (this) {
            // Adding the new size first and then subtracting the replaced bitmap's size keeps the
            // total right on replacement: 20000 replacing 8000 raises it by 12000.
            this.currentSize += sizeOf(str, bitmap);
            Bitmap put = this.map.put(str, bitmap);
            if (put != null) {
                this.currentSize -= sizeOf(str, put);
            }
        }
        trimToSize(this.maxSize);
        return true;
    }

    @Override
    public final Object get(Object obj) {
        return getBitmap((String) obj);
    }

    @Override
    public final boolean put(Object obj, Object obj2) {
        return putBitmap((String) obj, (Bitmap) obj2);
    }

    @Override
    public final void evictAll() {
        // A limit of -1 is below any size, so every entry is removed and recycled.
        trimToSize(-1);
    }

    @Override
    public final synchronized String toString() {
        return String.format("LruCache[maxSize=%d]", Integer.valueOf(this.maxSize));
    }
}
