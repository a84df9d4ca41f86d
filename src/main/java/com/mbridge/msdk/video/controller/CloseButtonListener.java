/*
 * Declares two int-taking callbacks, for toggling and for notifying close-button state.
 */
package com.mbridge.msdk.video.controller;

public interface CloseButtonListener {
  void toggleCloseBtn(int toggle);

  void notifyCloseBtn(int state);
}
