/*
 * Reports whether an operation succeeded or failed, without passing any data.
 */
package com.mbridge.msdk.widget.callback;

public interface Callback {

    void onSuccess();

    void onFailure();
}
