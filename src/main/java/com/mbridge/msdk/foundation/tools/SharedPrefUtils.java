/*
 * Stores and reads single typed values in the "share_date" preferences file. It picks the typed
 * put or get from the value's simple class name, and handles String, Integer, Boolean, Float and
 * Long. Writes use the application context and apply(), so they are committed asynchronously.
 * Reads use the given context and return the default when the key is absent.
 */
package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefUtils {
   public static void putSharedValue(Context context, String key, Object value) {
      // The type comes from the value's simple class name. Any type other than the five handled
      // ones leaves the editor empty, so apply() writes nothing.
      String typeName = value.getClass().getSimpleName();
      if(context == null) {
         return;
      } else {
         SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("share_date", 0).edit();
         if("String".equals(typeName)) {
            editor.putString(key, (String)value);
         } else if("Integer".equals(typeName)) {
            editor.putInt(key, ((Integer)value).intValue());
         } else if("Boolean".equals(typeName)) {
            editor.putBoolean(key, ((Boolean)value).booleanValue());
         } else if("Float".equals(typeName)) {
            editor.putFloat(key, ((Float)value).floatValue());
         } else if("Long".equals(typeName)) {
            editor.putLong(key, ((Long)value).longValue());
         }

         editor.apply();
      }
   }

   public static Object getSharedValue(Context context, String key, Object defaultValue) {
      if(context == null) {
         return defaultValue;
      } else {
         String typeName;
         // With a null default the type name stays empty and no typed getter matches. Null is then
         // returned even when the key holds a value.
         if(defaultValue != null) {
            typeName = defaultValue.getClass().getSimpleName();
         } else {
            typeName = "";
         }

         SharedPreferences preferences = context.getSharedPreferences("share_date", 0);
         Object result;
         if("String".equals(typeName)) {
            result = preferences.getString(key, (String)defaultValue);
         } else if("Integer".equals(typeName)) {
            // The default also decides which getter runs. Asking with an Integer default for a key
            // stored as a Long makes getInt throw ClassCastException, which is not caught here.
            result = Integer.valueOf(preferences.getInt(key, ((Integer)defaultValue).intValue()));
         } else if("Boolean".equals(typeName)) {
            result = Boolean.valueOf(preferences.getBoolean(key, ((Boolean)defaultValue).booleanValue()));
         } else if("Float".equals(typeName)) {
            result = Float.valueOf(preferences.getFloat(key, ((Float)defaultValue).floatValue()));
         } else if("Long".equals(typeName)) {
            result = Long.valueOf(preferences.getLong(key, ((Long)defaultValue).longValue()));
         } else {
            result = defaultValue;
         }

         return result;
      }
   }
}
