// Stands in for the SDK's download priorities: a download request's rank in the download queue (MEDIUM unless set).
package com.mbridge.msdk.foundation.download;

public enum DownloadPriority {
    LOW, MEDIUM, HIGH
}
