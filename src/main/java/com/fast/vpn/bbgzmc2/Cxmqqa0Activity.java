/*
 * Another activity that just inflates its own layout in onCreate, bundled with independent
 * helpers: print methods, clock comparisons, empty loops, Date factories and a method that always
 * throws.
 */
package com.fast.vpn.bbgzmc2;

import android.app.Activity;
import android.os.Bundle;

import com.fast.vpn.R;

import java.util.Date;

public class Cxmqqa0Activity extends Activity {

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The checked Exception is wrapped, so the caller sees a RuntimeException whose getCause()
     * returns the original "Failed" exception.
     */
    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts i from 0 to 9 with an empty body and returns with no effect.
     */
    void spin() {
        for (int i = 0; i < 10; i++) { }
    }

    Date currentTime() {
        return new Date();
    }

    /**
     * Each branch test takes a fresh clock reading to compare with time. So whether "stood still"
     * prints depends on timing: two reads in the same millisecond match, and a later read does
     * not.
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

    Date currentStamp() {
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

    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    void spinThird() {
        for (int i = 0; i < 10; i++) { }
    }

    public static void greetAgain(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Returns a fresh Date, so callers may change it without affecting later calls.
     */
    Date currentDate() {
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

    /**
     * Only the layout is set up; no helper here runs during creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_com_fast_vpn_bbgzmc2_activity_cxmqqa0);
    }

    Date currentMoment() {
        return new Date();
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
}
