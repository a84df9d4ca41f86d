// Stands in for the SDK's download states: where a download request is in the queue (UNKNOWN for none, CANCELLED stops it).
package com.mbridge.msdk.foundation.download;

public enum DownloadStatus {
    UNKNOWN, QUEUED, RUNNING, DELAY, RETRY, COMPLETED, FAILED, CANCELLED
}
