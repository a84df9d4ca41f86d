// Stands in for an SDK internal: the reward controller's listener of the single-template preload that
// OooO00o_2$OooO$OooO00o starts. The template manager stand-in never answers, so it has nothing to do.
package com.mbridge.msdk.reward.OooO0O0;

import com.mbridge.msdk.reward.resource.TemplateManager;
import com.mbridge.msdk.videocommon.template.ResourceStatus;

public class OooO00o_2$OooO$OooO00o$OooO00o implements TemplateManager.PreloadListener {
    final OooO00o_2$OooO$OooO00o task;

    public OooO00o_2$OooO$OooO00o$OooO00o(OooO00o_2$OooO$OooO00o task) {
        this.task = task;
    }

    @Override
    public void onPreloadSuccess(String url, String filePath, String unitId, String requestId, String dir, ResourceStatus status) {
    }

    @Override
    public void onPreloadFailed(String url, String filePath, String unitId, String requestId, String dir, ResourceStatus status, String errMsg) {
    }
}
