/*
 * Callbacks through which a unit's loaded, ready and error states reach callers.
 */
package com.mbridge.msdk.reward.resource;

public interface DownloadListener {


    void onLoaded(final String unitId);


    void onReady();


    void onError(String errorMsg);
}
