/*
 * Declares queries on end and mini card visibility, plus calls that show, resize or hide cards,
 * alert web views and click views.
 */
package com.mbridge.msdk.video.controller;

public interface JsContainerModule {
  boolean endCardShowing();

  boolean miniCardShowing();

  void showEndcard(int type);

  void resizeMiniCard(int top, int left, int right);

  void showMiniCard(int top, int left, int bottom, int right, int radius);

  boolean showAlertWebView();

  void hideAlertWebview();

  void ivRewardAdsWithoutVideo(String id);

  void readyStatus(int hasBlock);

  void configurationChanged(int width, int height, int rotation);

  void showVideoClickView(int type);
}
