/*
 * Supplies the context and lazily builds what StorageCache needs: an AndroidCrypto cipher, a
 * Gson-backed JSON codec that keeps null fields, and a type-tagging serializer. The codec and
 * serializer are built on first request and reused afterwards.
 */
package com.telsavio.telsavio.storage;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.telsavio.telsavio.crypto.AndroidCrypto;
import com.telsavio.telsavio.crypto.CryptoProvider;
import com.telsavio.telsavio.gson.GsonSerializer;
import com.telsavio.telsavio.gson.JsonCodec;
import com.telsavio.telsavio.serializer.Serializer;
import com.telsavio.telsavio.serializer.TypeTaggingSerializer;

public class StorageProvider {
    private Context context;
    private CryptoProvider cipher;
    private JsonCodec serializer;
    private Serializer store;


    public StorageProvider(Context context) {
        this.context = context;
    }
    public Context getContext() {
        return context;
    }

    public CryptoProvider getCipher() {
        // An unavailable cipher is not kept, so each call builds and probes a new AndroidCrypto
        // and keeps returning null until one reports available.
        if (cipher == null) {
            cipher = new AndroidCrypto(context);
            if (!cipher.isAvailable()) {
                cipher = null;
                return null;
            }
        }

        return cipher;
    }

    public JsonCodec getSerializer() {
        if (serializer==null) {
            serializer = new GsonSerializer(new GsonBuilder().serializeNulls().create());
        }
        return serializer;
    }

    public Serializer getStore() {
        if (store == null) {
            store = new TypeTaggingSerializer();
        }
        return store;
    }
}
