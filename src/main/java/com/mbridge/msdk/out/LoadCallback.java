/*
 * Reports a load result: success, or failure with an error message.
 */
package com.mbridge.msdk.out;

public interface LoadCallback {
    public void onSuccess();

    public void onFailure(String errorMsg);
}
