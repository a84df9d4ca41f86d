// Working replacement for Conceal's CryptoConfig (Conceal's native library can't load on a
// desktop JVM): the key size to use.
package com.facebook.crypto;

public enum CryptoConfig {
    /**
     * Only KEY_256; Conceal also offers KEY_128.
     */
    KEY_256(32);

    public final int keyLength;

    CryptoConfig(int keyLength) {
        this.keyLength = keyLength;
    }
}
