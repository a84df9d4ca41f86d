// Stands in for an SDK internal: another name of DatabaseHelper in this tree (the one helper instance is a
// CacheKeyProvider, which is also a DatabaseAccess).
package com.mbridge.msdk.foundation.db;

import android.content.Context;

public class DatabaseAccess extends DatabaseHelper {
    DatabaseAccess(Context context) {
        super(context);
    }

    public static DatabaseAccess getInstance(Context context) {
        return (DatabaseAccess) DatabaseHelper.getInstance(context);
    }
}
