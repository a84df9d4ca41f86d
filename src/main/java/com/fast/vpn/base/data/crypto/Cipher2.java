package com.fast.vpn.base.data.crypto;

/**
 * A interface defining a simple set of encryption methods.
 */
public interface Cipher2 {

  /**
   * key plays the same role as alias in decrypt.
   */
  String encrypt(String key, String cleartext) throws Exception;
  String decrypt(String alias, String encrypted) throws Exception;
  boolean isAvailable();
}
