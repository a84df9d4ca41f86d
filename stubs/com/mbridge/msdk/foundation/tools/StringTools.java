// Stands in for an SDK internal: the SDK file and string tools.
package com.mbridge.msdk.foundation.tools;

public class StringTools {
    /** The array's items as strings, in order; null for no array. */
    public static java.util.List<String> toStringList(org.json.JSONArray array) {
        if (array == null) {
            return null;
        }
        java.util.List<String> list = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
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
            return new java.io.File(new java.io.File(context.getCacheDir(), "mbridge_image"), md5Hex(url.getBytes("UTF-8"))).getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5Hex(byte[] bytes) throws java.security.NoSuchAlgorithmException {
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static boolean debugEnabled;

    public static boolean debugMode;

    public static void clearCache() {
        
    }

    // The SDK's hidden characters of its reflective lookup names are not given: zero-filled, as long as
    // StringUtils2's segment bounds reach (26).
    public static char[] pathChars = new char[26];

    public static char[] managerNameChars = new char[0];

    public static void init(android.content.Context context) {
        
    }

    /** A value of a report line ("key=value&..."), URL-encoded; "" for none. */
    public static String formatParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    // ResourceManager's file tools: a resource url's key and file name, and the install of its zip. The ones that
    // answer a String give "" on success and the failure's message otherwise.

    /** The key of a resource url: the url without its query and fragment, so its query parameters don't change it. */
    public static String toKey(String url) {
        return url == null ? null : url.replaceFirst("[?#].*", "");
    }

    /** The file name of a key: the MD5 of the key, in hex. */
    public static String toFileName(String key) {
        if (key == null) {
            return null;
        }
        try {
            return md5Hex(key.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    /** Unpacks the zip file into the directory; "" when done, else why it failed. */
    public static String unzip(String zipPath, String destDir) {
        java.io.File dir = new java.io.File(destDir);
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zipPath))) {
            java.util.zip.ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                java.io.File out = new java.io.File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                java.nio.file.Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            return "";
        } catch (java.io.IOException e) {
            return "unzip failed: " + e.getMessage();
        }
    }

    public static String deleteFile(java.io.File file) {
        return file == null || !file.exists() || file.delete() ? "" : "could not delete " + file.getPath();
    }

    public static boolean fileExists(String path) {
        return path != null && new java.io.File(path).exists();
    }

    public static void deleteDirectory(String path) {
        java.io.File dir = new java.io.File(path);
        java.io.File[] children = dir.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    /** Writes the bytes to the file, making its directory; false when that fails. */
    public static boolean writeFile(byte[] bytes, java.io.File file) {
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            java.nio.file.Files.write(file.toPath(), bytes);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** The MD5 of the file's content, in hex; null when it can't be read. */
    public static String fileMd5(java.io.File file) {
        try {
            return md5Hex(java.nio.file.Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return null;
        }
    }
}
