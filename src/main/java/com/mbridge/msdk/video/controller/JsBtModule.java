/*
 * Extends H5EventListener with one method passing an object and a script string.
 */
package com.mbridge.msdk.video.controller;

public interface JsBtModule extends H5EventListener {
  void reactDeveloper(Object obj, String script);
}
