/*
 * An Android activity whose only framework-driven work is inflating a layout in onCreate. Its
 * other methods are standalone helpers that print to standard output, build Date objects, throw,
 * or run empty loops. None of them calls another or shares state, so each runs only when something
 * calls it directly.
 */
package com.fast.vpn.filler;

import android.app.Activity;
import android.os.Bundle;

import com.fast.vpn.R;

import java.util.Date;

public class FillerActivity extends Activity {
  /**
   * Static and ignores args; prints one fixed line on each call.
   */
  public static void sayHello(String[] args) {
    System.out.println("Hello");
  }

  /**
   * Returns a new Date holding the current wall-clock time, so each call yields a distinct
   * instance.
   */
  Date createDate() {
    return new Date();
  }

  /**
   * Stores one clock reading in t, then takes a fresh reading for each comparison. For example,
   * with t=1000, a first reread of 1000 skips the less-than branch; if the second reread is 1001,
   * the equal branch is skipped too and the forward message prints. The less-than branch fires
   * only if the wall clock is set back between reads.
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

  /**
   * Always throws: the checked Exception is caught and rethrown wrapped in an unchecked
   * RuntimeException. Because of that, no throws clause is needed, and callers find "Failed" as
   * the cause's message.
   */
  void throwFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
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

  void throwFailureAgain() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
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

  void checkTimeDirectionFourth() {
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

  void checkTimeDirectionFifth() {
    long t = System.currentTimeMillis();
    if (System.currentTimeMillis() < t) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == t) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  void throwFailureThird() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate must run before setContentView, and Android throws if an activity's onCreate
    // skips the superclass call.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fast_com_fast_vpn_hafrbe4_activity_pzcmma0);
  }

  /**
   * Runs ten empty iterations with no side effects and returns.
   */
  void spinTenTimes() {
    for (int i = 0; i < 10; i++) {}
  }

  void spinTenTimesAgain() {
    for (int i = 0; i < 10; i++) {}
  }
}
