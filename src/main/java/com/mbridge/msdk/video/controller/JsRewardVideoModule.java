/*
 * Adds icon, landing-page and end-card URL methods to CloseButtonListener.
 */
package com.mbridge.msdk.video.controller;

public interface JsRewardVideoModule extends CloseButtonListener {
  void setIconUrl(String url);

  void setLandingPage(String landingType);

  void setEndCardUrl(String url);

  String getEndCardUrl();
}
