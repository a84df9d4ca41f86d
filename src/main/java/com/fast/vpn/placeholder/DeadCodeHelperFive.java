/*
 * Holds independent methods with no fields and no calls between them. The static methods print a
 * greeting, and the Date methods return the current time. The throwWrapped methods raise a wrapped
 * exception, checkTimeOrder prints one of three clock messages, and the spinLoop methods run an
 * empty loop.
 */
package com.fast.vpn.placeholder;

import java.util.Date;

public class DeadCodeHelperFive {

    /**
     * Prints one line to standard output and never looks at args.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloThree(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloFour(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloFive(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloSix(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Returns a newly created Date holding the current time.
     */
    Date createDate() {
        return new Date();
    }

    /**
     * Throws a checked Exception and immediately catches it, then rethrows it as the cause of a
     * RuntimeException. A caller sees an unchecked exception whose getCause is the "Failed"
     * Exception.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date createDateTwo() {
        return new Date();
    }

    Date createDateThree() {
        return new Date();
    }

    void throwWrappedTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only the first clock reading is stored; each comparison reads the clock again. If the stored
     * value is 500 and the next two reads are 500 and 500, the "stood still" line prints.
     */
    void checkTimeOrder() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Ten empty iterations, from i equal to 0 up to 9, with no effect.
     */
    void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoopTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
