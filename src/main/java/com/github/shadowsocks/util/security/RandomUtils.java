/*
 * Builds random lowercase hex strings from one shared SecureRandom.
 */
package com.github.shadowsocks.util.security;

import androidx.annotation.NonNull;

import java.security.SecureRandom;

@SuppressWarnings("ALL")
public class RandomUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 获取长度为len的随机16进制的小写字符串
     */
    @NonNull
    public static String randomHexString(int len) {
        // Lengths below 1 are raised to 1, so randomHexString(0) returns one digit.
        if (len < 1) {
            len = 1;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            // nextInt(16) yields 0 to 15, which toHexString renders as one character, so the
            // result has exactly len characters.
            String result = Integer.toHexString(RANDOM.nextInt(16));
            sb.append(result);
        }
        return sb.toString().toLowerCase();
    }
}
