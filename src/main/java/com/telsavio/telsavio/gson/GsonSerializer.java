/*
 * Converts values to JSON with Gson and rebuilds them from a CacheRecord's type tag. deserialize
 * picks a helper by dataType: '0' for a single value, '1' for a list, '2' for a map and '3' for a
 * set. The collection helpers first parse into raw Gson collections, then re-encode each element
 * and parse it again with the recorded class, so elements come back as that class. Empty or null
 * text gives null.
 */
package com.telsavio.telsavio.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavio.telsavio.storage.CacheRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GsonSerializer implements JsonCodec {

  /**
   * Gson object
   */
  private final Gson gson;

  public GsonSerializer(Gson gson) {
    this.gson = gson;
  }

  @SuppressWarnings({"unchecked"})
  private <K, V, T> T deserializeMap(String json, Class<?> keyClass, Class<?> valueClass) {
    Map<K, V> resultMap = new HashMap<>();
    // Without both classes the result is an empty map, while the list helper returns null and the
    // set helper an empty set.
    if (keyClass != null && valueClass != null) {
      Map<?, ?> fromJson = (Map<?, ?>) fromJson(json, new HashMap<String, String>().getClass());
      // extract objects from json with generics
      for (Map.Entry<?, ?> cachedEntry : fromJson.entrySet()) {
        // Each raw key and value is written back to JSON and re-read with its recorded class,
        // turning Gson's generic maps and numbers into the stored types.
        K originalKey = (K) fromJson(toJson(cachedEntry.getKey()), keyClass);
        V originalValue = (V) fromJson(toJson(cachedEntry.getValue()), valueClass);
        resultMap.put(originalKey, originalValue);
      }
    }
    return (T) resultMap;
  }

  @SuppressWarnings({"unchecked"})
  private <T> T deserializeList(String json, Class<?> keyClass, Class<?> valueClass) {
    if (keyClass == null) {
      return null;
    }
    // Elements are rebuilt with keyClass alone; valueClass, which the tagging serializer fills
    // with the list's own class, is not used here.
    List<?> cachedList = (List<?>) fromJson(json, new ArrayList<String>().getClass());
    List<T> list = new ArrayList<>();
    for (int i = 0, size = cachedList.size(); i < size; i++) {
      list.add(i, (T) fromJson(toJson(cachedList.get(i)), keyClass));
    }
    return (T) list;
  }

  @SuppressWarnings({"unchecked"})
  private <T> T deserializeSingle(String json, Class<?> keyClass) {
    return (T) fromJson(json, keyClass);
  }

  @SuppressWarnings({"unchecked"})
  private <T> T deserializeSet(String json, Class<?> keyClass) {
    Set<T> set = new HashSet<>();
    if (keyClass == null) {
      return (T) set;
    }
    Set<?> cachedSet = (Set<?>) fromJson(json, new HashSet<String>().getClass());
    for (Object s : cachedSet) {
      set.add((T) fromJson(toJson(s), keyClass));
    }
    return (T) set;
  }

  @Override
  public String toJson(Object value) {
    return gson.toJson(value);
  }

  @Override
  public <T> T fromJson(String content, Type classType) throws JsonSyntaxException {
    if (TextUtils.isEmpty(content)) {
      return null;
    }

    return gson.fromJson(content, classType);
  }

  @Override
  public <T> String serialize(T originalGivenValue) {
    if (originalGivenValue == null) {
      return null;
    }
    return toJson(originalGivenValue);
  }

  @Override
  @SuppressWarnings({"unchecked"})
  public <T> T deserialize(String cipherText, CacheRecord recordInfo) {
    if (cipherText == null) {
      return null;
    }

    Class<?> firstClass = recordInfo.keyClass;
    Class<?> secondClass = recordInfo.valueClass;

    // The stored value can be "single, List, Map or Set" so run the proper method for each data type
    switch (recordInfo.dataType) {
      case '0': {// Single
        return deserializeSingle(cipherText, firstClass);
      }
      case '1': {// List
        return deserializeList(cipherText, firstClass, secondClass);
      }
      case '2': {// Map
        return deserializeMap(cipherText, firstClass, secondClass);
      }
      case '3': {// Set
        return deserializeSet(cipherText, firstClass);
      }
      default: {
        return null;
      }
    }
  }
}
