/*
 * A plain class of independent helpers with no fields: static printers, Date factories, clock
 * checks that print which way time moved, a method that always throws an unchecked exception, and
 * empty counting loops. No method calls another, so they can be invoked in any order.
 */
package com.fast.vpn.filler;

import java.util.Date;

public class TimeDemo {
  /**
   * Ignores args and prints a fixed line; sayHelloAgain behaves identically.
   */
  public static void sayHello(String[] args) {
    System.out.println("Hello");
  }

  public static void sayHelloAgain(String[] args) {
    System.out.println("Hello");
  }

  /**
   * Each Date factory here returns a fresh instance set to the time of the call.
   */
  Date createDate() {
    return new Date();
  }

  Date createTimestamp() {
    return new Date();
  }

  /**
   * Compares a stored reading against fresh ones, taking a new reading for each branch test. If
   * the clock ticks between those tests, the forward message prints even when the first comparison
   * saw equal times.
   */
  void checkTimeDirection() {
    long t = System.currentTimeMillis();
    if (System.currentTimeMillis() < t) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == t) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * Wraps a checked Exception in a RuntimeException and rethrows it, so every call ends in an
   * unchecked exception.
   */
  void throwFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void checkTimeDirectionAgain() {
    long t = System.currentTimeMillis();
    if (System.currentTimeMillis() < t) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == t) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  Date createStamp() {
    return new Date();
  }

  Date createDateCopy() {
    return new Date();
  }

  void checkTimeDirectionOnce() {
    long t = System.currentTimeMillis();
    if (System.currentTimeMillis() < t) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == t) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  void checkTimeDirectionLater() {
    long t = System.currentTimeMillis();
    if (System.currentTimeMillis() < t) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == t) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * Ten empty iterations; the loop variable never leaves the loop, so the method has no observable
   * effect.
   */
  void spinTenTimes() {
    for (int i = 0; i < 10; i++) {}
  }

  void spinTenTimesAgain() {
    for (int i = 0; i < 10; i++) {}
  }

  void idleTenTimes() {
    for (int i = 0; i < 10; i++) {}
  }

  void idleTenTimesAgain() {
    for (int i = 0; i < 10; i++) {}
  }
}
