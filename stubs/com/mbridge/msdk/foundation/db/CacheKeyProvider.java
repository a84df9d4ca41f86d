// Stands in for the SDK database helper under another name of this tree: the one DatabaseHelper instance is made as a
// CacheKeyProvider, so both names give the same open database.
package com.mbridge.msdk.foundation.db;

import android.content.Context;

import com.mbridge.msdk.core.sdk.SdkInfo;

public class CacheKeyProvider extends DatabaseAccess {
    CacheKeyProvider(Context context) {
        super(context);
    }

    public static CacheKeyProvider getInstance(Context context) {
        return (CacheKeyProvider) DatabaseHelper.getInstance(context);
    }

    public static CacheKeyProvider getCacheKey(Context context) {
        return getInstance(context);
    }

    /** The helper of the SDK database; the name passed is the SDK's own database name. */
    public static CacheKeyProvider getKey(String databaseName) {
        return getInstance(SdkInfo.getInstance().getContext());
    }
}
