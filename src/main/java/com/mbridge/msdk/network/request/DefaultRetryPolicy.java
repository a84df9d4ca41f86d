/*
 * Holds a timeout and a retry count; the no-argument form gives 30000 ms and zero retries, and a
 * non-positive timeout also becomes 30000 ms.
 */
package com.mbridge.msdk.network.request;

public final class DefaultRetryPolicy implements RetryPolicy {
    private int timeout; // 超时
    private final int maxRetries; // 最大尝试次数

    public DefaultRetryPolicy() {
        this(30 * 1000, 0);
    }

    @Override
    public int getRetryCount() {
        return maxRetries;
    }

    public DefaultRetryPolicy(int timeout, int maxRetries) {
        this.timeout = timeout > 0 ? timeout : 30 * 1000; // 默认超时时间30秒
        this.maxRetries = maxRetries;
    }
}
