/*
 * Receives rewarded video events through VideoCommonListenerAdapter, which maps each controller
 * listener event to one of these methods.
 */
package com.mbridge.msdk.reward.handler;

public interface RewardVideoCallback {
   void onAdClicked(String unitId);

   void onAdClosed();

   void onLoadFailed(String placementId, String unitId);

   void onLoadSuccess(String placementId, String unitId);

   void onPlayError(String placementId, String unitId);

   void onPlayProgress(boolean flag, int state);

   void onPlayStart(boolean flag);

   void onShowFailed(String placementId, String unitId);

   void onShowSuccess(String placementId, String unitId);

   void onVideoComplete(String unitId);
}
