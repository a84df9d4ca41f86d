/*
 * Groups instance and static helpers with no fields, so each method stands alone. The static ones
 * print Hello, the loop methods do nothing observable, the clock checks print one of three lines,
 * and the failure methods always throw.
 */
package com.fast.vpn.bbgzmc2;

public class DebugHelper {

    /**
     * args is never read; the output is always the single line Hello.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Ten empty iterations; no field or output changes.
     */
    void spinThird() {
        for (int i = 0; i < 10; i++) { }
    }

    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The try block throws unconditionally and the catch rethrows it wrapped, so this method never
     * returns normally.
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

    /**
     * Three clock reads are made and the first is saved in time. The backwards message appears
     * only if the wall clock is set down between reads. "Stood still" prints when both later reads
     * share time's millisecond; otherwise the forward line prints.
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

    void spin() {
        for (int i = 0; i < 10; i++) { }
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

    void throwFailureOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    void spinAgain() {
        for (int i = 0; i < 10; i++) { }
    }

    void throwFailureTwice() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The same three-way check: with time 5000 and re-reads of 5000 and 5000, it prints the
     * stood-still line.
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

    /**
     * The wrapper's message is "java.lang.Exception: Failed", since RuntimeException(Throwable)
     * takes its message from the cause's toString.
     */
    void throwFailureThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
