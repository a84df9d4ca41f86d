/*
 * Cuts the key resource's hex digits down to an AES key length.
 */
package com.github.shadowsocks.util.security;

/**
 * Turns the hex digits read from the key resource into the AES key: the longest AES key length
 * (32, 24 or 16 characters) the digits fill.
 */
public final class KeyDerivation {
    private KeyDerivation() {
    }

    public static String derive(String hexBits) {
        // Tries the lengths longest first. 40 digits give the first 32, 30 digits give the first
        // 24, 20 digits give the first 16, and fewer than 16 digits throw.
        for (int length : new int[]{32, 24, 16}) {
            if (hexBits.length() >= length) {
                return hexBits.substring(0, length);
            }
        }
        throw new IllegalArgumentException("key resource too short: " + hexBits.length() + " digits");
    }
}
