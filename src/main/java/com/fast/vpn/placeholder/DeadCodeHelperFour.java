/*
 * Collects self-contained methods that have no fields and do not call each other. Calling a static
 * greeting prints a line, a Date method returns the present time, and a throwWrapped method always
 * throws unchecked. checkTimeOrder prints one of three messages, and the spinLoop methods iterate
 * without effect.
 */
package com.fast.vpn.placeholder;

import java.util.Date;

public class DeadCodeHelperFour {

    /**
     * Ignores its argument array and writes a single greeting line.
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

    /**
     * The catch turns the checked Exception into a RuntimeException that carries it as its cause,
     * so the method always throws.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The stored first reading is compared against a new reading in each condition. Example:
     * stored 2000, then reads of 2001 and 2001 pass neither test, so the forward message prints.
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
     * Each call gives a separate Date set to the current millisecond.
     */
    Date createDate() {
        return new Date();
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

    Date createDateFour() {
        return new Date();
    }

    void throwWrappedThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs i through 0 to 9 with nothing in the body.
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
