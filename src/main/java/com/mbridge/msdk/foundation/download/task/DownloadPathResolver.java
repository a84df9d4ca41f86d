/*
 * Chooses the directory a download is written to and stores it on the request along with a storage
 * mode: 1 for the external directory and 0 for the internal one. The external directory is chosen
 * only when it is set, the API level is 28 or lower, a context exists with both external-storage
 * permissions granted, and the callback's directory type is 100. Every other case, including an
 * exception during these checks, falls back to internal. run always returns null.
 */
package com.mbridge.msdk.foundation.download.task;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.download.DownloadResult;

class DownloadPathResolver implements DownloadCheckTask {

    private String externalDir;
    private String internalDir;
    private DownloadRequest task;
    private String resolvedDir;
    private int storageMode;

    public DownloadPathResolver(DownloadRequest task) {
        this.task = task;
    }

    public static DownloadCheckTask create(DownloadRequest task) {
        return new DownloadPathResolver(task);
    }

    @Override
    public DownloadResult run() {
        // externalDir comes from getExternalDirectory() and internalDir from
        // getInternalDirectory(). The internal one is required; the external one is optional.
        externalDir = task.getExternalDirectory();
        internalDir = task.getInternalDirectory();
        // This is thrown before the try, so the finally that writes the directory does not run and
        // the request is left unchanged.
        if (TextUtils.isEmpty(internalDir)) {
            throw new RuntimeException("must have cacheDirectoryPathInternal");
        }
        try {
            if (TextUtils.isEmpty(externalDir)) {
                resolvedDir = internalDir;
                storageMode = 0;
                return null;
            }
            if (Build.VERSION.SDK_INT > 28) {
                resolvedDir = internalDir;
                storageMode = 0;
                return null;
            }
            if (DownloadSettings.getInstance().getContext() == null
                    ||DownloadSettings.getInstance().getContext().
                     checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED
                    ||DownloadSettings.getInstance().getContext().
                    checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED ) {
                resolvedDir = internalDir;
                storageMode = 0;
                return null;
            }
            if (task.getCallback().getDirectoryType() == 100) {
                resolvedDir = externalDir;
                storageMode = 1;
                return null;
            }
            resolvedDir = internalDir;
            storageMode = 0;
            return null;
        } catch (Exception e) {
            resolvedDir = internalDir;
            storageMode = 0;
        } finally {
            // Runs after each return inside the try, so every exit from the checks applies the
            // chosen directory and mode to the request.
            task.setDirectory(resolvedDir);
            task.setStorageMode(storageMode);
        }
        return null;
    }
}
