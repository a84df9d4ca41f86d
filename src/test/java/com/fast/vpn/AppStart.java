/*
 * Runs AppDriver and the local backend together and prints two screens: the launcher activity,
 * then the one started after five seconds of clock if it is home.
 */
package com.fast.vpn;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/**
 * The start command (README "Start"): boots the app from its launcher, lets the splash hand over
 * to home, and prints each screen it reaches, with the local server stand-in running. A run, not a
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        AppDriver device = new AppDriver();
        LocalServer server = LocalServer.start(device.app);
        // The backend stops in finally even when a launch throws, so it does not keep running
        // after a failure.
        try {
            print(device.launch());
            device.idle(5000);
            // next gives null if home was not started, which print shows as (no screen).
            print(device.next("com.fast.vpn.HomeActivity"));
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + (activity == null ? "(no screen)" : activity.getClass().getName()));
        if (activity != null) {
            System.out.print(AppDriver.screen(activity));
        }
    }
}
