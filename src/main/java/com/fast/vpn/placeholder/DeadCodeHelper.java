/*
 * Groups standalone methods that have no fields and do not call one another. The static methods
 * print a fixed greeting, and the createDate methods return the current time. The throwWrapped
 * methods always end in an unchecked exception, and the checkTimeOrder methods print a message
 * chosen by comparing clock readings. The spinLoop methods run an empty ten-step loop. No method
 * takes input that changes its outcome, so the order of calls does not matter.
 */
package com.fast.vpn.placeholder;

import java.util.Date;

public class DeadCodeHelper {

    /**
     * The args array is never read, so null, empty or filled arrays all print the same line.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The checked exception is caught at once and rethrown inside a RuntimeException with it as
     * the cause. Callers therefore need no throws clause, but every call still ends in an
     * exception.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every call builds a new Date set to the moment it was created, to the millisecond.
     */
    Date createDate() {
        return new Date();
    }

    /**
     * The first reading is stored, then each test takes a fresh reading, so the less-than test and
     * the equality test can see different clock values. Example: the stored value is 1000, the
     * first fresh read is 1000 (not less), and the second is 1001 (not equal), so the forward
     * message prints. The first branch runs only if the wall clock is set backwards between reads.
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
     * The loop counts i from 0 to 9 with an empty body and returns nothing.
     */
    void spinLoop() {
        for (int i = 0; i < 10; i++) {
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

    void checkTimeOrderThree() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date createDateThree() {
        return new Date();
    }

    Date createDateFour() {
        return new Date();
    }

    void spinLoopTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoopThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void throwWrappedThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
