/*
 * Encrypts and decrypts strings with the Conceal library, using a 256-bit key kept in a
 * SharedPreferences-backed key chain. The alias becomes a Conceal Entity bound into the
 * ciphertext, so decrypt only succeeds with the same alias used to encrypt. Ciphertext is carried
 * as unwrapped Base64 so it can be stored as a plain string.
 */
package com.fast.vpn.base.data.crypto;

import android.content.Context;
import android.util.Base64;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.facebook.crypto.keychain.KeyChain;

/**
 * A class used to encrypt and decrypt a String using Facebook's Conceal library.
 */
public class ConcealCipher implements Cipher2 {

    private final Crypto crypto;

    /**
     * Constructors chain from context to key chain to Crypto, so every instance ends up holding
     * one Crypto.
     */
    public ConcealCipher(Context context) {
        this(new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256));
    }

    @Override
    public boolean isAvailable() {
        return crypto.isAvailable();
    }

    @Override
    public String decrypt(String alias, String cipherText) throws Exception {
        Entity e = Entity.create(alias);
        // The text must be unwrapped Base64 as produced by encrypt; both directions use the
        // platform default charset for the plaintext bytes.
        byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
        byte[] res = crypto.decrypt(data, e);
        return new String(res);
    }

    @Override
    public String encrypt(String alias, String plaintText) throws Exception {
        Entity e = Entity.create(alias);
        byte[] res = crypto.encrypt(plaintText.getBytes(), e);
        return Base64.encodeToString(res, Base64.NO_WRAP);
    }

    protected ConcealCipher(KeyChain keyChain) {
        this(AndroidConceal.get().createDefaultCrypto(keyChain));
    }

    protected ConcealCipher(Crypto crypto) {
        this.crypto = crypto;
    }
}
