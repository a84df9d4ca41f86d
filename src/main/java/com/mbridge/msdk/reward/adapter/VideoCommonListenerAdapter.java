/*
 * Adapts the video-common EventListener to a RewardVideoCallback by forwarding each listener event
 * to one fixed callback method, so the handlers can pass a callback to the controller. Every
 * forward first reads the delegate into a local and skips the call when it is null, so a null
 * callback quietly drops all events.
 */
package com.mbridge.msdk.reward.adapter;

import com.mbridge.msdk.reward.handler.RewardVideoCallback;
import com.mbridge.msdk.videocommon.listener.EventListener;

public final class VideoCommonListenerAdapter implements EventListener {
   private RewardVideoCallback delegate;

   /**
    * The callback may be null; it is stored as given and only this constructor assigns it.
    */
   public VideoCommonListenerAdapter(RewardVideoCallback callback) {
      this.delegate = callback;
   }

   @Override
   public final void onCampaignEvent(String placementId, String unitId) {
      RewardVideoCallback callback = this.delegate;
      if (callback != null) {
         callback.onShowSuccess(placementId, unitId);
      }

   }

   @Override
   public final void onClose(String unitId) {
      RewardVideoCallback callback = this.delegate;
      if (callback != null) {
         callback.onVideoComplete(unitId);
      }

   }

   @Override
   public final void onEvent(String placementId, String unitId) {
      RewardVideoCallback callback = this.delegate;
      if (callback != null) {
         callback.onLoadFailed(placementId, unitId);
      }

   }

   @Override
   public final void onEventWithExtra(String placementId, String unitId) {
      RewardVideoCallback callback = this.delegate;
      if (callback != null) {
         callback.onPlayError(placementId, unitId);
      }

   }

   @Override
   public final void onFinish() {
      RewardVideoCallback callback = this.delegate;
      if (callback != null) {
         callback.onAdClosed();
      }

   }

   /**
    * The boolean is not passed on: a true or a false result both reach onLoadSuccess with the two
    * ids.
    */
   @Override
   public final void onLoadResult(boolean success, String placementId, String unitId) {
      RewardVideoCallback callback = this.delegate;
      if (callback != null) {
         callback.onLoadSuccess(placementId, unitId);
      }

   }

   /**
    * Only the flag reaches onPlayStart; the unit id and the progress value are dropped.
    */
   @Override
   public final void onProgress(boolean flag, String unitId, float progress) {
      RewardVideoCallback callback = this.delegate;
      if (callback != null) {
         callback.onPlayStart(flag);
      }

   }

   @Override
   public final void onPropertyChanged(String placementId, String unitId) {
      RewardVideoCallback callback = this.delegate;
      if (callback != null) {
         callback.onShowFailed(placementId, unitId);
      }

   }

   @Override
   public final void onStart(String unitId) {
      RewardVideoCallback callback = this.delegate;
      if (callback != null) {
         callback.onAdClicked(unitId);
      }

   }

   /**
    * Both arguments pass through unchanged, with the int state becoming onPlayProgress's second
    * argument.
    */
   @Override
   public final void onVideoState(boolean flag, int state) {
      RewardVideoCallback callback = this.delegate;
      if (callback != null) {
         callback.onPlayProgress(flag, state);
      }

   }
}
