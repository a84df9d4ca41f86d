// Plain stand-in for the Audience Network SDK's AdSettings (the SDK is not served): keeps the
// integration error mode it is given.
package com.facebook.ads;

public class AdSettings {
    private static volatile IntegrationErrorMode integrationErrorMode;

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }

    /**
     * Only stores the mode; the SDK acts on it.
     */
    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        integrationErrorMode = mode;
    }
}
