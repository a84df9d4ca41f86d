/*
 * Stores each string value in its own file, named by the hex MD5 of its key, inside one folder
 * that open creates. Every public method is synchronized on the instance, so one DiskCache
 * serialises its own reads and writes, but two instances on the same folder do not coordinate. get
 * refreshes a file's modification time and put trims afterwards, so eviction drops the least
 * recently read or written files first. Eviction counts every file in the folder, not only the
 * ones written here.
 */
package com.telsavio.telsavio.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * String values kept one file per key in a folder, oldest files dropped past the size or count limit.
 */
public class DiskCache {
    private final File directory;
    private final long maxSize;
    private final int maxCount;

    private DiskCache(File directory, long maxSize, int maxCount) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    public static DiskCache open(File directory, long maxSize, int maxCount) throws IOException {
        // Zero or negative limits are refused; otherwise trim would delete every file right after
        // each put.
        if (maxSize <= 0 || maxCount <= 0) {
            throw new IllegalArgumentException("maxSize <= 0 or maxCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskCache(directory, maxSize, maxCount);
    }

    private File fileFor(String key) {
        try {
            // %032x pads the digest to 32 hex digits, so a digest with a leading zero byte still
            // gives a fixed-length name. MD5 must exist on every Java platform, so the catch only
            // satisfies the checked exception.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(directory, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String get(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                // read may return fewer bytes than asked for, so the loop repeats until the buffer
                // is full or the stream ends.
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
        } catch (IOException e) {
            // To callers, a read error looks the same as a missing key.
            return null;
        }
        // Touching the file marks it as recently used, which moves it to the back of trim's
        // eviction order.
        file.setLastModified(System.currentTimeMillis());
        return new String(data, StandardCharsets.UTF_8);
    }

    public synchronized boolean put(String key, String value) throws IOException {
        File file = fileFor(key);
        // Any earlier value for the key is overwritten. The write happens before trim, so the new
        // file counts toward the limits.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        }
        trim();
        // Returns false when trim deleted the new file; for example, with maxSize 100 a 150-byte
        // value removes every file, itself last.
        return file.isFile();
    }

    public synchronized boolean containsKey(String key) {
        return fileFor(key).isFile();
    }

    public synchronized boolean remove(String key) {
        // Returns false both when the key was absent and when the delete failed.
        return fileFor(key).delete();
    }

    public synchronized void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
    }

    private void trim() {
        File[] files = directory.listFiles();
        if (files == null) return;
        // Ascending modification time puts the least recently used files first, so they are
        // deleted first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File file : files) size += file.length();
        int count = files.length;
        // Files are deleted from the oldest until both limits hold. For example, with maxCount 3,
        // maxSize 100 and files of 10, 20, 30 and 40 bytes, the size of 100 is within the limit
        // but the count of 4 is not, so only the oldest file goes, leaving 90 bytes in 3 files.
        for (int i = 0; i < files.length && (size > maxSize || count > maxCount); i++) {
            size -= files[i].length();
            count--;
            files[i].delete();
        }
    }
}
