// Stands in for the Google Mobile Ads SDK class LoadAdError: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** No response came from a server, so there is no response info (callers only print it). */
    public String getResponseInfo() {
        return null;
    }
}
