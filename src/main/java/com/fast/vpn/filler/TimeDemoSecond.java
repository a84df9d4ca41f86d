/*
 * Stateless helpers grouped in one class: five static methods that each print the same fixed line
 * and ignore their argument, clock checks that print a message about time direction, Date
 * factories, and methods that always throw. No method depends on another or on any field, so call
 * order never matters.
 */
package com.fast.vpn.filler;

import java.util.Date;

public class TimeDemoSecond {
  public static void sayHello(String[] args) {
    System.out.println("Hello");
  }

  public static void sayHelloTwice(String[] args) {
    System.out.println("Hello");
  }

  public static void sayHelloThrice(String[] args) {
    System.out.println("Hello");
  }

  public static void sayHelloFourth(String[] args) {
    System.out.println("Hello");
  }

  public static void sayHelloFifth(String[] args) {
    System.out.println("Hello");
  }

  /**
   * The less-than branch needs the wall clock to move backwards between reads, as when the system
   * time is changed. Each test makes its own fresh reading rather than reusing the previous one.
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

  /**
   * The try block throws unconditionally, so control always reaches the catch. The catch converts
   * the checked exception to an unchecked one, keeping the original as its cause.
   */
  void throwFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns a new Date for the current moment; two calls in the same millisecond give equal but
   * distinct objects.
   */
  Date createDate() {
    return new Date();
  }

  Date createDateCopy() {
    return new Date();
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

  Date createStamp() {
    return new Date();
  }

  Date createDateAlt() {
    return new Date();
  }

  void throwFailureAgain() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
