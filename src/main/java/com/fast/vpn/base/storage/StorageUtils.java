package com.fast.vpn.base.storage;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.fast.vpn.base.app.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 存储工具类
 */
public class StorageUtils {

    /**
     * 获取路径
     *
     * @param preferExternal if true , will choose external path first
     */
    public static String getFilesDirPath(Context context, boolean preferExternal) {
        String dir = null;
        if (preferExternal && isExternalStorageMounted()) {
            File extDir = context.getExternalFilesDir("xxx");
            if (extDir != null) {
                dir = extDir.getAbsolutePath();
            }
        }
        if (dir == null) {
            dir = context.getFilesDir().getAbsolutePath();
        }

        return dir;
    }

    /**
     * 创建缓存目录
     *
     * @param context   上下文
     * @param preferDir 指定缓存目录路径
     * @param rqsSize   要求的大小（KB）
     * @param directory 备用的缓存目录名
     * @return 创建的缓存目录对象
     */
    public static CacheDir createCacheDir(Context context, String preferDir, int rqsSize, String directory) {
        File cacheDir = null;
        // Converts the KB request to bytes in long arithmetic, so a large int rqsSize cannot
        // overflow. For example, 2048 KB becomes 2097152 bytes.
        long rqs = rqsSize * 1024L;
        boolean createdPrefer = true;
        CacheDir cacheDirectory = new CacheDir();
        cacheDirectory.requestedSize = rqs;
        // 首选的文件夹地址
        if (!TextUtils.isEmpty(preferDir)) {
            // 创建缓存目录
            cacheDir = new File(preferDir);
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                // 取小值
                rqs = Math.min(rqs, getFreeSpace(cacheDir));
                cacheDirectory.usableSize = rqs;
                cacheDirectory.file = cacheDir;
            } else {
                createdPrefer = false;
            }
        } else {
            createdPrefer = false;
        }

        // The fallback gets rqs in bytes, not KB. If neither directory nor preferDir is given, the
        // child path may be the string "null".
        if (!createdPrefer) {
            // 首选目录不可用，选择缓存目录
            return chooseCacheDir(context, !TextUtils.isEmpty(directory)
                    ? directory : preferDir, rqs);
        }

        return cacheDirectory;
    }

    // 选择缓存目录
    public static CacheDir chooseCacheDir(Context context, String directory, long rqs) {
        File internalDir = null;
        File externalDir = null;
        long internalFreeSpace = 0;
        long externalFreeSpace = 0;
        // 是否包含外部存储
        boolean hasExternal = isExternalStorageMounted();
        if (hasExternal) {
            externalDir = StorageUtils.getExternalCacheDir(context);

            // 检测文件夹是否存在
            if (!externalDir.exists()) {
                externalDir.mkdirs();
            }
            // 获取外部存储容量
            externalFreeSpace = getFreeSpace(externalDir);
        }

        CacheDir cacheDirectory = new CacheDir();
        cacheDirectory.requestedSize = rqs;
        boolean isInternalCache = false;

        // preference, external first, internal second
        if (externalDir != null && externalFreeSpace >= rqs) {
            // If the external directory is valid and the available space is
            // enough, just use the external directory.
            cacheDirectory.usableSize = rqs;
            cacheDirectory.lowSpace = false;
        } else {
            // If not, consider the internal directory.
            internalDir = context.getCacheDir();
            internalFreeSpace = getFreeSpace(internalDir);
            // When neither volume can hold rqs, the one with more free space is taken and lowSpace
            // is set. On a tie the external side wins, unless it is unmounted, in which case the
            // internal side is taken.
            if (internalFreeSpace < rqs) {
                // if the internal space is insufficient, use the one having
                // more space currently.
                if (externalDir == null || internalFreeSpace > externalFreeSpace) {
                    isInternalCache = true;
                    cacheDirectory.usableSize = internalFreeSpace;
                } else {
                    cacheDirectory.usableSize = externalFreeSpace;
                }
                cacheDirectory.lowSpace = true;
            } else {
                isInternalCache = true;
                cacheDirectory.usableSize = rqs;
                cacheDirectory.lowSpace = false;
            }
        }
        // Only this flag decides which of internalDir and externalDir is dereferenced below. It is
        // set to true only on paths that assign internalDir.
        cacheDirectory.internal = isInternalCache;

        if (isInternalCache) {
            // to internal
            cacheDirectory.file = new File(internalDir.getPath()
                    + File.separator + directory);
        } else {
            // to external
            cacheDirectory.file = new File(externalDir.getPath()
                    + File.separator + directory);
        }
        // Failing to create the directory is only logged. Callers still receive a CacheDir whose
        // file may not exist.
        if (!cacheDirectory.file.exists() && !cacheDirectory.file.mkdirs()) {
            Logger.e("can not create directory for: " + cacheDirectory.file);
        }

        return cacheDirectory;
    }

    // 缓存目录
    public static class CacheDir {
        // 缓存目录
        File file;
        long usableSize;
        long requestedSize;
        // 是否是内部存储
        boolean internal = false;
        // 存储空间不足
        boolean lowSpace = false;
    }

    // 获取外部缓存目录
    @TargetApi(8)
    public static File getExternalCacheDir(Context context) {
        // On older releases, or when the platform returns null, this falls back to the
        // conventional path under shared storage. That path is not created here.
        if (SdkVersions.isFroyoOrLater()) {
            File dataDir = context.getExternalCacheDir();
            if (dataDir != null) {
                return dataDir;
            }
        }

        // Before Froyo or the external cache dir was unavailable
        // /Android/data/<application package>/cache/
        File result = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/Android/data/" + context.getPackageName()
                + "/cache/");

        return result;
    }

    /**
     * @param path file
     * @return size in bytes
     */
    @TargetApi(9)
    public static long getTotalSize(File path) {
        // -1 is returned for a null path. Before Gingerbread a missing path gives 0 rather than
        // -1.
        long size = -1;

        if (path == null) {
            return size;
        }

        if (SdkVersions.isGingerbreadOrLater()) {
            // From Gingerbread
            size = path.getTotalSpace();
        } else {
            // Before Gingerbread
            if (!path.exists()) {
                return 0;
            }
            StatFs stats = new StatFs(path.getPath());
            // The block count is widened to long before multiplying, so large volumes do not
            // overflow int. For example, 1000000 blocks of 4096 bytes is 4096000000 bytes.
            long total = (long) stats.getBlockCount() * (long) stats.getBlockSize();
            size = total;
        }

        return size;
    }

    /**
     * @param path file
     * @return size in bytes
     */
    @TargetApi(9)
    public static long getUsedSpace(File path) {
        long size = -1;

        if (path == null) {
            return size;
        }

        if (SdkVersions.isGingerbreadOrLater()) {
            // From Gingerbread
            size = path.getTotalSpace() - path.getUsableSpace();
        } else {
            // Before Gingerbread
            if (!path.exists()) {
                // Unlike getTotalSize and getFreeSpace, a missing path here yields -1, not 0.
                return -1;
            }
            StatFs stats = new StatFs(path.getPath());
            // Used space is counted as blocks not available to this app, so reserved blocks count
            // as used.
            size = (long) stats.getBlockSize()
                    * ((long) stats.getBlockCount() - stats.getAvailableBlocks());
        }

        return size;
    }

    /**
     * @param path file
     * @return size in bytes
     */
    @TargetApi(9)
    public static long getFreeSpace(File path) {
        long size = -1;

        if (path == null) {
            return size;
        }

        if (SdkVersions.isGingerbreadOrLater()) {
            // From Gingerbread
            size = path.getUsableSpace();
        } else {
            // Before Gingerbread
            if (!path.exists()) {
                return 0;
            }
            StatFs stats = new StatFs(path.getPath());
            // Before Gingerbread, this counts only blocks available to non-root users, which
            // matches getUsableSpace on later releases.
            size = (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
        }

        return size;
    }

    /**
     * 检测外部存储是否存在
     */
    private static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state != null && state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 读取 assets 文件
     *
     * @return 文件内容，读取失败时为 null
     */
    public static String readAssetFile(Context context, String fileName) {
        String result = null;
        try {
            String prefix = File.separator;
            if (fileName.startsWith(prefix)) {
                // Asset paths are relative to the assets root, so a leading separator is stripped
                // before open.
                fileName = fileName.substring(prefix.length());
            }
            InputStream is = context.getAssets().open(fileName);
            DataInputStream dis = new DataInputStream(is);
            // The buffer is sized from available(), which relies on the asset stream reporting its
            // full remaining length.
            byte[] buffer = new byte[dis.available()];
            dis.readFully(buffer);
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            bao.write(buffer);
            // The stream is closed only on success. Any failure, including a null fileName, is
            // caught, and the method returns null.
            dis.close();
            // This decodes with the platform default charset.
            result = bao.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
