// Stands in for an SDK internal: another name of DatabaseHelper in this tree.
package com.mbridge.msdk.foundation.db;

import android.content.Context;

public class DatabaseAccess extends DatabaseHelper {
    private DatabaseAccess(Context context) {
        super(context);
    }
}
