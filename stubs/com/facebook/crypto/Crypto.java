// Working replacement for Conceal's Crypto (Conceal's native library can't load on a desktop
// JVM): AES/GCM via javax.crypto under the key chain's key. Output is a random 12-byte IV
// followed by the ciphertext and tag; the entity name is the associated data, so decrypting
// with another entity, another key or altered bytes throws.
package com.facebook.crypto;

import com.facebook.crypto.keychain.KeyChain;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final KeyChain keyChain;

    public Crypto(KeyChain keyChain) {
        this.keyChain = keyChain;
    }

    /**
     * Checks only that the JVM offers AES/GCM, where Conceal checks that its native library
     * loaded, so this is true on any standard JVM.
     */
    public boolean isAvailable() {
        try {
            Cipher.getInstance(TRANSFORMATION);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    public byte[] encrypt(byte[] plainText, Entity entity) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyChain.getCipherKey(), "AES"),
                new GCMParameterSpec(TAG_BITS, iv));
        cipher.updateAAD(entity.getBytes());
        byte[] sealed = cipher.doFinal(plainText);
        // No version or cipher-id header comes before the IV, unlike Conceal's format, so bytes
        // sealed by the real library don't decrypt here, nor the reverse.
        byte[] out = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return out;
    }

    public byte[] decrypt(byte[] cipherText, Entity entity) throws GeneralSecurityException {
        if (cipherText == null || cipherText.length < IV_LENGTH + TAG_BITS / 8) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyChain.getCipherKey(), "AES"),
                new GCMParameterSpec(TAG_BITS, cipherText, 0, IV_LENGTH));
        cipher.updateAAD(entity.getBytes());
        return cipher.doFinal(cipherText, IV_LENGTH, cipherText.length - IV_LENGTH);
    }
}
