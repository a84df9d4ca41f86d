// Stands in for the Google Mobile Ads SDK interface MediaContent: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads;

public interface MediaContent {

    boolean hasVideoContent();
}
