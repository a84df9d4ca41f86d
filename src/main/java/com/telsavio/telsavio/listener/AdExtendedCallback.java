/*
 * Adds five optional events on top of AdShowListener, each with an empty default body, so
 * implementers override only the ones they need; they use the same three-string arguments as the
 * base callbacks.
 */
package com.telsavio.telsavio.listener;

/**
 * Show callbacks of full-screen and reward ads.
 */
public interface AdExtendedCallback extends AdShowListener {

    default void onAdDismissed(String adCacheId, String platformType, String adUnitId) {
    }

    default void onAdRewarded(String adCacheId, String platformType, String adUnitId) {
    }

    default void onAdCompleted(String adCacheId, String platformType, String adUnitId) {
    }

    default void onAdRewardShown(String adCacheId, String platformType, String adUnitId) {
    }

    default void onVideoStarted(String adCacheId, String platformType, String adUnitId) {
    }
}
