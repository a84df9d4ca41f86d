/*
 * An activity that only sets its layout in onCreate. The other methods are separate helpers with
 * no shared state that return Dates, print Hello, compare clock reads or loop with no effect.
 */
package com.fast.vpn.bbgzmc2;

import android.app.Activity;
import android.os.Bundle;

import com.fast.vpn.R;

import java.util.Date;

public class Egjlvc2Activity extends Activity {

    /**
     * Never returns: the local checked exception is always rethrown inside a RuntimeException.
     */
    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentInstant() {
        return new Date();
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    Date currentMoment() {
        return new Date();
    }

    Date currentTime() {
        return new Date();
    }

    public static void greetAgain(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Inflates this activity's layout and calls none of the helpers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_com_fast_vpn_bbgzmc2_activity_egjlvc2);
    }

    void spinFifth() {
        for (int i = 0; i < 10; i++) { }
    }

    Date currentStamp() {
        return new Date();
    }

    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Compares the saved reading with two later reads, one per condition, so the printed line
     * depends on whether the clock ticked between reads.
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

    void spin() {
        for (int i = 0; i < 10; i++) { }
    }

    Date currentDate() {
        return new Date();
    }

    void spinAgain() {
        for (int i = 0; i < 10; i++) { }
    }

    void spinThird() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * An empty ten-step loop, like the other spin methods.
     */
    void spinFourth() {
        for (int i = 0; i < 10; i++) { }
    }
}
