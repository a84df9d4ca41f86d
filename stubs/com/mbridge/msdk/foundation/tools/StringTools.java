// Stands in for an SDK internal: the SDK file and string tools.
package com.mbridge.msdk.foundation.tools;

public class StringTools {
    public static java.util.List<String> toStringList(org.json.JSONArray a0) {
        return null;
    }

    /** True when the text has a character other than white space. */
    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * The image cache file of a url: the MD5 of the url, in hex, under "mbridge_image" in the cache dir of the SDK
     * context; null for an empty url or before the SDK has a context.
     */
    public static String getCachePath(String url) {
        android.content.Context context = com.mbridge.msdk.core.sdk.SdkInfo.getInstance().getContext();
        if (android.text.TextUtils.isEmpty(url) || context == null) {
            return null;
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new java.io.File(new java.io.File(context.getCacheDir(), "mbridge_image"), name.toString()).getPath();
        } catch (Exception e) {
            return null;
        }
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
