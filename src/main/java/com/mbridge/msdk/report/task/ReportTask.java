/*
 * Sends one report for a unit, meant to run off the calling thread: run builds request parameters
 * from the unit id, the context held by TimeCreditManager and the payload. It then posts them to
 * the configured lg URL and only logs success, failure or any thrown error.
 */
package com.mbridge.msdk.report.task;

import com.mbridge.msdk.net.util.RequestUrlConfig;
import com.mbridge.msdk.core.common.net.request.CommonRequest;
import com.mbridge.msdk.network.request.params.RequestParams;
import com.mbridge.msdk.core.sdk.TimeCreditManager;
import com.mbridge.msdk.foundation.same.report.EventReporter;
import com.mbridge.msdk.foundation.same.report.EventReporter.Callback;
import com.mbridge.msdk.foundation.same.report.EventReporter.Sender;
import com.mbridge.msdk.foundation.tools.DebugLogger;

public final class ReportTask implements Runnable {
   private String payload;
   private String unitId;

   /**
    * The first argument is the unit id and the second is the payload, the reverse of the order the
    * fields are declared in.
    */
   public ReportTask(String str, String str2) {
      this.unitId = str;
      this.payload = str2;
   }

   @Override
   public final void run() {
      // Context lookup and parameter building sit inside the try too, so no Throwable leaves run;
      // only its message is logged.
      try {
         CommonRequest request = new Sender(TimeCreditManager.getInstance().getContext());
         RequestParams params = EventReporter.buildParams(this.unitId, TimeCreditManager.getInstance().getContext(), this.payload);
         // the outcome of the report is only logged
         request.request(0, RequestUrlConfig.getInstance().lgUrl, params, new Callback() {
            @Override
            public final void onSuccess(String message) {
               DebugLogger.d("ReportTask", message);
            }

            @Override
            public final void onFailed(String message) {
               DebugLogger.d("ReportTask", message);
            }
         });
      } catch (Throwable throwable) {
         DebugLogger.d("ReportTask", throwable.getMessage());
      }

   }
}
