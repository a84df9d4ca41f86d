package com.telsavio.telsavio.ad.platform.telsavio;

/**
 * The splash house-ad platform under the name the full-screen cache uses.
 */
public class TelsavioSplashPlatform extends TelsavioPlatformAd {
}
