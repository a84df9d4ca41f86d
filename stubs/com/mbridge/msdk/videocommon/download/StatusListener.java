// Stands in for the SDK's listener of a video download task (CampaignTask): UnitCacheController starts the next
// queued download when a task reports an end state (4 or 5).
package com.mbridge.msdk.videocommon.download;

public interface StatusListener {
    void onStatusChanged(long totalSize, int status);
}
