/*
 * Runs the app from its launcher against a LocalServer: the splash's rotating loading texts,
 * login, and the stored cloud config and server list. It then checks that home shows the user's
 * uid and a group from the fetched list. The test creates its driver and server itself and frees
 * both in finally.
 */
package com.fast.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.auth.AuthManager;
import com.fast.vpn.regions.RegionHelper;
import com.fast.vpn.tool.SplashActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    // Both views of the switcher (Robolectric's ViewAnimator shadow keeps its own displayed index).
    private static String shown(Activity splash) {
        TextSwitcher switcher = splash.findViewById(R.id.tv_sw_loading_info);
        return ((TextView) switcher.getChildAt(0)).getText() + "|" + ((TextView) switcher.getChildAt(1)).getText();
    }

    // A1 (screen): the launcher is the splash, which reports itself shown; its loading texts turn
    // every 1.5 s while the device logs in and fetches cloud config and server list from the server;
    // after 5 s home shows the server's uid in the drawer and the fastest group of the fetched list.
    @Test
    public void splashLogsInAndOpensHome() throws Exception {
        AppDriver device = new AppDriver();
        LocalServer server = LocalServer.start(device.app);
        try {
            // Clearing the user makes the splash log in from scratch.
            AuthManager.getInstance().setUser(device.app, null); // a fresh install: no user yet
            Activity splash = device.launch();
            assertTrue(splash instanceof SplashActivity);
            assertTrue(FirebaseAnalytics.getInstance(device.app).getRecordedEvents().stream().anyMatch(e -> e.name.equals("ud_host_splash_show")));
            // Checked at 0, 1.5 and 3 s of idling: message 1 first, then 2, then 3.
            assertTrue(shown(splash).contains(splash.getString(R.string.splash_loading_msg_1)));
            device.idle(1500);
            assertTrue(shown(splash).contains(splash.getString(R.string.splash_loading_msg_2)));
            device.idle(1500);
            assertTrue(shown(splash).contains(splash.getString(R.string.splash_loading_msg_3)));
            // Waits for the outcome of each fetch: a user, the cloud config in the file store, and
            // the default server group in preferences.
            assertTrue(device.until(() -> AuthManager.getInstance().getCurrentUser() != null
                    && PrefsStore.getObject("file_key_cloud_app_config", null) != null
                    && PrefsStore.get("sp_key_app_default_server_group", null) != null));
            // Idling totals 1.5 + 1.5 + 2 = 5 s plus whatever the wait took, after which the
            // splash must be finishing and home started.
            device.idle(2000);
            assertTrue(splash.isFinishing());
            HomeActivity home = (HomeActivity) device.next(HomeActivity.class.getName());
            assertEquals("UID: " + AuthManager.getInstance().getUid(),
                    ((TextView) home.findViewById(R.id.tv_drawer_uid)).getText().toString());
            // The uid must be non-empty, so the label holds more than its prefix.
            assertTrue(AuthManager.getInstance().getUid().length() > 0);
            assertEquals(RegionHelper.getCurrentGroup().desc,
                    ((TextView) home.findViewById(R.id.tv_main_current_regions_name)).getText().toString());
            // the fetched list: the servers' live ports, not the built-in list's
            assertTrue(RegionHelper.getCurrentGroup().servers.get(0).getRemotePort() != 18301);
            device.settle();
        } finally {
            device.close();
            server.stop();
        }
    }
}
