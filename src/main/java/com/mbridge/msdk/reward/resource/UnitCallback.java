/*
 * Single-method callback that is handed a DownloadListener for a unit.
 */
package com.mbridge.msdk.reward.resource;

public interface UnitCallback {


    void onUnitLoaded(DownloadListener downloadListener);
}
