package com.fast.vpn.base.data.serializer;

import com.fast.vpn.base.data.CacheSpec;

/**
 * Simple interface for conducting object serialization with metadata and
 * reviving them back.
 */
public interface Serializer {

  /**
   * Unpacks the instance's structured text back into its metadata.
   *
   * @param text serialized String to be parsed.
   * @return `CacheSpec` type that provides the needed metadata to deserialize a String
   *    back into an object.
   */
  CacheSpec parseHeader(String text);

  /**
   * Packs a text with the type metadata of an object.
   *
   * @param encrypted flag written at the head of the result ("0" when set).
   * @param value text to be packed.
   * @param transformValue object whose types are recorded.
   * @param <T> Object's type to be serialized.
   * @return a serialized String representation of the object. Nullable.
   */
  <T> String serialize(boolean encrypted, String value, T transformValue);
}
