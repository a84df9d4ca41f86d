// Stands in for an SDK internal: another name of RewardVideoController in this tree.
package com.mbridge.msdk.reward.resource;

public class RewardTemplateHandler extends com.mbridge.msdk.reward.controller.RewardVideoController {
    public RewardTemplateHandler(android.content.Context a0, String a1, String a2) {
    }

    public static void access$5600(com.mbridge.msdk.reward.resource.RewardTemplateHandler a0, String a1, Object a2, Object a3) {
        
    }

    public void handleDownloadSuccess(Object a0, java.util.List a1, Object a2, Object a3) {
        
    }

    public void handleDownloadFailure(String a0, Object a1, Object a2) {
        
    }

    public boolean isTemplateValid(Object a0, boolean a1, int a2) {
        return false;
    }

    public static void access$5700(com.mbridge.msdk.reward.resource.RewardTemplateHandler a0, Object a1, java.util.List a2, Object a3, Object a4) {
        
    }

    public void handleDownloadSuccess(Object a0, Object a1, Object a2, Object a3) {
        
    }

    public static void access$5800(com.mbridge.msdk.reward.resource.RewardTemplateHandler a0, boolean a1) {
        
    }
}
