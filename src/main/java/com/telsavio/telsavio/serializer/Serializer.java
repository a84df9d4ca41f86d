/*
 * Contract for wrapping a payload with type tags and reading those tags back into a CacheRecord.
 */
package com.telsavio.telsavio.serializer;

import com.telsavio.telsavio.storage.CacheRecord;

public interface Serializer {

  <T> String serialize(boolean encryption, String cipherText, T originalGivenValue);

  CacheRecord deserialize(String serializedText);
}
