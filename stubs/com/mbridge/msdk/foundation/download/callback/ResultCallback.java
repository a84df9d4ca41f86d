// Stands in for an SDK internal: the download result callback.
package com.mbridge.msdk.foundation.download.callback;

public interface ResultCallback {
    void onSuccess(String url, String path);

    void onError(String url, Exception e);

}
