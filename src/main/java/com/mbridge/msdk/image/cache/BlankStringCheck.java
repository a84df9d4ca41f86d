/*
 * Provides a null-safe test for strings that are empty or only whitespace.
 */
package com.mbridge.msdk.image.cache;

/**
 * 检查字符串是否为空
 */
public final class BlankStringCheck {

    /**
     * 检查字符串是否为null或只包含空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
