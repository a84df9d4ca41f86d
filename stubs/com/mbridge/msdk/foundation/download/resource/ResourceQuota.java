// Stands in for an SDK internal: the size quota of the downloaded resources (max count, min age in ms).
package com.mbridge.msdk.foundation.download.resource;

public class ResourceQuota {
    public final long maxSize;
    public final long minSize;

    public ResourceQuota(long maxSize, long minSize) {
        this.maxSize = maxSize;
        this.minSize = minSize;
    }
}
