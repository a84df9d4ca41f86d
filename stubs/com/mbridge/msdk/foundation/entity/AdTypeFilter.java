// Stands in for the SDK's ad type filter: one entry (ad type, unit id) of the filter list in the SDK settings JSON,
// which SdkSettings parses; nothing here reads an entry back.
package com.mbridge.msdk.foundation.entity;

public class AdTypeFilter {
    public AdTypeFilter(int adType, String unitId) {
    }
}
