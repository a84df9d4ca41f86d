package com.telsavio.telsavio.crypto;

/**
 * Encrypts and decrypts strings under a named key; both directions use Base64 text.
 */
public interface CryptoProvider {
  /**
   * Returns if the Crypto library is available on the platform
   */
  boolean isAvailable();

  String decrypt(String key, String cipherText) throws Exception;

  String encrypt(String key, String plainText) throws Exception;
}
