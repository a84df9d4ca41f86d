// Stands in for an SDK internal: the SDK file and string tools.
package com.mbridge.msdk.foundation.tools;

public class StringTools {
    public static java.util.List<String> toStringList(org.json.JSONArray a0) {
        return null;
    }

    public static boolean isNotBlank(String a0) {
        return false;
    }

    public static String getCachePath(String a0) {
        return null;
    }

    public static boolean debugEnabled;

    public static boolean debugMode;

    public static void clearCache() {
        
    }

    // The SDK's hidden characters of its reflective lookup names are not given: zero-filled, as long as
    // StringUtils2's segment bounds reach (26).
    public static char[] pathChars = new char[26];

    public static char[] managerNameChars = new char[0];

    public static void init(android.content.Context a0) {
        
    }

    public static Object formatParam(String a0) {
        return null;
    }

    public static String toKey(String a0) {
        return null;
    }

    public static String unzip(String a0, String a1) {
        return null;
    }

    public static String deleteFile(java.io.File a0) {
        return null;
    }

    public static boolean fileExists(String a0) {
        return false;
    }

    public static void deleteDirectory(String a0) {
        
    }

    public static boolean writeFile(byte[] a0, java.io.File a1) {
        return false;
    }

    public static String fileMd5(java.io.File a0) {
        return null;
    }

    public static String toFileName(String a0) {
        return null;
    }
}
