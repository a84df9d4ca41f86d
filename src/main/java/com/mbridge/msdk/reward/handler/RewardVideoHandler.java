/*
 * Entry point for non-bidding rewarded video. It owns one RewardVideoController, which the
 * constructor creates as a rewarded-video controller for the given placement and unit, and it
 * forwards every other call to it. Unlike the bid handler, it never sets bid mode or takes a
 * token, and after initialising it calls UnitCache.removeIvReward for the unit. When creating the
 * controller fails, the field stays null and each method does nothing or returns an empty default.
 */
package com.mbridge.msdk.reward.handler;

import android.content.Context;

import com.mbridge.msdk.request.UnitCache;
import com.mbridge.msdk.foundation.tools.StringTools;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.reward.controller.RewardVideoController;
import com.mbridge.msdk.reward.adapter.VideoCommonListenerAdapter;
import com.mbridge.msdk.core.common.ReportConstants;
import com.mbridge.msdk.core.sdk.TimeCreditManager;

public class RewardVideoHandler {
   private RewardVideoController controller;

   public RewardVideoHandler(Context context, String placementId, String unitId) {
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
   public RewardVideoHandler(String placementId, String unitId) {
      this.loadAd(placementId, unitId);
   }

   private void loadAd(String placementId, String unitId) {
      try {
         if (this.controller == null) {
            RewardVideoController newController = new RewardVideoController();
            // The field is assigned before setRewardVideo, so a throw from that call still leaves
            // the controller set.
            this.controller = newController;
            newController.setRewardVideo(true);
         }

         this.controller.initUnit(placementId, unitId);
         // This runs only after initUnit returns normally; if initUnit throws, the cache removal
         // is skipped as well.
         UnitCache.getInstance().removeIvReward(unitId);
      } catch (Throwable throwable) {
         DebugLogger.e("MBRewardVideoHandler", throwable.getMessage(), throwable);
      }

   }

   public void destroy() {
      try {
         // This only clears the StringTools cache; the controller stays assigned, so later calls
         // still reach it.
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

   public void setExtraInfo(String first, String second, String third, String fourth) {
      RewardVideoController current = this.controller;
      if (current != null) {
         current.setExtraInfo(first, second, third, fourth);
      }

   }

   public void setPlayListener(RewardVideoCallback callback) {
      RewardVideoController current = this.controller;
      if (current != null) {
         current.setListener(new VideoCommonListenerAdapter(callback));
      }

   }

   /**
    * This behaves the same as setPlayListener, wrapping the callback in a new adapter on every
    * call.
    */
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

   /**
    * This is the counterpart of mute and switches sound back on through the same setter.
    */
   public void unmute() {
      RewardVideoController current = this.controller;
      if (current != null) {
         current.setSoundOn(true);
      }

   }
}
