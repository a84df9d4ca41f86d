/*
 * Provides self-contained methods with no fields and no calls between them. The static greetings
 * print to standard output, and the six createDate methods each return the current time. The
 * throwWrapped methods always throw unchecked, checkTimeOrder prints a clock-comparison message,
 * and spinLoop runs an empty loop.
 */
package com.fast.vpn.placeholder;

import java.util.Date;

public class DeadCodeHelperTwo {

    /**
     * Output is the same single line whatever args contains.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Every call creates a separate Date for the current millisecond, so two calls may or may not
     * hold equal times.
     */
    Date createDate() {
        return new Date();
    }

    /**
     * The checked Exception never leaves the method as is; it becomes the cause of a
     * RuntimeException, which is always thrown.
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

    Date createDateThree() {
        return new Date();
    }

    /**
     * The clock is read once to store and then again in each test. Example: stored 900, then 901
     * and 902, so neither test matches and the forward message prints.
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

    Date createDateFour() {
        return new Date();
    }

    void checkTimeOrderTwo() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date createDateFive() {
        return new Date();
    }

    Date createDateSix() {
        return new Date();
    }

    /**
     * An empty loop over i from 0 to 9.
     */
    void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
