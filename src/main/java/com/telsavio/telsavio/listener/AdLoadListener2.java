/*
 * Both methods are abstract, so every implementer must handle success and failure; a failure
 * carries an error code, a message and a domain instead of an AdObject.
 */
package com.telsavio.telsavio.listener;

import android.content.Context;

import com.telsavio.telsavio.ad.format.AdObject;

/**
 * Load results of an ad platform.
 */
public interface AdLoadListener2 {

    void onAdLoaded(Context context, AdObject adObject, String platformType, int priority);

    void onAdLoadFailed(Context context, String platformType, String adUnitId, int errorCode, String errorInfo, String domain);
}
