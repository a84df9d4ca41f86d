/*
 * Independent helpers with no shared state: six methods that each always throw a RuntimeException
 * wrapping a checked Exception, clock-comparison printers, Date factories, and empty ten-step
 * loops.
 */
package com.fast.vpn.filler;

import java.util.Date;

public class TimeDemoThird {
  public static void sayHello(String[] args) {
    System.out.println("Hello");
  }

  /**
   * Every call ends by throwing; the cause carries the message "Failed" and can be read from
   * getCause().
   */
  void throwFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void throwFailureAgain() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void throwFailureThird() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void throwFailureFourth() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Worked case with t=500: a reread of 499 after a clock set-back prints the time-travel line.
   * Rereads of 500 then 500 print the still line. Rereads of 500 then 501 print the forward line,
   * because the equality test takes its own reading.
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

  void throwFailureFifth() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Builds a Date from the current time on each call.
   */
  Date createDate() {
    return new Date();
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

  void idleTenTimesAgain() {
    for (int i = 0; i < 10; i++) {}
  }

  void throwFailureSixth() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Loops from 0 to 9 doing nothing, then returns.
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
}
