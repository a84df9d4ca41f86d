/*
 * Declares a callback contract of 73 abstract methods: 72 numbered handleBridgeEvent methods and
 * reactDeveloper. All share the parameter list (Object, String) and return nothing. None has a
 * default body, so an implementing class must define every one, and adding a method here breaks
 * each existing implementation until it adds that method too. The interface holds no state and
 * sets no order of calls. Since every method is void, results reach callers only through what the
 * implementation does.
 */
package com.mbridge.msdk.video.bridge.dispatch;

/**
 * Receives calls coming in over the web bridge; each takes the calling object and its argument string.
 */
public abstract interface WebEventListener {
  /**
   * The numbered handlers differ only by name. Nothing in the interface ties a number to a
   * meaning, a format for data, or a rule about null arguments, so each implementing class must
   * define and check those itself.
   */
  public abstract void handleBridgeEvent01(Object obj, String data);
  
  public abstract void handleBridgeEvent02(Object obj, String data);
  
  public abstract void handleBridgeEvent03(Object obj, String data);
  
  public abstract void handleBridgeEvent04(Object obj, String data);
  
  public abstract void handleBridgeEvent05(Object obj, String data);
  
  public abstract void handleBridgeEvent06(Object obj, String data);
  
  public abstract void handleBridgeEvent07(Object obj, String data);
  
  public abstract void handleBridgeEvent08(Object obj, String data);
  
  public abstract void handleBridgeEvent09(Object obj, String data);
  
  public abstract void handleBridgeEvent10(Object obj, String data);
  
  public abstract void handleBridgeEvent11(Object obj, String data);
  
  public abstract void handleBridgeEvent12(Object obj, String data);
  
  public abstract void handleBridgeEvent13(Object obj, String data);
  
  public abstract void handleBridgeEvent14(Object obj, String data);
  
  public abstract void handleBridgeEvent15(Object obj, String data);
  
  public abstract void handleBridgeEvent16(Object obj, String data);
  
  public abstract void handleBridgeEvent17(Object obj, String data);
  
  public abstract void handleBridgeEvent18(Object obj, String data);
  
  public abstract void handleBridgeEvent19(Object obj, String data);
  
  public abstract void handleBridgeEvent20(Object obj, String data);
  
  public abstract void handleBridgeEvent21(Object obj, String data);
  
  public abstract void handleBridgeEvent22(Object obj, String data);
  
  public abstract void handleBridgeEvent23(Object obj, String data);
  
  public abstract void handleBridgeEvent24(Object obj, String data);
  
  public abstract void handleBridgeEvent25(Object obj, String data);
  
  public abstract void handleBridgeEvent26(Object obj, String data);
  
  public abstract void handleBridgeEvent27(Object obj, String data);
  
  public abstract void handleBridgeEvent28(Object obj, String data);
  
  public abstract void handleBridgeEvent29(Object obj, String data);
  
  public abstract void handleBridgeEvent30(Object obj, String data);
  
  public abstract void handleBridgeEvent31(Object obj, String data);
  
  public abstract void handleBridgeEvent32(Object obj, String data);
  
  public abstract void handleBridgeEvent33(Object obj, String data);
  
  public abstract void handleBridgeEvent34(Object obj, String data);
  
  /**
   * Java binds each handler by name and parameter types, not by where it is declared, so moving
   * declarations changes no caller. Changing a name or a parameter type breaks every caller and
   * every implementation of that method.
   */
  public abstract void handleBridgeEvent35(Object obj, String data);
  
  public abstract void handleBridgeEvent36(Object obj, String data);
  
  public abstract void handleBridgeEvent37(Object obj, String data);
  
  public abstract void handleBridgeEvent38(Object obj, String data);
  
  public abstract void handleBridgeEvent39(Object obj, String data);
  
  public abstract void handleBridgeEvent40(Object obj, String data);
  
  public abstract void handleBridgeEvent41(Object obj, String data);
  
  public abstract void handleBridgeEvent42(Object obj, String data);
  
  public abstract void handleBridgeEvent43(Object obj, String data);
  
  public abstract void handleBridgeEvent44(Object obj, String data);
  
  public abstract void handleBridgeEvent45(Object obj, String data);
  
  public abstract void handleBridgeEvent46(Object obj, String data);
  
  public abstract void handleBridgeEvent47(Object obj, String data);
  
  public abstract void handleBridgeEvent48(Object obj, String data);
  
  public abstract void handleBridgeEvent49(Object obj, String data);
  
  public abstract void handleBridgeEvent50(Object obj, String data);
  
  public abstract void handleBridgeEvent51(Object obj, String data);
  
  public abstract void handleBridgeEvent52(Object obj, String data);
  
  public abstract void handleBridgeEvent53(Object obj, String data);
  
  public abstract void handleBridgeEvent54(Object obj, String data);
  
  public abstract void handleBridgeEvent55(Object obj, String data);
  
  public abstract void handleBridgeEvent56(Object obj, String data);
  
  public abstract void handleBridgeEvent57(Object obj, String data);
  
  public abstract void handleBridgeEvent58(Object obj, String data);
  
  public abstract void handleBridgeEvent59(Object obj, String data);
  
  public abstract void handleBridgeEvent60(Object obj, String data);
  
  public abstract void handleBridgeEvent61(Object obj, String data);
  
  public abstract void handleBridgeEvent62(Object obj, String data);
  
  public abstract void handleBridgeEvent63(Object obj, String data);
  
  public abstract void handleBridgeEvent64(Object obj, String data);
  
  public abstract void handleBridgeEvent65(Object obj, String data);
  
  public abstract void handleBridgeEvent66(Object obj, String data);
  
  public abstract void handleBridgeEvent67(Object obj, String data);
  
  public abstract void handleBridgeEvent68(Object obj, String data);
  
  public abstract void handleBridgeEvent69(Object obj, String data);
  
  public abstract void handleBridgeEvent70(Object obj, String data);
  
  public abstract void handleBridgeEvent71(Object obj, String data);
  
  /**
   * The numbered handlers run from 01 to 72 with zero padding to two digits. Because of that
   * padding, sorting the names as strings gives the same order as sorting them by number; a
   * handler numbered 100 or above would break that match.
   */
  public abstract void handleBridgeEvent72(Object obj, String data);
  
  /**
   * reactDeveloper breaks the numbered naming but keeps the same (Object, String) parameters. A
   * caller can therefore pass it the same arguments as any numbered handler.
   */
  public abstract void reactDeveloper(Object obj, String data);
}
