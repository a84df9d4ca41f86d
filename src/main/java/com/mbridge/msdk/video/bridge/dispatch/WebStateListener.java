package com.mbridge.msdk.video.bridge.dispatch;

/**
 * Receives state calls coming in over the web bridge; each takes the calling object and its argument string.
 */
public abstract interface WebStateListener {
  /**
   * As with the event handlers, each state handler takes the calling object and its argument
   * string. The interface leaves null or empty handling to the implementation. Every implementing
   * class must supply all nine methods.
   */
  public abstract void handleStateChange1(Object obj, String data);
  
  public abstract void handleStateChange2(Object obj, String data);
  
  public abstract void handleStateChange3(Object obj, String data);
  
  public abstract void handleStateChange4(Object obj, String data);
  
  public abstract void handleStateChange5(Object obj, String data);
  
  public abstract void handleStateChange6(Object obj, String data);
  
  public abstract void handleStateChange7(Object obj, String data);
  
  public abstract void handleStateChange8(Object obj, String data);
  
  public abstract void handleStateChange9(Object obj, String data);
}
