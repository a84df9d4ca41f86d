// Stands in for an SDK internal: the switch of the video downloads (the downloads themselves come from the ad
// network's servers). Plain: it keeps the switch.
package com.mbridge.msdk.videocommon.download;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private volatile boolean enabled = true;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
