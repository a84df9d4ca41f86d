/*
 * Implements CryptoProvider on top of Conceal's Crypto, with the public constructor building a
 * 256-bit key chain backed by SharedPreferences and passing it through the protected constructors.
 * encrypt turns the plaintext bytes into Base64 without line breaks and decrypt reverses those
 * steps. The key string becomes the Entity bound to the ciphertext, so text can only be decrypted
 * with the same key string used to encrypt it.
 */
package com.telsavio.telsavio.crypto;

import android.content.Context;
import android.util.Base64;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.facebook.crypto.keychain.KeyChain;

public class AndroidCrypto implements CryptoProvider {

  private Crypto crypto;

  public AndroidCrypto(Context context) {
    this(new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256));
  }

  protected AndroidCrypto(KeyChain keyChain) {
    this(AndroidConceal.get().createDefaultCrypto(keyChain));
  }

  protected AndroidCrypto(Crypto crypto) {
    this.crypto = crypto;
  }

  @Override
  public boolean isAvailable() {
    return crypto.isAvailable();
  }

  @Override
  public String decrypt(String key, String cipherText) throws Exception {
    Entity entity = Entity.create(key);
    byte[] byteArray = Base64.decode(cipherText, Base64.NO_WRAP);
    byte[] b = crypto.decrypt(byteArray, entity);
    // getBytes in encrypt and this constructor both use the platform default charset, so the round
    // trip returns the original text.
    return new String(b);
  }

  @Override
  public String encrypt(String key, String plainText) throws Exception {
    Entity entity = Entity.create(key);
    byte[] cipherText = crypto.encrypt(plainText.getBytes(), entity);
    return Base64.encodeToString(cipherText, Base64.NO_WRAP);
  }
}
