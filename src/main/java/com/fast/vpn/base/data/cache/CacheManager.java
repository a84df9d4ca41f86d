package com.fast.vpn.base.data.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.cache.DiskCache;
import com.fast.vpn.base.storage.StorageUtils;
import com.fast.vpn.base.app.Logger;

import java.io.File;

/**
 * A simple key-value store that operates on top of a file cache.
 */
public class CacheManager {

	private static final int SIZE_FACTOR = 2;
	/**
	 * 8 << 20 is 8388608 bytes; the internal cache gets half of this as its floor.
	 */
	private static final long DEFAULT_MIN_SIZE = 8 << 20; // 8 mb

	/**
	 * Null until init opens a cache; while null, getters return defaults and puts return false.
	 */
	private static DiskCache store;
	private static final String DIR_NAME = "persistance_cache";

	private static final String TAG = "CacheManager";

	/**
	 *  Returns an `int` for the provided key, or 0 if the stored value can't be parsed.
	 */
	static public int getInt(String key) {
		return getInt(key, 0);
	}

	public static boolean saveKey(String key) {
		if (store != null && !TextUtils.isEmpty(key)) {
			try {
				if (store.remove(key)) {
					Logger.i(TAG, key + " write FileCache success");
					return true;
				}
				Logger.w(TAG, key + " write FileCache failed");
			} catch (Throwable t) {
				Logger.e(TAG, key + " write FileCache exception ", t);
			}
		}
		return false;
	}

	public static void clear() {
	    if(store == null) {
	        return;
        }

	    store.clear();
    }

	/**
	 *  Reports whether the key has an entry.
	 */
	static public boolean contains(String key) {
		return store != null && store.get(key) != null;
    }

	/**
	 *  Returns the stored `String` for the provided key, cast to `T`.
     */
	static public <T> T get(String key) {
		return (T) getString(key);
	}

	/**
	 *  Returns a `bool` for the provided key, or `defValue` if the store isn't open.
     */
	static public boolean getBoolean(String key, boolean defValue) {
	    if(store == null) {
	        return defValue;
        }

		final String result = getString(key);
		try {
			// Boolean.valueOf never throws: any text other than "true", in any case, gives false.
			return Boolean.valueOf(result);
        } catch (Throwable e){
			e.printStackTrace();
			return defValue;
        }
	}

	static public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	static public double getDouble(String key) {
		return getDouble(key, 0.0);
	}

	static public double getDouble(String key, double defValue) {
	    if(store == null) {
	        return defValue;
        }

		final String result = getString(key);
		try {
			return Double.valueOf(result);
        } catch (Throwable e){
			e.printStackTrace();
        }

		return defValue;
	}

	static public int getInt(String key, int defValue) {
	    if(store == null) {
	        return defValue;
        }
        final String result = getString(key);

		try {
			// Integer.valueOf throws on empty or non-numeric text, which maps to defValue.
			return Integer.valueOf(result);
        } catch (Throwable e){
			e.printStackTrace();
			return defValue;
        }
	}

	/**
	 *  Returns the `String` stored for the provided key, or an empty `String` if the store
	 *  isn't open.
     */
    static public String getString(String key) {
        return getString(key, "");
    }

    static public String getString(String key, String defValue) {
	    if(store == null) {
	        return defValue;
        }

		final String value = store.get(key);
		return value == null ? defValue : value;
	}

	private static void configureFileCache(File cacheFilePath, String cacheFileName, int sizeFactor,
										   long minimumSizeByte) {
		final StatFs statFs = new StatFs(cacheFilePath.getPath());

		final long totalSpace;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			final long blockSize = statFs.getBlockSizeLong();
			final long blockNum = statFs.getBlockCountLong();

			totalSpace = blockSize * blockNum;
		} else {
			final long blockSize = statFs.getBlockSize();
			final long blockNum = statFs.getBlockCount();
			totalSpace = blockSize * blockNum;
		}

		final long maxSizeByte;
		// The limit is total volume bytes * sizeFactor / 1024, floored at minimumSizeByte. A 32
		// GiB volume with factor 2 gives 67108864 bytes, 64 MiB.
		if ((totalSpace * sizeFactor / 1024) < minimumSizeByte) {
            maxSizeByte = minimumSizeByte;
        } else {
            maxSizeByte = totalSpace * sizeFactor / 1024;
        }

		String cacheFilePathName = cacheFilePath + File.separator + cacheFileName;
		Logger.d(TAG, "cache file parameters - size: " + maxSizeByte + " " + "path: " + cacheFilePathName);
		// From 1 TiB with factor 2 the limit passes Integer.MAX_VALUE; setupCacheDirs catches and
		// logs this and keeps the previous store.
		if (maxSizeByte > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("maxSize exceeds the FileCache size limit!");
		}

		openFileCache(cacheFilePathName, maxSizeByte);
	}

	/**
	 * Opens the file cache.
     */
	public static void init(Context context) {
		// Call this before any get or put.
		setupCacheDirs(context, DIR_NAME, SIZE_FACTOR, DEFAULT_MIN_SIZE);
	}

	private static void openFileCache(String cacheFileName, long maxBytes) {
		if (maxBytes > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("maxSize exceeds the FileCache size limit!");
		}

		try {
			// An exception leaves any store opened earlier unchanged.
			store = DiskCache.open(new File(cacheFileName), maxBytes, Integer.MAX_VALUE);
			if (store == null) {
				Logger.w(TAG, "FileCache open failed " + cacheFileName + " " + maxBytes);
			} else {
				Logger.i(TAG, "FileCache open success " + cacheFileName + " " + maxBytes);
			}
		} catch (Exception error) {
			Logger.e(TAG, "FileCache open error " + cacheFileName + " " + maxBytes, error);
		}
	}

	/**
	 * Setup cache directories.
	 * Will try to setup external cache dir if it's available and internal cache dir.
	 */
	private static void setupCacheDirs(Context context, String cacheFileName, int sizeFactor, long minimumSizeByte) {
		// Both directories are tried in turn; when both open, the internal one, assigned last,
		// becomes the store.
		try {
			// 应用私有
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				final File cacheDir = StorageUtils.getExternalCacheDir(context);
				configureFileCache(cacheDir, cacheFileName, sizeFactor, minimumSizeByte);
			}
		} catch (Exception e) {
			Logger.e(TAG, "getData external cache dir error ", e);
		}

		try {
			if (context.getCacheDir() != null) {
				// 应用私有
				final File cacheDir = context.getCacheDir();
				// The internal cache uses half the factor and floor: factor 1, 4 MiB minimum.
				configureFileCache(cacheDir, cacheFileName, sizeFactor / 2, minimumSizeByte / 2);
			}
		} catch (Exception e) {
			Logger.e(TAG, "getData internal cache dir error ", e);
		}
	}

	/**
	 * Puts an `int` in the store with the associated key.
	 */
	static public boolean putInt(String key, int value) {
		if (store != null && !TextUtils.isEmpty(key)) {
			try {
				if (putString(key, String.valueOf(value))) {
					Logger.i(TAG, key + " write FileCache success");
					return true;
				}
				Logger.w(TAG, key + " write FileCache failed");
			} catch (Throwable t) {
				t.printStackTrace();
				Logger.e(TAG, key + " write FileCache exception ", t);
			}
		}
		return false;
	}

	/**
	 * Puts an `double` in the store with the associated key.
	 */
	static public boolean putDouble(String key, double v) {
		if (store != null && !TextUtils.isEmpty(key)) {
			try {
				if (putString(key, String.valueOf(v))) {
					Logger.i(TAG, key + " write FileCache success");
					return true;
				}
				Logger.w(TAG, key + " write FileCache failed");
			} catch (Throwable t) {
				t.printStackTrace();
				Logger.e(TAG, key + " write FileCache exception ", t);
			}
		}
		return false;
	}

	/**
	 * Put a `Object` in the store with the associated key.
	 */
	static public <T> boolean putObject(String key, T transformValue) {
		return putString(key, String.valueOf(transformValue));
	}

	/**
	 * Puts a `bool` in the store with the associated key.
	 */
	static public boolean putBoolean(String key, boolean bool) {
		if (store != null && !TextUtils.isEmpty(key)) {
			try {
				if (putString(key, String.valueOf(bool))) {
					Logger.i(TAG, key + " write FileCache success");
					return true;
				}
				Logger.w(TAG, key + " write FileCache failed");
			} catch (Throwable t) {
				t.printStackTrace();
				Logger.e(TAG, key + " write FileCache exception ", t);
			}
		}
		return false;
	}

	/**
	 * Puts a `String` in the store with the associated key.
	 */
	static public boolean putString(String key, @NonNull String value) {
		// A null value is refused with false despite @NonNull; store exceptions are logged, not
		// thrown.
		if (store != null && !TextUtils.isEmpty(key) && value != null) {
			try {
				if (store.put(key, value)) {
					Logger.i(TAG, key + " write FileCache success");
					return true;
				}
				Logger.w(TAG, key + " write FileCache failed");
			} catch (Throwable t) {
				Logger.e(TAG, key + " write FileCache exception ", t);
			}
		}
		return false;
	}
}
