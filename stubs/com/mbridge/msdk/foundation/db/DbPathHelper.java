// Stands in for an SDK internal: another name of DatabaseHelper in this tree.
package com.mbridge.msdk.foundation.db;

import android.content.Context;

public class DbPathHelper extends DatabaseHelper {
    private DbPathHelper(Context context) {
        super(context);
    }
}
