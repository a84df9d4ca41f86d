package com.telsavio.telsavio.serializer;

import android.text.TextUtils;

import com.telsavio.telsavio.storage.CacheRecord;
import com.telsavio.telsavio.util.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Prefixes a payload with a header naming the value's kind and classes, and parses that header
 * back into a CacheRecord. The layout is flag#first#second#typeV@payload, where the flag is "0"
 * for encrypted and "1" for plain, and type is '0' single, '1' list, '2' map or '3' set. For
 * collections only the first element or entry is inspected, so the recorded class is that
 * element's runtime class.
 */
public class TypeTaggingSerializer implements Serializer {

  private static final char DELIMITER = '@';
  private static final char VERSION_MARKER = 'V';
  private static final String SEPARATOR = "#";

  private String extractPayload(String serializedText) {
    int delimiterPosition = serializedText.indexOf(DELIMITER);
    if (delimiterPosition == -1) {
      // Without '@' there is no payload to return, so parsing stops with IllegalArgumentException.
      throw new IllegalArgumentException("Text should contain delimiter");
    }
    return serializedText.substring(delimiterPosition + 1);
  }

  @Override
  public <T> String serialize(boolean encryption, String cipherText, T originalGivenValue) {

    if (TextUtils.isEmpty(cipherText)) {
      return null;
    }

    if (originalGivenValue == null) {
      return null;
    }

    char type;
    String valueClassName = "";
    String keyClassName = "";
    // Checked in the order List, Map, Set, so a type implementing more than one is tagged by the
    // first that matches.
    if (List.class.isAssignableFrom(originalGivenValue.getClass())) {
      type = '1';
      List<T> list = (List<T>) originalGivenValue;
      if (!list.isEmpty()) {
        T firstElement = list.get(0);
        // Despite the names, the element class goes into the first slot and the list's own class
        // into the second; deserialize reads the first slot back as keyClass, which the list
        // decoder uses for elements.
        valueClassName = firstElement == null ? "" : firstElement.getClass().getName();
        keyClassName = list.getClass().getName();
      }
    } else if (Map.class.isAssignableFrom(originalGivenValue.getClass())) {
      type = '2';
      Map<?, ?> map = (Map<?, ?>) originalGivenValue;
      if (!map.isEmpty()) {
        Map.Entry<?, ?> entry = map.entrySet().iterator().next();
        // The map's key class goes into the first slot and its value class into the second, so
        // deserialize reads them back as keyClass and valueClass in the right roles.
        valueClassName = entry.getKey() == null ? "" : entry.getKey().getClass().getName();
        keyClassName = entry.getValue() == null ? "" : entry.getValue().getClass().getName();
      }
    } else if (Set.class.isAssignableFrom(originalGivenValue.getClass())) {
      type = '3';
      Set<?> set = (Set<?>) originalGivenValue;
      if (!set.isEmpty()) {
        Iterator<?> setIterator = set.iterator();
        if (setIterator.hasNext()) {
          Object first = setIterator.next();
          valueClassName = first == null ? "" : first.getClass().getName();
        }
      }
    } else {
      type = '0';
      valueClassName = originalGivenValue.getClass().getName();
    }

    StringBuilder keyBuilder = new StringBuilder();
    // For example an encrypted String with payload "abc" becomes "0#java.lang.String##0V@abc",
    // with the second slot left empty.
    keyBuilder.append(encryption ? "0" : "1")
        .append(SEPARATOR)
        .append(valueClassName)
        .append(SEPARATOR)
        .append(keyClassName)
        .append(SEPARATOR)
        .append(type)
        .append(VERSION_MARKER)
        .append(DELIMITER)
        .append(cipherText);

    return keyBuilder.toString();
  }

  @Override
  public CacheRecord deserialize(String serializedText) {
    // Empty slots in the middle survive the split, so "0#java.lang.String##0V@abc" gives four
    // parts and parts[3] starts with the type character '0'.
    String[] parts = serializedText.split(SEPARATOR);
    char dataType = parts[3].charAt(0);

    String keyClassName = parts[1];
    Class<?> keyClass = null;
    if (keyClassName != null && keyClassName.length() != 0) {
      try {
        // A class that cannot be loaded is logged and left null; the JSON decoder then returns
        // null for a list or an empty map or set.
        keyClass = Class.forName(keyClassName);
      } catch (ClassNotFoundException e) {
        Logger.logVerboseAll("TelsavioSerializer -> " + e.getMessage());
        keyClass = null;
      }
    }

    String valueClassName = parts[2];
    Class<?> valueClass = null;
    if (valueClassName != null && valueClassName.length() != 0) {
      try {
        valueClass = Class.forName(valueClassName);
      } catch (ClassNotFoundException e) {
        Logger.logVerboseAll("TelsavioSerializer -> " + e.getMessage());
        valueClass = null;
      }
    }

    // The whole text is used, so the payload runs from the first '@' in it to the end.
    String payload = extractPayload(serializedText);

    return new CacheRecord(
        /*encrypted*/parts[0], dataType, payload,
        /*key*/keyClass, /*value*/ valueClass);
  }
}
