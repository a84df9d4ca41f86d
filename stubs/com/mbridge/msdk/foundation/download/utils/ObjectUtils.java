// Stands in for an SDK internal: null checks of the download code.
package com.mbridge.msdk.foundation.download.utils;

public final class ObjectUtils {
    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }
}
