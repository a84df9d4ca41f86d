/*
 * Writes a value by turning it into JSON, optionally encrypting that with the key, wrapping it
 * through the serializer into one string, and storing the string in the CacheManager file cache or
 * in preferences. get reverses these steps: it reads the raw text, parses it into a CacheRecord,
 * decrypts if the record is flagged, then rebuilds the value from the record. The key prefix picks
 * the backend, so a value must be read back under the same key it was written with. The codec,
 * wrapper and cipher are taken from StorageProvider once, at construction.
 */
package com.telsavio.telsavio.storage;

import android.text.TextUtils;

import com.telsavio.telsavio.cache2.CacheManager;
import com.telsavio.telsavio.cache2.PrefsStore;
import com.telsavio.telsavio.crypto.CryptoProvider;
import com.telsavio.telsavio.gson.JsonCodec;
import com.telsavio.telsavio.serializer.Serializer;

public class StorageCache implements KeyValueStore {
    private CryptoProvider cipher;
    private StorageProvider provider;
    private Serializer store;
    private JsonCodec serializer;


    StorageCache(StorageProvider provider) {
        this.provider = provider;
        this.serializer = provider.getSerializer();
        this.store = provider.getStore();
        // Null when device crypto is unavailable; encrypted writes then return false and encrypted
        // records read back as null.
        this.cipher = provider.getCipher();
    }

    @Override
    public <T> boolean put(String key, T value, boolean encrypt) {

        // Example: "sp_token" passes and goes to preferences, "file_list" passes and goes to
        // CacheManager, and "token" throws.
        if (TextUtils.isEmpty(key)||(!key.startsWith(AdCacheStore.spPrefix)&&!key.startsWith(AdCacheStore.filePrefix))) {
            throw new IllegalArgumentException("key cannot be empty, and must start with \"sp\" or \"file\". Please check the notes in TelsavioCacheConstants.java");
        }

        String cipherText;
        boolean encrypted = false;

        String serializerText = serializer.toJson(value);
        if (TextUtils.isEmpty(serializerText)) {
            return false;
        }
        // A plain value is stored as the JSON itself, and encrypted stays false so get reads it
        // back without decrypting.
        if (!encrypt) {
            cipherText = serializerText;
        } else {
            if (cipher == null) {
                return false;
            }
            try {
                // The key is passed to the cipher, so decrypting uses the same key; the same
                // ciphertext read under another key fails.
                cipherText = cipher.encrypt(key, serializerText);
                encrypted = true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
        // The value itself is passed alongside the text, and empty output from the wrapper counts
        // as a failed write with nothing stored.
        String storedText = store.serialize(encrypted, cipherText, value);
        if (TextUtils.isEmpty(storedText)) {
            return false;
        }

        // Checks "file" before "sp"; since the key already passed the prefix check, exactly one
        // branch runs. Errors from the preference write are printed and reported as false.
        if (key.startsWith("file")) {
            return CacheManager.putString(key, storedText);
        } else if (key.startsWith("sp")) {
            try {
                return PrefsStore.putString2(provider.getContext(), key, storedText);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public <T> T getOrDefault(String key, T defaultValue) {
        // A value that fails to decrypt or decode returns the default just as a missing key does,
        // because get returns null in both cases.
        Object objectGetted = get(key);
        if (objectGetted == null) {
            return defaultValue;
        } else {
            return (T)objectGetted;
        }
    }
    @Override
    public boolean contains(String key) {
        // Unlike put and get, this and delete skip the key check: a key with neither prefix gives
        // false, and a null key throws NullPointerException.
        if (key.startsWith("file")) {
            return CacheManager.containsKey(key);
        } else if (key.startsWith("sp")) {
            try {
                return PrefsStore.contains3(provider.getContext(), key);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return false;
    }
    @Override
    public boolean delete(String key) {
        if (key.startsWith("file")) {
            return CacheManager.removeKey(key);
        } else if (key.startsWith("sp")) {
            try {
                return PrefsStore.remove3(provider.getContext(), key);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return false;
    }
    @Override
    public <T> T get(String key) {
        if (TextUtils.isEmpty(key)||(!key.startsWith(AdCacheStore.spPrefix)&&!key.startsWith(AdCacheStore.filePrefix))) {
            throw new IllegalArgumentException("key cannot be empty, and must start with \"sp\" or \"file\". Please check the notes in TelsavioCacheConstants.java");
        }
        String rawString = null;
        if (key.startsWith("file")) {
            rawString = CacheManager.getString(key);
        } else if (key.startsWith("sp")) {
            try {
                rawString = PrefsStore.getString2(provider.getContext(), key);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // A missing key and a preference read error both leave rawString null or empty, so the
        // result is null.
        if (TextUtils.isEmpty(rawString)) {
            return null;
        }
        CacheRecord record = store.deserialize(rawString);

        if (record == null) {
            return null;
        }
        String deText;
        if (record.encrypted) {
            if (cipher == null) {
                return null;
            }
            try {
                deText =  cipher.decrypt(key, record.cipherText);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            deText = record.cipherText;
        }
        Object value = null;
        try {
            // A decoding error is printed and null is returned, which the caller cannot tell apart
            // from a missing key.
            value = serializer.deserialize(deText, record);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T)value;
    }
}
