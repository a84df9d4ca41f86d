/*
 * Callbacks for an ad's lifecycle: load, click, close, display, download start and end, and video
 * start and completion.
 */
package com.mbridge.msdk.out;

public interface AdEventListener {
    public void onAdLoaded();

    public void onAdClicked(Campaign campaign);

    public void onAdClosed();

    public void onAdShown(Campaign campaign, String unitId);

    public void onAdDownloadStart(Campaign campaign, String unitId);

    public void onAdDownloadEnd(Campaign campaign, String unitId);

    public void onVideoComplete();

    public void onVideoStart();

}
