/*
 * Sets the Audience Network SDK's integration error mode, then starts SDK initialization only when
 * the SDK reports it is not yet initialized, registering a new instance of this class to receive
 * the result. Anything thrown during this setup is caught and its stack trace printed, so init
 * never propagates an error to its caller.
 */
package com.telsavio.handler.facebook.interstitial;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class FacebookInitializer implements AudienceNetworkAds.InitListener {
    public static void init(Context context) {
        try {
            AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
            // Initialize the Audience Network SDK
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds
                        .buildInitSettings(context)
                        .withInitListener(new FacebookInitializer())
                        .initialize();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        String message = result.getMessage();
    }
}
