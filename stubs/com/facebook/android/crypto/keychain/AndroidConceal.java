// Working replacement for Conceal's AndroidConceal (Conceal's native library can't load on a
// desktop JVM): hands out Crypto objects over a key chain.
package com.facebook.android.crypto.keychain;

import com.facebook.crypto.Crypto;
import com.facebook.crypto.keychain.KeyChain;

public class AndroidConceal {
    private static final AndroidConceal INSTANCE = new AndroidConceal();

    private AndroidConceal() {
    }

    public static AndroidConceal get() {
        return INSTANCE;
    }

    public Crypto createDefaultCrypto(KeyChain keyChain) {
        return new Crypto(keyChain);
    }
}
