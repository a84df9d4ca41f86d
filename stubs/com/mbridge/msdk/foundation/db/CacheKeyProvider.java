// Stands in for an SDK internal: another name of DatabaseHelper in this tree.
package com.mbridge.msdk.foundation.db;

import android.content.Context;

public class CacheKeyProvider extends DatabaseHelper {
    private CacheKeyProvider(Context context) {
        super(context);
    }

    public static Object getKey(String a0) {
        return null;
    }
}
