// Stands in for an SDK internal: another name of DatabaseHelper in this tree.
package com.mbridge.msdk.foundation.db;

import android.content.Context;

public class DbManager extends DatabaseHelper {
    private DbManager(Context context) {
        super(context);
    }
}
