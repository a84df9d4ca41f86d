/*
 * Lazily creates a cipher, a JSON serializer and a delimited file serializer for a cache store,
 * keeping each one after it is first built. The Context given to the constructor is passed to the
 * cipher and handed out to the stores.
 */
package com.fast.vpn.base.data;

import android.content.Context;

import com.fast.vpn.base.data.crypto.Cipher2;
import com.fast.vpn.base.data.crypto.ConcealCipher;
import com.fast.vpn.base.data.serializer.DelimitedSerializer;
import com.fast.vpn.base.data.serializer.Serializer;
import com.fast.vpn.base.data.json.GsonSerializer;
import com.fast.vpn.base.data.json.ObjectSerializer;
import com.google.gson.GsonBuilder;

public class CacheBuilder {
    private Context context;
    private Cipher2 cipher;
    private ObjectSerializer spStore;
    private Serializer fileStore;

    public CacheBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Cipher2 getCipher() {
        // A cipher that reports itself unavailable is dropped, so each later call builds and
        // checks a new one, and callers must handle a null result.
        if (cipher == null) {
            cipher = new ConcealCipher(context);
            if (!cipher.isAvailable()) {
                cipher = null;
                return null;
            }
        }
        return cipher;
    }

    public ObjectSerializer getSpStore() {
        if (spStore == null) {
            spStore = new GsonSerializer(new GsonBuilder().serializeNulls().create());
        }
        return spStore;
    }

    /**
     * 创建文件存储数据格式
     */
    public Serializer getFileStore() {
        if (fileStore == null) {
            fileStore = new DelimitedSerializer();
        }
        return fileStore;
    }
}
