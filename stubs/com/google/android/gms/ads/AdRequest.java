// Stands in for the Google Mobile Ads SDK class AdRequest: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
