/*
 * Contract for JSON conversion: plain toJson and fromJson, plus serialize and a deserialize that
 * uses a CacheRecord's type tags to rebuild typed values.
 */
package com.telsavio.telsavio.gson;

import com.telsavio.telsavio.storage.CacheRecord;

import java.lang.reflect.Type;

public interface JsonCodec {

  String toJson(Object value);

  <T> T fromJson(String content, Type type) throws Exception;

  <T> String serialize(T originalGivenValue);

  <T> T deserialize(String cipherText, CacheRecord recordInfo) throws Exception;
}
