// Stands in for an SDK internal: the percent of a download.
package com.mbridge.msdk.foundation.download.utils;

public final class ProgressUtils {
    public static int calculatePercent(long total, long done) {
        return total <= 0 ? 0 : (int) (done * 100 / total);
    }
}
