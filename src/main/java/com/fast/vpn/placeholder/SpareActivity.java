/*
 * An Activity that only sets a fixed layout in onCreate. Its other methods print greetings, throw
 * wrapped exceptions, build Dates for the current time, compare clock readings or run empty
 * ten-step loops. They have no fields, call nothing else in the class and are not reached from
 * onCreate.
 */
package com.fast.vpn.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.fast.vpn.R;

import java.util.Date;

public class SpareActivity extends Activity {

    /**
     * Prints one line and does not read args; being static, it needs no running Activity.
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

    /**
     * The Exception thrown inside the try is caught and rethrown as the cause of an unchecked
     * exception, so the method never returns normally.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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
     * Produces a fresh Date for the current instant on each call.
     */
    Date createDate() {
        return new Date();
    }

    Date createDateTwo() {
        return new Date();
    }

    /**
     * Each branch test reads the clock again instead of reusing currentTime's source. Stored 40
     * with reads 40 then 40 prints "Time stood still!".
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets the base Activity finish its own setup before the content view is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_com_fast_vpn_fzqiom12_activity_epsgfc2);
    }

    /**
     * Runs ten empty iterations and returns.
     */
    void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoopTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoopThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoopFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoopFive() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
