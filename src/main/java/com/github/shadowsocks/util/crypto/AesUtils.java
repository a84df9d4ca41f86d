/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key rebuilt from a raw app resource.
 * deriveKey reads the resource chosen by CoreConfig, packs the low bit of each byte into hex
 * digits and passes that string to KeyDerivation.derive. encrypt and decrypt call deriveKey on
 * every use and return null when any step throws. generateRandomString supplies 16-character
 * strings for the iv argument.
 */
package com.github.shadowsocks.util.crypto;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.github.shadowsocks.CoreConfig;
import com.github.shadowsocks.util.security.KeyDerivation;

import java.io.InputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.RandomStringUtils;

public class AesUtils {

    @WorkerThread
    public static String decrypt(Context context, String iv, byte[] data) {
        try {
            byte[] key = deriveKey(context);
            // The IV is the string's bytes, so it must encode to exactly 16 bytes; otherwise init
            // throws and null is returned.
            IvParameterSpec secIv = new IvParameterSpec(iv.getBytes());
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, secIv);

            byte[] clearText = cipher.doFinal(data);
            // Uses the platform default charset, matching data.getBytes() in encrypt.
            return new String(clearText);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    @Nullable
    @WorkerThread
    public static byte[] encrypt(Context context, String iv, String data) {
        try {
            byte[] key = deriveKey(context);
            // Same key and IV handling as decrypt, so output decrypts only when the same iv string
            // is passed there.
            IvParameterSpec secIv = new IvParameterSpec(iv.getBytes());
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, secIv);

            return cipher.doFinal(data.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a hex string from the lowest bit of every byte of the key resource, four bits per digit.
     */
    @Nullable
    @WorkerThread
    public static byte[] deriveKey(Context context) {
        byte[] views = readKeyResource(context);
        if (views == null)
            return null;
        int a, b, c, d;
        StringBuilder sb = new StringBuilder();
        // Bytes beyond a multiple of four are ignored; e.g. 10 bytes give keyLen 8 and two hex
        // digits.
        int keyLen = views.length - views.length % 4;
        for (int i = 0; i < keyLen; i += 4) {
            a = views[i] & 0b1;
            b = views[i + 1] & 0b1;
            c = views[i + 2] & 0b1;
            d = views[i + 3] & 0b1;
            // The four low bits form a binary string, e.g. 1,0,1,1 gives "1011", which is 11 and
            // appends "b"; each four resource bytes yield one hex character.
            sb.append(Integer.toString(Integer.parseInt("" + a + b + c + d, 2), 16));
        }
        // The bytes of the derived string become the AES key, so their count must be a valid AES
        // key length or cipher init fails.
        return KeyDerivation.derive(sb.toString()).getBytes();
    }


    public static String generateRandomString() {
        // Returns 16 letters or digits drawn with SecureRandom.
        return RandomStringUtils.random(16, 0, 0, true, true, null, new SecureRandom());
    }


    @Nullable
    private static byte[] readKeyResource(Context context) {
        Resources resources = context.getResources();
        InputStream stream = null;
        try {
            stream = resources.openRawResource(CoreConfig.getKeyResourceId());
            // The buffer is sized from available() and filled by a single read; the finally block
            // closes the stream on success and on failure.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            return buffer;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
