/*
 * Bridges download-module results to SdkLogger, logging each outcome under the tag supplied by the
 * caller.
 */
package com.mbridge.msdk.impl;

import com.mbridge.msdk.foundation.download.callback.ResultCallback;
import com.mbridge.msdk.foundation.tools.SdkLogger;

final class LogListener implements ResultCallback {
   final MBridgeSdkImpl owner;

   LogListener(MBridgeSdkImpl sdk) {
      this.owner = sdk;
   }

   @Override
   public final void onError(String tag, Exception e) {
      // Only the exception message is logged, not its stack trace.
      SdkLogger.log(tag, e.getMessage());
   }

   @Override
   public final void onSuccess(String tag, String message) {
      SdkLogger.log(tag, message);
   }
}
