// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.foundation.db;

public class CampaignRecordStore {
    public static com.mbridge.msdk.foundation.db.CampaignRecordStore getInstance(com.mbridge.msdk.foundation.db.CacheKeyProvider a0) {
        return null;
    }

    public void insert(com.mbridge.msdk.foundation.entity.FileRecord a0) {
        
    }
}
