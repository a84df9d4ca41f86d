/*
 * An activity whose onCreate only inflates its layout. The other methods are standalone helpers
 * that onCreate does not call and that share no state: some print to standard output, some return
 * the current time as a Date, and some always throw.
 */
package com.fast.vpn.bbgzmc2;

import android.app.Activity;
import android.os.Bundle;

import com.fast.vpn.R;

import java.util.Date;

public class Aycazb1Activity extends Activity {

    /**
     * Always ends with a RuntimeException whose cause is the checked Exception "Failed", so
     * callers need no throws clause but still get an unchecked failure.
     */
    void throwFailureTwice() {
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
     * The clock is read once into time and then again in each condition, so the comparisons can
     * see different readings. With time 1000, a first re-read of 1000 fails the < test and a
     * second of 1001 fails ==, so the forward message prints. The < branch is reachable when the
     * wall clock is set back.
     */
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
     * Each call builds a new Date holding the moment of the call.
     */
    Date currentMoment() {
        return new Date();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_com_fast_vpn_bbgzmc2_activity_aycazb1);
    }

    Date currentDate() {
        return new Date();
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

    /**
     * Ignores args and prints Hello; being static, it needs no activity instance.
     */
    public static void greetAgain(String[] args) {
        System.out.println("Hello");
    }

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

    public static void printHello(String[] args) {
        System.out.println("Hello");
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

    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    Date currentTime() {
        return new Date();
    }

    Date currentStamp() {
        return new Date();
    }
}
