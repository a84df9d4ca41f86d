// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.foundation.db;

public class CampaignIdStore {
    public static com.mbridge.msdk.foundation.db.CampaignIdStore getInstance(com.mbridge.msdk.foundation.db.CacheKeyProvider a0) {
        return null;
    }

    public long[] getCampaignIds() {
        return null;
    }

    public static long[] getInstance(com.mbridge.msdk.foundation.db.DatabaseHelper a0) {
        return null;
    }
}
