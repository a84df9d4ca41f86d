/*
 * Callback that receives one flag telling whether some work succeeded.
 */
package com.mbridge.msdk.foundation.same.task;

public interface OnResultListener {
    void onResult(boolean succeed);
}
