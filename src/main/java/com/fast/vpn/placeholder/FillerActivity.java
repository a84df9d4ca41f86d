/*
 * An Activity whose only lifecycle override, onCreate, shows a fixed layout. The other methods
 * share no fields, are not called from onCreate and do not call one another. They print greetings,
 * throw wrapped exceptions, return the current Date, compare clock readings or run empty loops.
 */
package com.fast.vpn.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.fast.vpn.R;

import java.util.Date;

public class FillerActivity extends Activity {

    /**
     * Static and independent of any Activity instance; prints the greeting and ignores args.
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
     * Always throws a RuntimeException carrying the caught "Failed" Exception as its cause.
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

    /**
     * Returns a new Date set to the time of the call.
     */
    Date createDate() {
        return new Date();
    }

    /**
     * The stored reading is checked against two separate later readings. A stored 10 followed by
     * reads of 11 and 11 prints the forward message.
     */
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

    void throwWrappedThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first, because an Activity that skips it fails at runtime.
        super.onCreate(savedInstanceState);
        // The layout resource named here becomes the whole window content. Nothing else is set up
        // after it.
        setContentView(R.layout.fast_com_fast_vpn_fzqiom12_activity_cpkuwb1);
    }

    /**
     * Counts i from 0 to 9 with no body, so the call has no observable effect.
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
}
