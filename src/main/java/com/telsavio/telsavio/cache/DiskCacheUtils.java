/*
 * Chooses and sizes an on-disk cache directory, and offers helpers that measure storage space and
 * read app assets. createCache tries a caller-given path first and otherwise falls back to
 * createCacheDir. createCacheDir uses the external cache directory when storage is mounted and has
 * enough room, and otherwise tries the internal cache. Space queries use File methods on
 * Gingerbread or later and StatFs on older releases. Each result is returned in a CacheDir, whose
 * usableSize is never more than the required size.
 */
package com.telsavio.telsavio.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.telsavio.telsavio.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;

public class DiskCacheUtils {

    /**
     * The size is in kilobytes, so 512 becomes 524288 bytes. If the given path exists or can be
     * created, it is used as is. Otherwise the method falls back to createCacheDir, using
     * defaultPath as the directory name, or path itself when defaultPath is empty.
     */
    public static CacheDir  createCache(Context context, String path, int size,
                                        String defaultPath) {
        // Multiplying by a long literal keeps large int sizes from overflowing.
        final long requiredSize = size * 1024L;
        final CacheDir cacheDir = new CacheDir();
        cacheDir.requiredSize = requiredSize;
        boolean isCreated = false;
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (dir.exists() || dir.mkdirs()) {
                final long freeSpace = DiskCacheUtils.getFreeSpace(dir);
                // Caps usableSize at the request. For example, with 100 MB free and 50 MB
                // required, usableSize is 50 MB.
                cacheDir.usableSize = (freeSpace < requiredSize) ? freeSpace : requiredSize;
                cacheDir.dir = dir;
                isCreated = true;
            }
        }
        return isCreated ? cacheDir : createCacheDir(context,
                TextUtils.isEmpty(defaultPath) ? path : defaultPath, requiredSize);
    }

    /**
     * find a suitable cache dir
     */
    public static CacheDir createCacheDir(Context context, String dirName, long size) {
        File extDir = null;
        Long extSpace = 0L;
        if (isExternalStorageMounted()) {
            extDir = getDiskCacheDir(context);
            if (!extDir.exists()) {
                extDir.mkdirs();
            }
            extSpace = getFreeSpace(extDir);
        }
        final CacheDir cacheDir = new CacheDir();
        cacheDir.requiredSize = size;
        final boolean internal;
        File dir;
        // External storage is chosen outright only when it is mounted and its free space covers
        // the request. Otherwise the internal cache directory is checked. If that fits, it is used
        // with usableSize equal to size and lowSpace left false.
        if (extDir == null || extSpace < size) {
            File cacheDirs = context.getCacheDir();
            long space = getFreeSpace(cacheDirs);
            // When neither location can fit the request, take whichever has more free space and
            // flag lowSpace. On a tie the external directory wins, unless it is unmounted.
            if (space < size) {
                if (extDir == null || space > extSpace) {
                    cacheDir.usableSize = space;
                    internal = true;
                } else {
                    cacheDir.usableSize = extSpace;
                    internal = false;
                }
                cacheDir.lowSpace = true;
            } else {
                cacheDir.usableSize = size;
                internal = true;
            }
            dir = internal ? cacheDirs : extDir;
        } else {
            cacheDir.usableSize = size;
            dir = extDir;
            internal = false;
        }
        cacheDir.internal = internal;
        if (internal) {
            cacheDir.dir = new File(dir.getPath() + File.separator + dirName);
        } else {
            cacheDir.dir = new File(dir.getPath() + File.separator + dirName);
        }
        // A mkdirs failure is only logged. The returned CacheDir still points at the directory
        // that may not exist, so callers should not assume it was created.
        if (!cacheDir.dir.exists()) {
            if (!cacheDir.dir.mkdirs()) {
                Logger.logDebugAll("can not create directory for: " + cacheDir.dir);
            }
        }
        return cacheDir;
    }


    @TargetApi(8)
    public static File getDiskCacheDir(Context context) {
        // getExternalCacheDir can return null, for example when the storage is unavailable. In
        // that case the path is built by hand under the external storage root.
        if (SdkLevel.isFroyoOrLater()) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                return cacheDir;
            }
        }
        String cachePath = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cachePath);
    }

    /**
     * Returns -1 for a null path and 0 for a missing path on older releases. The block size is
     * cast to long before multiplying so that large volumes do not overflow int.
     */
    @TargetApi(9)
    public static long getTotalSpace(File path) {
        if (path == null) {
            return -1;
        }
        if (SdkLevel.isGingerbreadOrLater()) {
            return path.getTotalSpace();
        }
        if (path.exists()) {
            final StatFs stats = new StatFs(path.getPath());
            return (long) stats.getBlockSize() * stats.getBlockCount();
        }
        return 0;
    }

    /**
     * Used space is total space minus the space usable by this app. Unlike its siblings, this
     * method returns -1 both for a null path and for a missing path on older releases.
     */
    @TargetApi(9)
    public static long getUsedSpace(File path) {
        if (path == null) {
            return -1;
        }
        if (SdkLevel.isGingerbreadOrLater()) {
            return path.getTotalSpace() - path.getUsableSpace();
        }
        if (path.exists()) {
            final StatFs stats = new StatFs(path.getPath());
            return (long) stats.getBlockSize() * (stats.getBlockCount() - stats.getAvailableBlocks());
        }
        return -1;
    }


    /**
     * Free space here means the space usable by this app. A null path gives -1 and a missing path
     * gives 0, so createCacheDir treats either as too small for any positive request.
     */
    @TargetApi(9)
    public static long getFreeSpace(File path) {
        if (path == null) {
            return -1;
        }
        if (SdkLevel.isGingerbreadOrLater()) {
            return path.getUsableSpace();
        }
        if (path.exists()) {
            final StatFs stats = new StatFs(path.getPath());
            return (long) stats.getBlockSize() * stats.getAvailableBlocks();
        }
        return 0;
    }

    private static boolean isExternalStorageMounted() {
        final String state = Environment.getExternalStorageState();
        return (state != null && state.equals(Environment.MEDIA_MOUNTED));
    }


    /**
     * Holds the outcome of the directory choice. lowSpace is set only when neither location could
     * fit requiredSize.
     */
    public static class CacheDir {
        long usableSize; // usable disk space size
        long requiredSize; // on-disk-cache size in your settings
        File dir; // on-disk-cache dir
        boolean internal; // internal or external
        boolean lowSpace; // is free space low?
    }
    /**
     * Returns a files directory, not a cache directory. The external one is used only when
     * requested and storage is mounted, and the internal files directory is used if
     * getExternalFilesDir returns null.
     */
    public static String getDiskCachePath(Context context, boolean external) {
        String cacheDir;
        if (external && isExternalStorageMounted()) {
            File dir = context.getExternalFilesDir("xxx");
            cacheDir = dir != null ? dir.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
        } else {
            cacheDir = context.getFilesDir().getAbsolutePath();
        }
        return cacheDir;
    }

    public static String readAsset(Context context, String f) {
        try {
            String firstChar = File.separator;
            // Asset paths are relative, so one leading separator is stripped.
            f = f.startsWith(firstChar) ? f.substring(firstChar.length()) : f;
            InputStream input = context.getAssets().open(f);
            DataInputStream in = new DataInputStream(input);
            byte[] b = new byte[in.available()];
            in.readFully(b);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(b);
            in.close();
            // Decodes the bytes with the platform default charset. Any exception is printed, and
            // the method then returns null.
            return outputStream.toString();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

}
