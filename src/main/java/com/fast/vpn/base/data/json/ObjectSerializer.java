package com.fast.vpn.base.data.json;

import com.fast.vpn.base.data.CacheSpec;

import java.lang.reflect.Type;

/**
 * Interface for serializer used to transform objects to and from a
 * <code>String</code>.
 */
public interface ObjectSerializer {

  /**
   * Serializes an object into a `String`.
   *
   * @throws `RuntimeException` when an exception occurs at transform time.
   */
  String toJson(Object target);

  <T> T fromJson(String value, Type targetType) throws Exception;

  /**
   * Serializes an object into a `String`.
   * <p>
   * If the given target is null, this method should just return null.
   * </p>
   */
  <T> String toJsonNullable(T target);

  /**
   * Deserializes a `String` into an object of the `CacheSpec` intended
   * dataType type.
   */
  <T> T deserialize(String json, CacheSpec spec) throws Exception;
}
