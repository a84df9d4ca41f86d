/*
 * Supplies how many retries a request is allowed, read through Request2.getRetryCount.
 */
package com.mbridge.msdk.network.request;

public interface RetryPolicy {

    int getRetryCount();

}
