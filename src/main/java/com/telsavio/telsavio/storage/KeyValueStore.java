/*
 * Contract for a typed key-value store in which each write chooses whether to encrypt;
 * StorageCache implements it.
 */
package com.telsavio.telsavio.storage;

public interface KeyValueStore {
    <T>boolean put(String key, T value, boolean encrypt);
    <T> T get(String key);
    boolean delete(String key);
    <T> T getOrDefault(String key, T defaultValue);
    boolean contains(String key);

}
