// Stands in for an SDK internal: the store of video download states by campaign and video URL. Plain: no video is
// downloaded here, so every state is 0 (not started).
package com.mbridge.msdk.videocommon.download;

public class DownloadStatusStore {
    private static final DownloadStatusStore INSTANCE = new DownloadStatusStore();

    public static DownloadStatusStore getInstance() {
        return INSTANCE;
    }

    public int getStatus(String campaignId, String videoUrl) {
        return 0;
    }
}
