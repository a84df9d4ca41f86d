/*
 * Entry point for bidding rewarded video. It owns one RewardVideoController, which the constructor
 * sets up as a rewarded, bid-mode controller for the given placement and unit, and every other
 * method forwards to it. Callers attach a listener, pass the bid token through setBidToken to
 * start loading, poll isReady and then call show. If creating the controller throws, the field
 * stays null and each method does nothing or returns an empty default.
 */
package com.mbridge.msdk.reward.handler;

import android.content.Context;

import com.mbridge.msdk.foundation.tools.StringTools;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.reward.controller.RewardVideoController;
import com.mbridge.msdk.reward.adapter.VideoCommonListenerAdapter;
import com.mbridge.msdk.core.common.ReportConstants;
import com.mbridge.msdk.core.sdk.TimeCreditManager;

public class BidRewardVideoHandler {
   private RewardVideoController controller;

   public BidRewardVideoHandler(Context context, String placementId, String unitId) {
      // The given context initialises TimeCreditManager only when it has none yet, so the first
      // non-null context wins and a null one here is ignored.
      if (TimeCreditManager.getInstance().getContext() == null && context != null) {
         TimeCreditManager.getInstance().init(context);
      }

      this.loadAd(placementId, unitId);
   }

   /**
    * Skips context setup, so TimeCreditManager keeps whatever context it already has, possibly
    * none.
    */
   public BidRewardVideoHandler(String placementId, String unitId) {
      this.loadAd(placementId, unitId);
   }

   private void loadAd(String placementId, String unitId) {
      try {
         if (this.controller == null) {
            RewardVideoController newController = new RewardVideoController();
            // The field is assigned before the flags are set, so an exception from setRewardVideo
            // or setBid still leaves a controller in place, possibly without bid mode.
            this.controller = newController;
            newController.setRewardVideo(true);
            this.controller.setBid(true);
         }

         this.controller.initUnit(placementId, unitId);
      } catch (Throwable throwable) {
         DebugLogger.e("MBBidRewardVideoHandler", throwable.getMessage(), throwable);
      }

   }

   public void destroy() {
      try {
         // This only clears the StringTools cache; the controller stays assigned, so calls made
         // after destroy still reach it.
         RewardVideoController current = this.controller;
         if (current != null) {
            StringTools.clearCache();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public String getRequestId() {
      RewardVideoController current = this.controller;
      return current != null ? current.getRequestId() : "";
   }

   public boolean isReady() {
      RewardVideoController current = this.controller;
      return current != null ? current.isReady(true) : false;
   }

   public void mute() {
      RewardVideoController current = this.controller;
      if (current != null) {
         current.setSoundOn(false);
      }

   }

   public void reportEvent(int code, int value) {
      RewardVideoController current = this.controller;
      if (current != null) {
         current.report(code, ReportConstants.TYPE_EVENT, value);
      }

   }

   public void reportPrice(int code, double price) {
      RewardVideoController current = this.controller;
      if (current != null) {
         // The price is sent in hundredths and truncated toward zero: 2.5 becomes 250 and 0.019
         // becomes 1.
         current.report(code, ReportConstants.TYPE_PRICE, (int)(price * (double)100.0F));
      }

   }

   public void setAdOrientation(int orientation) {
      RewardVideoController current = this.controller;
      if (current != null) {
         current.setOrientation(orientation);
      }

   }

   /**
    * Setting the token is what starts the load, with true passed as the first flag.
    */
   public void setBidToken(String token) {
      RewardVideoController current = this.controller;
      if (current != null) {
         current.load(true, token);
      }

   }

   public void setExtraInfo(String first, String second, String third, String fourth) {
      RewardVideoController current = this.controller;
      if (current != null) {
         current.setExtraInfo(first, second, third, fourth);
      }

   }

   /**
    * Each call wraps the callback in a fresh adapter, and setVideoListener does exactly the same.
    */
   public void setPlayListener(RewardVideoCallback callback) {
      RewardVideoController current = this.controller;
      if (current != null) {
         current.setListener(new VideoCommonListenerAdapter(callback));
      }

   }

   public void setVideoListener(RewardVideoCallback callback) {
      RewardVideoController current = this.controller;
      if (current != null) {
         current.setListener(new VideoCommonListenerAdapter(callback));
      }

   }

   public void show() {
      RewardVideoController current = this.controller;
      if (current != null) {
         current.show((Context)null, (String)null);
      }

   }
}
