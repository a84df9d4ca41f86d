/*
 * Shown, clicked and closed are abstract, and only onAdFailed has an empty default. The screens
 * here report clickZone 0 and may pass a null ad unit id.
 */
package com.telsavio.telsavio.listener;

/**
 * Show-time callbacks of an ad: shown, clicked, closed, and a failure to show.
 */
public interface AdShowListener {

    void onAdShown(String adCacheId, String platformType, String adUnitId);

    void onAdClicked(String adCacheId, String platformType, String adUnitId, int clickZone);

    void onAdClosed(String adCacheId, String platformType, String adUnitId);

    default void onAdFailed(String adCacheId, String platformType, String adUnitId) {
    }
}
