// Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV), whose native library can't load on a desktop
// JVM. A working replacement with the members MMKVStore uses: each instance id keeps its values in
// a properties file under the app's files dir ("mmkv/<id>"), written on every encode, so a new
// instance (or a new process) with the same id reads them back.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static File rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        instances.clear();
        return rootDir.getAbsolutePath();
    }

    /**
     * The mode is ignored: the file is read once and kept in memory, so another process's writes
     * go unseen, unlike MMKV's MULTI_PROCESS_MODE, which shares changes across processes.
     */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = instances.get(mmapID);
        if (kv == null) {
            kv = new MMKV(new File(rootDir, mmapID));
            instances.put(mmapID, kv);
        }
        return kv;
    }

    private synchronized boolean put(String key, String value) {
        values.setProperty(key, value);
        try (FileOutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private synchronized String get(String key) {
        return values.getProperty(key);
    }

    public boolean encode(String key, long value) {
        return put(key, Long.toString(value));
    }

    public boolean encode(String key, int value) {
        return put(key, Integer.toString(value));
    }

    public boolean encode(String key, boolean value) {
        return put(key, Boolean.toString(value));
    }

    /**
     * A null value makes Properties throw NullPointerException here, while MMKV removes the key.
     */
    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public long decodeLong(String key, long defaultValue) {
        String v = get(key);
        try {
            return v == null ? defaultValue : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        String v = get(key);
        try {
            return v == null ? defaultValue : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = get(key);
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public String decodeString(String key, String defaultValue) {
        String v = get(key);
        return v == null ? defaultValue : v;
    }
}
