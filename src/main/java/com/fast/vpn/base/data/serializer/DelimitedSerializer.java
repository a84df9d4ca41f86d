package com.fast.vpn.base.data.serializer;

import android.text.TextUtils;

import com.fast.vpn.base.data.CacheSpec;
import com.fast.vpn.base.app.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An implementation for an object serializer that can be used to save and retrieve
 * objects inside a key-value persistance store.
 * <p>
 * This serializer works by packing necessary meta-data about an object to a `String`
 * representation in a way that it can be easily unpacked back from an associated
 * `String` representation.
 * <p>
 * The main idea is to record enough metadata if possible in order to revive an
 * object from its textual representation. `CacheSpec` makes this possible through
 * structuring the text in a way that can be easily parsed
 */
public class DelimitedSerializer implements Serializer {
  /**
   * Only the first '@' of the last part ends the header, so the payload may itself contain '@'.
   */
  private static final char DELIMITER = '@';
  private static final String SEPARATOR = "#";
  private static final char TYPE_MARK = 'V';

  private String stripHeader(String text) {
    int idx = text.indexOf(DELIMITER);
    if (idx == -1) {
      throw new IllegalArgumentException("Text should contain delimiter");
    }

    return text.substring(idx + 1);
  }

  @Override
  public CacheSpec parseHeader(String text) {
    // Split keeps interior empty parts, so "0#java.lang.String##0V@abc" gives four parts: flag,
    // key class, empty value class, marker plus payload. Fewer than four parts yields null. The
    // limit keeps a '#' inside the payload.
    String[] parts = text.split(SEPARATOR, 4);
    if (parts.length < 4) {
      return null;
    }

    final int MARK_PART_INDEX = 3;
    int markIndex = MARK_PART_INDEX;
    // The first char is the structure marker ('0' object, '1' list, '2' map, '3' set); the 'V'
    // after it is not read.
    char typeMark = parts[markIndex].charAt(0);

    Class<?> outerKeyClass = null;
    String keyClassName = parts[1];
    if(keyClassName != null&&keyClassName.length() != 0){
      try{
        // An unknown class name is only logged and left null.
        outerKeyClass = Class.forName(keyClassName);
      }catch(ClassNotFoundException e){
        Logger.log("YoloSerializer -> "+e.getMessage());
      }
    }

    Class<?> valueClass = null;
    String valueClassName = parts[2];
    if(valueClassName != null&&valueClassName.length() != 0){
      try{
        valueClass = Class.forName(valueClassName);
      }catch(ClassNotFoundException ex){
        Logger.log("YoloSerializer -> "+ex.getMessage());
      }
    }

    // The payload comes from the last part, after its first '@'.
    int payloadIndex = parts.length - 1;
    String value = stripHeader(parts[payloadIndex]);

    return new CacheSpec(parts[0], typeMark, value, outerKeyClass, valueClass);
  }

  /**
   * Prefixes the text with the type metadata of the given object.
   *
   * @param encrypted flag written at the head of the result ("0" when set).
   * @param value       text to be saved.
   * @param transformValue      object whose types are recorded.
   * @param <T>         object type to be serialized.
   */
  @Override
  public <T> String serialize(boolean encrypted, String value, T transformValue) {
    if (TextUtils.isEmpty(value)) {
      return null;
    }

    if (transformValue == null) {
      return null;
    }

    String keyClass = "";
    String valueClass = "";
    char marker = TYPE_MARK;

    // Lists record the first element's class as key class and the list's own class as value class;
    // empty lists record neither.
    if (List.class.isAssignableFrom(transformValue.getClass())) {
      marker = '1';
      List list = (List) transformValue;

      if (list.isEmpty()) {
        keyClass = "";
        valueClass = "";
      } else {
        Object first = list.get(0);
        keyClass = first == null ? "" : first.getClass().getName();
        valueClass = list.getClass().getName();
      }
    } else if (Map.class.isAssignableFrom(transformValue.getClass())) {
      marker = '2';
      Map map = (Map) transformValue;

      if (map.isEmpty()) {
        keyClass = "";
        valueClass = "";
      } else {
        // Only the first entry is inspected, so its key and value classes stand for the whole map.
        Set set = map.entrySet();
        Iterator iterator = set.iterator();
        if (iterator.hasNext()) {
          Map.Entry entry = (Map.Entry) iterator.next();
          Class keyClazz = entry.getKey() == null ? null : entry.getKey().getClass();
          Class valueClazz = entry.getValue() == null ? null : entry.getValue().getClass();
          keyClass = keyClazz == null ? "" : keyClazz.getName();
          valueClass = valueClazz == null ? "" : valueClazz.getName();
        } else {
          keyClass = "";
          valueClass = "";
        }
      }
    } else if (Set.class.isAssignableFrom(transformValue.getClass())) {
      // Sets record only the first element's class; value class stays empty.
      marker = '3';
      Set set = (Set) transformValue;

      if ((set.isEmpty()) || !set.iterator().hasNext()) {
        keyClass = "";
        valueClass = "";
      } else {
        Object first = set.iterator().next();
        keyClass = first == null ? "" : first.getClass().getName();
      }
    } else {
      marker = '0';
      Class clazz = transformValue.getClass();
      keyClass = clazz.getName();
    }

    String encryptText = encrypted ? "0" : "1";
    String separator = SEPARATOR;

    // Layout is flag#keyClass#valueClass#markerV@value; serialize(true, "abc", "x") gives
    // "0#java.lang.String##0V@abc".
    return encryptText + separator + keyClass + separator + valueClass + separator +
            marker + TYPE_MARK + DELIMITER + value;
  }
}
