/*
 * Two extra hooks with empty defaults, so implementers still need only the two AdLoadListener2
 * methods.
 */
package com.telsavio.telsavio.listener;

/**
 * Load results plus the start of a load and the close of the ad.
 */
public interface AdLoadListener extends AdLoadListener2 {

    default void onLoadStart() {
    }

    default void onAdClosed() {
    }
}
