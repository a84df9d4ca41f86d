/*
 * Computes HMAC-MD5 of a string or a byte array under a UTF-8 encoded string key and returns the
 * 16-byte result as 32 lowercase hex characters. Both methods share the same key setup and hex
 * encoding. They differ only in input type and in how empty input is treated. A caught algorithm,
 * key or encoding exception is printed and gives null.
 */
package com.github.shadowsocks.util.security;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("ALL")
public class HmacUtils {
    private final static String ALGORITHM = "HmacMD5";

    @Nullable
    public static String hmacMd5String(@Nullable String message, @Nullable String key) {
        // A null or empty message or key returns null instead of a MAC of empty input.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("utf-8"), ALGORITHM);
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(secretKeySpec);
            byte[] bts = mac.doFinal(message.getBytes("utf-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bts.length; i++) {
                // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff" instead
                // of a sign-extended "ffffffff".
                String tmp = Integer.toHexString(0xff & bts[i]);
                // toHexString drops leading zeros, so byte 0x0a gives "a" and is padded to "0a",
                // keeping two characters per byte.
                if (tmp.length() == 1) {
                    sb.append('0');
                }
                sb.append(tmp);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static String hmacMd5Bytes(@Nullable byte[] message, @Nullable String key) {
        // Unlike hmacMd5String, an empty array is accepted and hashed; only null is rejected, and
        // the key must still be non-empty.
        if (message == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("utf-8"), ALGORITHM);
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(secretKeySpec);
            byte[] bts = mac.doFinal(message);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bts.length; i++) {
                String tmp = Integer.toHexString(0xff & bts[i]);
                if (tmp.length() == 1) {
                    sb.append('0');
                }
                sb.append(tmp);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
