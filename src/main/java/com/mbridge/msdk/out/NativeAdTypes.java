/*
 * Groups the native-ad value type and its callback interfaces. These are a slot pairing an id with
 * an ad count, per-campaign event callbacks, load callbacks, a countdown callback, and an event
 * listener that also hears load completion.
 */
package com.mbridge.msdk.out;

import java.util.List;

public class NativeAdTypes {

    /**
     * NativeAdController2 writes id and adNum as JSON numbers in its native_info string; no range
     * is checked here.
     */
    public static class NativeAdSlot {
        private int id;
        private int adNum;

        public NativeAdSlot(int id, int adNum) {
            this.id = id;
            this.adNum = adNum;
        }

        public int getAdNum() {
            return adNum;
        }

        public int getId() {
            return id;
        }

        public void setAdNum(int adNum) {
            this.adNum = adNum;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Set through NativeAdController2.setCampaignListener and handed to its native controller.
     */
    public interface CampaignEventListener {
        void onAdShow(Campaign campaign);

        void onAdClick(Campaign campaign,String id);

        boolean isPlaying();

        void onAdClose(Campaign campaign,String id);

        void onEndCardShow(Campaign campaign);

        void onVideoComplete(Campaign campaign);

        void onAdError(Campaign campaign,String id);

        void onLeaveApp(Campaign campaign);

        void onProgress(int id);
    }

    /**
     * Wrapped in a LoadListenerAdapter when passed to NativeAdController2.setLoadListener.
     */
    public interface CampaignLoadListener {
        void onCampaignLoaded(Campaign campaign);
        void onTemplatesLoaded(List<CampaignTemplate> campaignTemplates);
        void onLoadError(String msg);
        void onLoadSuccess(List<Campaign> campaigns, int code);
        void onLoadFailedWithCode(int code);
    }

    public interface CountCallback {
        void onCount(int timeLeft);
    }

    public interface ExtendedCampaignListener extends CampaignEventListener {
        void onLoadComplete();
    }
}
