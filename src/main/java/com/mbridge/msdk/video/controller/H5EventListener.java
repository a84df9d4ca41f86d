/*
 * Declares exception and click callbacks, each taking an int and a string.
 */
package com.mbridge.msdk.video.controller;

public interface H5EventListener {
  void handlerH5Exception(int i2, String str);

  void click(int i2, String str);

}
