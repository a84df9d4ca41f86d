// Working replacement for Conceal's SharedPrefsBackedKeyChain (Conceal's native library can't
// load on a desktop JVM): makes a random key of the configured size once and keeps it, Base64,
// in the app's SharedPreferences, so it outlives the process.
package com.facebook.android.crypto.keychain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.keychain.KeyChain;

import java.security.SecureRandom;

public class SharedPrefsBackedKeyChain implements KeyChain {
    private static final String PREFS_NAME = "crypto";
    private static final String CIPHER_KEY = "cipher_key";
    private static final Object LOCK = new Object();

    private final SharedPreferences prefs;
    private final CryptoConfig config;

    public SharedPrefsBackedKeyChain(Context context, CryptoConfig config) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.config = config;
    }

    @Override
    public byte[] getCipherKey() {
        synchronized (LOCK) {
            String stored = prefs.getString(CIPHER_KEY, null);
            if (stored != null) {
                byte[] key = Base64.decode(stored, Base64.NO_WRAP);
                if (key.length == config.keyLength) {
                    return key;
                }
            }
            byte[] key = new byte[config.keyLength];
            new SecureRandom().nextBytes(key);
            prefs.edit().putString(CIPHER_KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
            return key;
        }
    }
}
