// Stands in for an SDK internal: empty-string checks.
package com.mbridge.msdk.foundation.tools;

import android.text.TextUtils;

public class StringUtils3 {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }
}
