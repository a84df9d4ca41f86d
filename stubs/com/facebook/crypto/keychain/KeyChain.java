// Working replacement for Conceal's KeyChain (Conceal's native library can't load on a desktop
// JVM): the source of the cipher key.
package com.facebook.crypto.keychain;

/**
 * Only getCipherKey; Conceal's KeyChain also gives IVs and a MAC key and can destroy keys.
 */
public interface KeyChain {
    byte[] getCipherKey();
}
