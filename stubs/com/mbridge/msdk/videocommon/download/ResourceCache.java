// Stands in for an SDK internal: the cache of template resources downloaded from the SDK servers: it holds none
// here, so every lookup finds nothing and a load fails. OooO00o and OooO0o0 are this class's other names for
// getInstance and getResourceStatus.
package com.mbridge.msdk.videocommon.download;

import com.mbridge.msdk.videocommon.template.ResourceStatus;

public class ResourceCache {
    public static final class Holder {
        public static final ResourceCache INSTANCE = new ResourceCache();
    }

    protected ResourceCache() {
    }

    public static ResourceCache getInstance() {
        return Holder.INSTANCE;
    }

    public static ResourceCache OooO00o() {
        return Holder.INSTANCE;
    }

    public interface ResourceListener {
        void onSuccess(String str);

        void onFailed(String s, String message);
    }

    public String getResourcePath(String url) {
        return null;
    }

    public String getCachedPath(String url) {
        return null;
    }

    public String getCached(String url) {
        return null;
    }

    public String getLocalFile(String url) {
        return null;
    }

    public ResourceStatus getResourceStatus(String url) {
        return null;
    }

    public ResourceStatus OooO0o0(String url) {
        return getResourceStatus(url);
    }

    public void loadResource(String url, ResourceListener listener) {
        if (listener != null) listener.onFailed(url, "resource not cached: " + url);
    }
}
