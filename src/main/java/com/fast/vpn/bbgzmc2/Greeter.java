/*
 * Standalone helpers without fields: Date factories, static Hello printers, empty loops, a method
 * that always throws, and several identical clock comparisons that each print one line.
 */
package com.fast.vpn.bbgzmc2;

import java.util.Date;

public class Greeter {

    /**
     * Each Date is newly created and reflects the time of the call.
     */
    Date currentDate() {
        return new Date();
    }

    /**
     * Writes Hello to standard output and ignores args, which may be null because it is never
     * touched.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Takes a baseline reading, then re-reads the clock in each condition. With time 1000 and a
     * re-read of 999, the time-travelling line prints, which needs the wall clock to step back.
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

    Date currentTime() {
        return new Date();
    }

    /**
     * Always throws; the RuntimeException carries the "Failed" exception as its cause.
     */
    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentMoment() {
        return new Date();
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

    void checkTimeOrderFourth() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentInstant() {
        return new Date();
    }

    void spinAgain() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * Prints exactly one line per call, chosen by the same three-way comparison.
     */
    void checkTimeOrderFifth() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentStamp() {
        return new Date();
    }

    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    /**
     * An empty loop of ten passes with no observable effect.
     */
    void spin() {
        for (int i = 0; i < 10; i++) { }
    }
}
