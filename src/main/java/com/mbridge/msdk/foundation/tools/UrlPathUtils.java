package com.mbridge.msdk.foundation.tools;

import android.text.TextUtils;

import java.net.URL;

public final class UrlPathUtils {
    
    public static String getUrlPath(String str) {
        String path = str;
        try {
            if (!TextUtils.isEmpty(str)) {
                path = new URL(str).getPath();
            }
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
