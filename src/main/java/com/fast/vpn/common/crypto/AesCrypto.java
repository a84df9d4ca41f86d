/*
 * Passes each call unchanged to AesUtils and adds no logic of its own. encrypt and decrypt take
 * the IV string as an argument, so a caller must keep the IV used to encrypt in order to read the
 * bytes back.
 */
package com.fast.vpn.common.crypto;

import android.content.Context;

import com.github.shadowsocks.util.crypto.AesUtils;

/**
 * The app's names for AesUtils (AES/CBC/PKCS5 with the shared key; the IV is a 16-char string).
 */
public class AesCrypto {

    public static String generateRandomKey() {
        return AesUtils.generateRandomString();
    }

    public static byte[] encrypt(Context context, String iv, String data) {
        return AesUtils.encrypt(context, iv, data);
    }

    public static String decrypt(Context context, String iv, byte[] data) {
        return AesUtils.decrypt(context, iv, data);
    }

    public static byte[] deriveKey(Context context) {
        return AesUtils.deriveKey(context);
    }
}
