/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key built from a bundled raw
 * resource. loadKey reads that resource, turns the low bits of its bytes into hex digits and
 * passes the result to KeyDerivation. decrypt and encrypt call loadKey again on each use. Any
 * failure is printed and turned into a null result.
 */
package com.telsavio.telsavio.security;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.github.shadowsocks.util.security.KeyDerivation;
import com.telsavio.telsavio.R;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.RandomStringUtils;

public class PayloadCipher {


    /**
     * Any exception is caught and gives null, whether from a null key, a wrong IV length or bad
     * padding, so callers must check the result.
     */
    @WorkerThread
    public static String decrypt(Context context, String iv, byte[] bytes) {
        try {
            byte[] keyBytes = loadKey(context);
            // For AES-CBC, iv.getBytes() must give exactly 16 bytes, such as a 16-character
            // alphanumeric string from generateRandomString. Other lengths fail at init and the
            // method returns null.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            // The decrypted bytes are decoded with the platform default charset, matching the
            // val.getBytes() call in encrypt.
            return new String(cipher.doFinal(bytes));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    @Nullable
    @WorkerThread
    public static byte[] encrypt(Context context, String iv, String val) {
        try {
            byte[] keyBytes = loadKey(context);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

            return cipher.doFinal(val.getBytes());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    @Nullable
    @WorkerThread
    public static byte[] loadKey(Context context) {
        byte[] raw = readKeyResource(context);
        if (raw == null) {
            return null;
        }

        // each group of four bytes gives one hex digit from their lowest bits
        final StringBuilder sb = new StringBuilder();
        int len = raw.length;
        // Drops any trailing partial group: 10 bytes become 8, which gives two hex digits.
        len = len - len % 4;
        for (int cur = 0; cur < len; cur += 4) {
            // For example, low bits 1, 0, 1, 1 give "1011", which is 11 and appends "b".
            String bits = "" + (raw[cur] & 1) + (raw[cur + 1] & 1) + (raw[cur + 2] & 1) + (raw[cur + 3] & 1);
            sb.append(Integer.toString(Integer.parseInt(bits, 2), 16));
        }
        // The key is the bytes of the string KeyDerivation returns; AES needs 16, 24 or 32 of
        // them, or init fails.
        return KeyDerivation.derive(sb.toString()).getBytes();
    }

    /**
     * Sixteen characters match the 16-byte IV that the methods here need.
     */
    public static String generateRandomString() {
        return RandomStringUtils.randomAlphanumeric(16);
    }

    @Nullable
    private static byte[] readKeyResource(Context context) {
        Resources resources = context.getResources();
        InputStream inputStream = null;
        byte[] bytes = null;
        try {
            inputStream = resources.openRawResource(R.raw.zzxy);
            bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        } finally {
            // The stream is closed in finally whether or not reading failed; errors on close are
            // only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        return bytes;
    }
}
