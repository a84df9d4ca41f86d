// Stands in for the Google Mobile Ads SDK class MobileAds: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing needs starting: every load in the stand-in answers on its own. */
    public static void initialize(Context context) {
    }
}
