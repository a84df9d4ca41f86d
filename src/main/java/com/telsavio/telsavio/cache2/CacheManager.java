/*
 * Keeps one static DiskCache and exposes it as a typed key-value store in which every value is
 * held as a string. init opens the cache once, sizing it from the total size of the target file
 * system, first in the external cache directory when storage is mounted and then in the app's
 * internal cache directory. Typed put methods convert with String.valueOf and funnel into
 * putString, and typed getters read through getString and parse the text, falling back to a
 * default when parsing throws. Until an open has succeeded, every getter returns its default and
 * every put returns false.
 */
package com.telsavio.telsavio.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.telsavio.telsavio.cache.DiskCache;
import com.telsavio.telsavio.cache.DiskCacheUtils;
import com.telsavio.telsavio.util.Logger;

import java.io.File;

public class CacheManager {
    private static final String TAG = "CacheManager";
    // 2^23 = 8,388,608 default maximum persistance cache size
    private static final long DEFAULT_MAX_SIZE = 8 << 20;
    // multiplication factor applied to the storage size; the internal cache dir uses half of it
    private static final int SIZE_FACTOR = 2;
    private static final String CACHE_DIR_NAME = "persistance_cache";

    /**
     * Shared by all methods and null until an open succeeds; each accessor checks it first, so
     * nothing throws before init.
     */
    private static DiskCache diskCache;

    public static int getInt(String key, int defaultValue) {
        if (diskCache == null) {
            return defaultValue;
        }
        // A missing or non-numeric entry makes Integer.valueOf throw, for example "abc" or "1.0",
        // and the catch turns that into defaultValue.
        String value = getString(key);
        try {
            return Integer.valueOf(value);
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static boolean containsKey(String key) {
        return diskCache != null && diskCache.containsKey(key);
    }

    public static boolean removeKey(String key) {
        return diskCache != null && diskCache.remove(key);
    }

    public static <T> T getObject(String key) {
        String value = getString(key);
        // The stored text is cast unchecked to T, so asking for anything but String fails with
        // ClassCastException where the caller uses the result.
        return (T) value;
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static double getDouble(String key) {
        return getDouble(key, 0);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (diskCache == null) {
            return defaultValue;
        }
        String value = getString(key);
        try {
            // Boolean.valueOf does not throw: "true" in any case gives true, and any other text,
            // including null, gives false, so defaultValue applies only when no cache is open.
            return Boolean.valueOf(value);
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static double getDouble(String key, double defaultValue) {
        if (diskCache == null) {
            return defaultValue;
        }
        String value = getString(key);
        try {
            // Text such as "3.5" parses to 3.5, while a null entry or "abc" throws and is caught,
            // giving defaultValue.
            return Double.valueOf(value);
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        if (diskCache == null) {
            return defaultValue;
        }
        // defaultValue is used only while no cache is open; once one is, whatever diskCache.get
        // returns is passed through, including for a key that was never stored.
        return diskCache.get(key);
    }

    public static void init(Context context) {
        // The null check makes repeated calls harmless; the 8 MiB floor and factor 2 go to the
        // external attempt, and openCacheInDirs halves both for the internal one.
        if (diskCache == null) {
            openCacheInDirs(context, CACHE_DIR_NAME, SIZE_FACTOR, DEFAULT_MAX_SIZE);
        }
    }

    private static void openCache(String cacheFilePath, long maxSize) {
        // The cache size has to fit in an int, so anything above Integer.MAX_VALUE is refused
        // before opening.
        if (maxSize > 2147483647L) {
            throw new IllegalArgumentException("maxSize exceeds the FileCache size limit!");
        }
        try {
            // If open throws, this assignment never happens and diskCache keeps its earlier value;
            // if it returns null, diskCache becomes null.
            diskCache = DiskCache.open(new File(cacheFilePath), maxSize, Integer.MAX_VALUE);
            if (diskCache == null) {
                Logger.logDebug(TAG, "FileCache open failed " + cacheFilePath + " " + maxSize);
                return;
            }
            Logger.logVerbose(TAG, "FileCache open success " + cacheFilePath + " " + maxSize);
        } catch (Exception e) {
            Logger.logError(TAG, "FileCache open error " + cacheFilePath + " " + maxSize, e);
        }
    }

    private static void openCacheInDir(File fileDir, String fileName, int sizeFactor, long minSize) {
        StatFs statFs = new StatFs(fileDir.getPath());
        long blocks;
        // Check Android version and use getBlockCount and getBlockSize
        if (Build.VERSION.SDK_INT >= 18) {
            // Total bytes times the factor, divided by 1024; for example 4096-byte blocks times
            // 1,000,000 blocks times 2 / 1024 gives 8,000,000, which is under the 8,388,608 floor,
            // so the floor is used.
            blocks = statFs.getBlockSizeLong() * statFs.getBlockCountLong() * sizeFactor / 1024;
        } else {
            // Before API 18 only the int getters exist, and casting the first one to long keeps
            // the product from overflowing an int.
            blocks = (long) statFs.getBlockSize() * statFs.getBlockCount() * sizeFactor / 1024;
        }

        // if calculated cache size is smaller than provided one use provided one
        if (blocks < minSize) {
            blocks = minSize;
        }
        String cachePath = fileDir + File.separator + fileName;

        Logger.logInfo(TAG, "cache file parameters - size: " + blocks + " path: " + cachePath);
        // A 1 TiB volume with factor 2 gives 2^40 * 2 / 1024 = 2,147,483,648, one over the limit,
        // so it throws here and the caller's catch logs it.
        if (blocks > 2147483647L) {
            throw new IllegalArgumentException("maxSize exceeds the FileCache size limit!");
        }
        openCache(cachePath, blocks);
    }

    private static void openCacheInDirs(Context context, String fileName, int sizeFactor, long minSize) {
        try {
            // A failure here, including the size-limit exception, is only logged, so the internal
            // attempt below still runs.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                File diskCacheDir = DiskCacheUtils.getDiskCacheDir(context);
                openCacheInDir(diskCacheDir, fileName, sizeFactor, minSize);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "getData external cache dir error ", e);
        }
        try {
            // This runs even after an external cache has opened; because openCache assigns
            // diskCache, a successful internal open replaces the external one.
            if (context.getCacheDir() != null) {
                // With the defaults this passes factor 1 and a floor of 4,194,304 bytes, half the
                // external values.
                openCacheInDir(context.getCacheDir(), fileName, sizeFactor / 2, minSize / 2);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "getData internal cache dir error ", e);
        }
    }

    public static boolean putDouble(String key, double value) {
        // Rejects the same cases as putString up front; putString also logs its own outcome.
        if (diskCache == null || TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            // String.valueOf(1.0) stores "1.0", which getDouble reads back as 1.0 but getInt
            // cannot parse, so getInt returns its default.
            boolean written = putString(key, String.valueOf(value));
            if (written) {
                Logger.logVerbose(TAG, key + " write FileCache success");
                return true;
            }
            Logger.logDebug(TAG, key + " write FileCache failed");
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logError(TAG, key + " write FileCache exception ", e);
            return false;
        }
    }

    public static <T> boolean putObject(String key, T value) {
        // String.valueOf turns a null value into the text "null", so a null is stored rather than
        // rejected; the empty-key check happens in putString.
        return putString(key, String.valueOf(value));
    }

    public static boolean putInt(String key, int value) {
        if (diskCache == null || TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            boolean written = putString(key, String.valueOf(value));
            if (written) {
                Logger.logVerbose(TAG, key + " write FileCache success");
                return true;
            }
            Logger.logDebug(TAG, key + " write FileCache failed");
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logError(TAG, key + " write FileCache exception ", e);
            return false;
        }
    }

    public static boolean putString(String key, String value) {
        // A null value or an empty key is never written, and a call before init returns false.
        if (diskCache == null || TextUtils.isEmpty(key) || value == null) {
            return false;
        }
        try {
            boolean written = diskCache.put(key, value);
            if (written) {
                Logger.logVerbose(TAG, key + " write FileCache success");
                return true;
            }
            Logger.logDebug(TAG, key + " write FileCache failed");
            return false;
        } catch (Throwable e) {
            // Any Throwable from the write, not only IOException, is logged and reported as false.
            Logger.logError(TAG, key + " write FileCache exception ", e);
            return false;
        }
    }

    public static boolean putBoolean(String key, boolean value) {
        if (diskCache == null || TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            boolean written = putString(key, String.valueOf(value));
            if (written) {
                Logger.logVerbose(TAG, key + " write FileCache success");
                return true;
            }
            Logger.logDebug(TAG, key + " write FileCache failed");
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logError(TAG, key + " write FileCache exception ", e);
            return false;
        }
    }
}
