/*
 * Routes cache records by key prefix: keys starting with "file" go to CacheManager and keys
 * starting with "sp" go to SharedPrefsStore. Other keys are rejected by put and treated as absent
 * elsewhere. Writing turns the value into JSON, may encrypt it under the key, and wraps it in a
 * header from the file serializer. Reading parses that header, decrypts when it is flagged, then
 * deserializes using the spec. The cipher is fetched once in the constructor, so if it is
 * unavailable then, encrypted reads and writes fail for this instance.
 */
package com.fast.vpn.base.data;

import android.text.TextUtils;
import android.util.Base64;

import com.fast.vpn.base.data.crypto.Cipher2;
import com.fast.vpn.base.data.serializer.Serializer;
import com.fast.vpn.base.data.json.ObjectSerializer;
import com.fast.vpn.base.data.cache.CacheManager;
import com.fast.vpn.base.data.cache.SharedPrefsStore;

public class DefaultCacheStore implements CacheStore {
    private Cipher2 cipher;
    private ObjectSerializer spStore;
    private Serializer fileStore;
    private CacheBuilder builder;

    DefaultCacheStore(CacheBuilder builder) {
        this.builder = builder;
        this.spStore = builder.getSpStore();
        this.fileStore = builder.getFileStore();
        this.cipher = builder.getCipher();
    }

    /**
     * put value data
     */
    @Override
    public <T> boolean put(String key, T value, boolean encrypt) {
        // The prefix decides where the record is stored, so a key without one is an error here,
        // not a silent false.
        if(TextUtils.isEmpty(key) || !(key.startsWith("file") || key.startsWith("sp"))){
            throw new IllegalArgumentException("key cannot be empty, and must start with \"sp\" or \"file\". Please check the notes in YoloCacheConstants.java");
        }
        String text = spStore.toJson(value);
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (encrypt) {
            // An encrypted write fails with false when no cipher exists; it never falls back to
            // storing plain text.
            if (cipher == null) {
                return false;
            }
            try {
                text = cipher.encrypt(key, text);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // The serializer gets the encrypt flag and the original value along with the text, so the
        // header can carry the flag that get later reads back through parseHeader.
        text = fileStore.serialize(encrypt, text, value);
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (key.startsWith("file")) {
            return CacheManager.putString(key, text);
        } else if (key.startsWith("sp")) {
            return SharedPrefsStore.putValue(builder.getContext(), key, text);
        }
        return false;
    }


    @Override
    public <T> T getOrDefault(String key, T defValue) {
        // A null stored value and a failed read are handled the same way: both give defValue.
        T t = get(key);
        return t == null ? defValue : t;
    }

    /**
     * Decodes plain Base64 and then JSON, with no decryption step. It returns null whenever no
     * cipher existed at construction, and new String uses the platform default charset.
     */
    public <T> T decodeValue(String value, Class clazz) {
        if (cipher == null) {
            return null;
        }
        String json;
        try {
            byte[] bytes = Base64.decode(value.getBytes(), Base64.DEFAULT);
            json = new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            return spStore.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns "" when there is no cipher or when encoding throws. Base64.DEFAULT puts line breaks
     * into long output.
     */
    public <T> String encodeValue(T object) {
        if (cipher == null) {
            return "";
        }
        String value = spStore.toJson(object);
        String result = "";
        try {
            result = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean contains(String key) {
        // Unlike get, a null key throws NullPointerException here and in delete.
        if (key.startsWith("file")) {
            return CacheManager.contains(key);
        } else if (key.startsWith("sp")) {
            return SharedPrefsStore.contains2(builder.getContext(), key);
        }
        return false;
    }

    @Override
    public boolean delete(String key) {
        if (key.startsWith("file")) {
            return CacheManager.saveKey(key);
        } else if (key.startsWith("sp")) {
            return SharedPrefsStore.remove2(builder.getContext(), key);
        }
        return false;
    }

    /**
     * 获取缓存数据
     */
    @Override
    public <T> T get(String key) {
        T value = null;
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        String text = null;
        if (key.startsWith("file")) {
            text = CacheManager.getString(key);
        } else if (key.startsWith("sp")) {
            text = SharedPrefsStore.getValue(builder.getContext(), key);
        }
        // A missing or empty record gives null.
        if (!TextUtils.isEmpty(text)) {
            CacheSpec cacheData = fileStore.parseHeader(text);
            if (cacheData == null) {
                return value;
            }
            if (cacheData.encrypted) {
                if (cipher == null) {
                    return value;
                }
                try {
                    // The key is passed to decrypt just as it was to encrypt in put.
                    text = cipher.decrypt(key, cacheData.cipherText);
                } catch (Exception e) {
                    e.printStackTrace();
                    return value;
                }
            } else {
                text = cacheData.cipherText;
            }
            try {
                // A deserialization failure is only logged, and the method returns null.
                value = spStore.deserialize(text, cacheData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
