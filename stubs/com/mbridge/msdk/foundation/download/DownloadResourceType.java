// Stands in for an SDK internal: the type of a downloaded resource, stored by its int code.
package com.mbridge.msdk.foundation.download;

public class DownloadResourceType {
    public final int resourceType;

    private DownloadResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public static DownloadResourceType getDownloadResourceType(int code) {
        return new DownloadResourceType(code);
    }
}
