/*
 * Callbacks for a campaign's lifecycle: load, click, close, display, download start and end, and
 * video start.
 */
package com.mbridge.msdk.out;

public interface CampaignListener {
    public void onLoaded();

    public void onClicked(Campaign campaign);

    public void onClosed();

    public void onShown(Campaign campaign, String unitId);

    public void onDownloadStart(Campaign campaign, String unitId);

    public void onDownloadEnd(Campaign campaign, String unitId);

    public void onVideoStart();

}
