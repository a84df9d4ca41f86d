/*
 * Wraps a download task's own listener, forwarding lifecycle events to it. Once onCancel sets the
 * canceled flag, later pre-execute, error and response events are dropped, while progress and
 * start events still pass through.
 */
package com.mbridge.msdk.network.request;

import com.mbridge.msdk.foundation.same.net.error.RequestException;

final class DownloadListenerProxy extends DownloadCallback<Void> {
    boolean canceled;

    /**
     * The download task.
     */
    final DownloadManager.DownloadTask task;

    DownloadListenerProxy(DownloadManager.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onPreExecute() {
        if (!canceled) {
            // Sets the task state to 3 and notifies the manager through handleDownloadFinished
            // before any result arrives.
            task.state = 3;
            task.listener.onPreExecute();
            DownloadManager.handleDownloadFinished(task.outer, task);
        }
    }

    @Override
    public void onError(RequestException ex) {
        if (!canceled) {
            task.listener.onError(ex);
        }
    }

    @Override
    public void onResponse(NetworkResponse<Void> response) {
        if (!canceled) {
            task.listener.onResponse(response);
        }
    }

    @Override
    public void onProgress(long total, long loaded) {
        task.listener.onProgress(total, loaded);
    }

    @Override
    public void onStart() {
        task.listener.onStart();
    }

    @Override
    public void onCancel() {
        task.listener.onCancel();
        canceled = true;
    }

}
