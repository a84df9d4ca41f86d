// Stands in for an SDK internal: the cache of template resources downloaded from the SDK servers: it holds none here.
package com.mbridge.msdk.videocommon.download;

public class ResourceCache {
    private static final ResourceCache INSTANCE = new ResourceCache();

    protected ResourceCache() {
    }

    public static ResourceCache getInstance() {
        return INSTANCE;
    }

    public static ResourceCache OooO00o() {
        return INSTANCE;
    }

    public interface ResourceListener {
        void onSuccess(String str);

        void onFailed(String s, String message);
    }

    public boolean getResourcePath(String a0) {
        return false;
    }

    public static Object Holder;

    public boolean getCachedPath(String a0) {
        return false;
    }

    public Object loadResource(String a0, Object a1) {
        return null;
    }

    public Object getResourceStatus(Object a0) {
        return null;
    }
}
