package com.fast.vpn.base.data.cache.disk;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * A string cache in a directory, one file per key (named by the key's MD5).
 */
public class FileCache {
    private final File directory;
    private final long maxBytes;

    private FileCache(File directory, long maxBytes) {
        this.directory = directory;
        this.maxBytes = maxBytes;
    }

    /**
     * Returns null when the directory can't be created. maxCount is not enforced.
     */
    public static FileCache open(File directory, long maxBytes, int maxCount) {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return null;
        }
        return new FileCache(directory, maxBytes);
    }

    public synchronized boolean put(String key, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxBytes) {
            return false;
        }
        File file = fileFor(key);
        File tmp = new File(directory, file.getName() + ".tmp");
        try {
            Files.write(tmp.toPath(), bytes);
            return tmp.renameTo(file);
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
    }

    /**
     * Returns null when the key has no entry.
     */
    public synchronized String get(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Removes the entry of the key.
     */
    public synchronized boolean saveKey(String key) {
        File file = fileFor(key);
        return !file.exists() || file.delete();
    }

    public synchronized void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(directory, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
