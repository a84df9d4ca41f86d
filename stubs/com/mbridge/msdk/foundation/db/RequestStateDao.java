// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.foundation.db;

public class RequestStateDao {
    public int getState(String a0, long a1) {
        return 0;
    }

    public static Object getInstance(com.mbridge.msdk.foundation.db.DatabaseHelper a0) {
        return null;
    }
}
