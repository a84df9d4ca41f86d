// Stands in for an SDK internal: the file download manager of the request queue; only what DownloadListenerProxy reads.
package com.mbridge.msdk.network.request;

import com.mbridge.msdk.foundation.same.net.error.RequestException;

public class DownloadManager {
    public static void handleDownloadFinished(Object outer, DownloadTask task) {
    }

    public static class DownloadTask {
        public Listener listener;
        public Object outer;
        public int state;

        public interface Listener {
            void onPreExecute();

            void onError(RequestException exception);

            void onResponse(NetworkResponse<?> response);

            void onProgress(long total, long loaded);

            void onStart();

            void onCancel();
        }
    }
}
