/*
 * Holds only independent helpers with no shared fields: failure methods that always throw an
 * unchecked exception, clock comparisons that print to standard output, Date factories, Hello
 * printers and empty loops.
 */
package com.fast.vpn.bbgzmc2;

import java.util.Date;

public class DebugLogger {

    /**
     * Converts a checked Exception into an unchecked one; stack traces show the RuntimeException
     * with the original listed as "Caused by".
     */
    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * time is the baseline and each following branch reads the clock again, so a tick between
     * reads sends the result to the final else branch.
     */
    void checkTimeOrder() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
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

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    void throwFailureOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date per call, so two calls may differ by the milliseconds elapsed between
     * them.
     */
    Date currentDate() {
        return new Date();
    }

    void checkTimeOrderAgain() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greetAgain(String[] args) {
        System.out.println("Hello");
    }

    Date currentTime() {
        return new Date();
    }

    /**
     * Loops ten times over an empty body; nothing is returned or changed.
     */
    void spin() {
        for (int i = 0; i < 10; i++) { }
    }

    void throwFailureTwice() {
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

    void checkTimeOrderThird() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * args is ignored and Hello is printed.
     */
    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The same empty ten-pass loop as spin.
     */
    void spinAgain() {
        for (int i = 0; i < 10; i++) { }
    }
}
