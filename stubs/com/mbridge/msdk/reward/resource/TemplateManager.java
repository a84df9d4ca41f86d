// Stands in for an SDK internal: the template manager, which downloads and preloads the reward templates from the
// SDK servers. Nothing is fetched here, so no listener is called. OooO0OO, OooO0oo and OooO0oO are this class's
// other names for the instance, preloadTemplate and downloadTemplate (reward.OooO0OO.OooO0o is this class).
package com.mbridge.msdk.reward.resource;

import android.content.Context;
import android.os.Handler;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.videocommon.reward2.UnitSetting;
import com.mbridge.msdk.videocommon.template.ResourceStatus;

import java.util.List;

public class TemplateManager {
    public static final class Holder {
        public static final TemplateManager INSTANCE = new TemplateManager();
    }

    public interface DownloadListener {
        default void onDownloadSuccess(String url, String filePath, String unitId, String requestId) {
        }

        default void onDownloadFailed(String url, String filePath, String unitId, String requestId, String dir) {
        }

        default void onDownloadComplete(String templateId, String unitId, String requestId, String url) {
        }

        default void onResourceFailed(String templateId, String unitId, String requestId, String url, String errorMessage) {
        }
    }

    public interface PreloadListener {
        void onPreloadSuccess(String url, String filePath, String unitId, String requestId, String dir, ResourceStatus status);

        void onPreloadFailed(String url, String filePath, String unitId, String requestId, String dir, ResourceStatus status, String errMsg);
    }

    public interface ResourceDownloadCallback {
        void onDownloadSuccess(String templateId, String unitId, String requestId, List<CampaignEx> campaigns);

        void onDownloadFailed(String templateId, String unitId, String requestId, List<CampaignEx> campaigns, String errorMessage);
    }

    public Context context;

    protected TemplateManager() {
    }

    public static TemplateManager OooO0OO() {
        return Holder.INSTANCE;
    }

    public void preloadTemplate(boolean autoLoad, Handler uiHandler, boolean preload, boolean useCache, String unitId,
                                String templateName, String filePath, String templateUrl, int maxRetry, CampaignEx campaign,
                                List resources, ResourceStatus status, String cacheKey, String extra,
                                PreloadListener listener, boolean reload) {
    }

    public void downloadTemplate(boolean autoLoad, Handler uiHandler, boolean preload, boolean useCache, String dir,
                                 String templateType, int maxRetry, CampaignEx campaign, List resources,
                                 ResourceStatus status, String cacheKey, String templateUrl, String savePath, String extra,
                                 PreloadListener listener) {
    }

    public void OooO0oo(boolean autoLoad, Handler uiHandler, boolean preload, boolean useCache, String unitId,
                        String templateName, String filePath, String templateUrl, int maxRetry, CampaignEx campaign,
                        List resources, ResourceStatus status, String cacheKey, String extra,
                        PreloadListener listener, boolean reload) {
        preloadTemplate(autoLoad, uiHandler, preload, useCache, unitId, templateName, filePath, templateUrl, maxRetry,
                campaign, resources, status, cacheKey, extra, listener, reload);
    }

    public void OooO0oO(boolean autoLoad, Handler uiHandler, boolean preload, boolean useCache, String dir,
                        String templateType, int maxRetry, CampaignEx campaign, List resources, ResourceStatus status,
                        String cacheKey, String templateUrl, String savePath, String extra, PreloadListener listener) {
        downloadTemplate(autoLoad, uiHandler, preload, useCache, dir, templateType, maxRetry, campaign, resources,
                status, cacheKey, templateUrl, savePath, extra, listener);
    }

    static void access$5000(TemplateManager manager, boolean template, WindVaneWebView webView, String templateUrl,
                            int retry, CampaignEx campaign, List campaigns, String cached, String unitId,
                            UnitSetting unitSetting, String rewardKey, Context context) {
    }
}
