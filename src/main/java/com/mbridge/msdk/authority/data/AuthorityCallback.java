/*
 * Declares callbacks for completion, changed data and changed on/off status.
 */
package com.mbridge.msdk.authority.data;

public interface AuthorityCallback {
    void onComplete();

    void onDataChanged(String str);

    void onStatusChanged(boolean z);
}
