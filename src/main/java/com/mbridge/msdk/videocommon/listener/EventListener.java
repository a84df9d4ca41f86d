/*
 * Callback contract for a caller to receive load results, named events with string data, video
 * state, progress, start, close and finish notices, and property changes.
 */
package com.mbridge.msdk.videocommon.listener;

public interface EventListener {
    void onLoadResult(boolean success, String unitId, String message);
    void onEvent(String eventName, String data);
    void onVideoState(boolean enabled, int status);
    void onFinish();
    void onCampaignEvent(String eventName, String data);
    void onProgress(boolean hasProgress, String formattedTime, float progress);
    void onStart(String event);
    void onClose(String event);
    void onEventWithExtra(String eventName, String extraData);
    void onPropertyChanged(String propertyName, String value);
}
