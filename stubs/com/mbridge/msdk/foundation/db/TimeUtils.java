// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.foundation.db;

public class TimeUtils {
    public void deleteByRequestId(String a0) {
        
    }

    public static Object getInstance(com.mbridge.msdk.foundation.db.DatabaseHelper a0) {
        return null;
    }

    public java.util.List getByType(int a0) {
        return null;
    }

    public void insert(String a0, String a1, int a2) {
        
    }
}
