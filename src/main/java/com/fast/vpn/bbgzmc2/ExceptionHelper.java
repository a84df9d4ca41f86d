/*
 * Self-contained helpers without fields. The throwing methods wrap and rethrow a checked
 * exception; the others print a clock comparison, return a new Date, print Hello or run an empty
 * loop.
 */
package com.fast.vpn.bbgzmc2;

import java.util.Date;

public class ExceptionHelper {

    /**
     * Catching the freshly thrown Exception and wrapping it keeps the signature free of a throws
     * clause, so the caller always receives a RuntimeException.
     */
    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * If the clock moves between the second and third reads, neither test can pass and the forward
     * message prints, even when time had not moved at the second read.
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

    Date currentDate() {
        return new Date();
    }

    void spinAgain() {
        for (int i = 0; i < 10; i++) { }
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
     * Returns a new Date for the current moment on every call.
     */
    Date currentTime() {
        return new Date();
    }

    void spinThird() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * Like the other checks, it writes exactly one of three lines per call.
     */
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

    /**
     * Behaves like throwFailure: it cannot complete normally.
     */
    void throwFailureOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentMoment() {
        return new Date();
    }

    /**
     * Prints Hello without reading args.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    void spin() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * Runs i through 0..9, doing nothing.
     */
    void spinFourth() {
        for (int i = 0; i < 10; i++) { }
    }
}
