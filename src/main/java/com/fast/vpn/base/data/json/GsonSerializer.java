/*
 * Turns JSON back into objects using Gson, choosing the shape from CacheSpec.dataType: '0' is a
 * single object, '1' a list, '2' a map, '3' a set. For collections, Gson first parses into raw
 * containers whose elements have Gson's default types, then each element is written back to JSON
 * and parsed again into the class recorded in the spec. fromJson returns null for empty text or
 * any parse error, and unknown flags also give null.
 */
package com.fast.vpn.base.data.json;

import android.text.TextUtils;

import com.fast.vpn.base.data.CacheSpec;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An `ObjectSerializer` implementation using Gson.
 */
public final class GsonSerializer implements ObjectSerializer {

  private final Gson gson;

  public GsonSerializer(Gson gson) {
    this.gson = gson;
  }

  private <K,V,T> T deserializeMap(String value, Class<?> keyClass, Class<?> valueClass) {
    Map returnMap = new HashMap();
    if (keyClass == null || valueClass == null) {
      return (T) returnMap;
    }

    // The raw parse leaves values typed loosely, so each key and value is round-tripped through
    // JSON into keyClass and valueClass.
    Map<K,V> mapValue = fromJson(value, (new HashMap<>()).getClass());
    Set<Map.Entry<K,V>> mapEntrySet = mapValue.entrySet();
    for (Map.Entry<K,V> entry : mapEntrySet) {
      K key = fromJson(toJson(entry.getKey()), keyClass);
      V jsonValue = fromJson(toJson(entry.getValue()), valueClass);
      returnMap.put(key, jsonValue);
    }
    return (T) returnMap;
  }

  private <T> T deserializeList(String value, Class<?> keyClass, Class<?> valueClass) {
    // Unlike the map and set paths, a missing element class gives null here rather than an empty
    // collection.
    if (keyClass == null) {
      return null;
    }

    List listValue = fromJson(value, (new ArrayList()).getClass());
    List returnList = new ArrayList();
    int size = listValue.size();
    for (int i = 0; i < size; i++) {
      Object o = listValue.get(i);
      Object du = fromJson(toJson(o), keyClass);
      // Inserting at index i keeps the stored element order.
      returnList.add(i, du);
    }
    return (T) returnList;
  }

  private <T> T deserializeObject(String value, Class<?> keyClass) {
    return fromJson(value, keyClass);
  }

  private <T> T deserializeSet(String value, Class<?> keyClass) {
    Set returnSet = new HashSet();
    if (keyClass == null) {
      return (T) returnSet;
    }

    Set mapValue = fromJson(value, (new HashSet()).getClass());
    for (Object object : mapValue) {
      Object o = fromJson(toJson(object), keyClass);
      returnSet.add(o);
    }
    return (T) returnSet;
  }



  @Override
  public String toJson(Object target) {
    return gson.toJson(target);
  }

  @Override
  public <T> T fromJson(String value, Type targetType) throws JsonSyntaxException {
    // Although the signature declares JsonSyntaxException, every failure is caught and turned into
    // null.
    if (TextUtils.isEmpty(value)) {
      return null;
    }
    try {
      return gson.fromJson(value, targetType);
    } catch (Throwable e) {
      e.printStackTrace();
      return null;
    }

  }

  @Override
  public <T> String toJsonNullable(T target) {
    if (target == null) {
      return null;
    } else {
      return toJson(target);
    }
  }

  @Override
  public <T> T deserialize(String value, CacheSpec spec) {
    // A null input short-circuits before the spec is read.
    if (value == null) {
      return null;
    }

    T res = null;
    Class<?> keyClass = spec.keyClass;
    Class<?> valueClass = spec.valueClass;

    char flag = spec.dataType;
    switch (flag) {
      case '0':
        res = deserializeObject(value, keyClass);
        break;
      case '1':
        res = deserializeList(value, keyClass, valueClass);
        break;
      case '2':
        res = deserializeMap(value, keyClass, valueClass);
        break;
      case '3':
        res = deserializeSet(value, keyClass);
        break;
      // An unrecognised flag leaves res null.
      default:
        break;
    }

    return res;

  }
}
