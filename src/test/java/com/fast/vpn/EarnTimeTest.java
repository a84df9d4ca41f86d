/*
 * Drives the home screen's time-earning flows under Robolectric, against a LocalServer started for
 * each test on the app. It covers the normal and video time cards, a recreated home with a loading
 * or unfinished-video dialog open, the reminder and VIP time-out dialogs home opens on launch, and
 * the region-limit dialog. Each test runs splash, then home, through the AppDriver, and finds
 * dialogs by fragment tag through helpers that read the home field, so home must be assigned
 * before any helper is called. Both earning tests share the result helper, which checks the
 * dialog's text and the credited time, then closes the dialog.
 */
package com.fast.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.bean.CloudConfigResponse;
import com.fast.vpn.common.cloud.CloudConfigManager2;
import com.fast.vpn.common.tool.TimeFormatter;
import com.fast.vpn.connecttime.VpnTimeManager;
import com.fast.vpn.dialog.TimeVideoUnFinishDialogFragment;
import com.fast.vpn.vip.VipPurchaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telsavio.telsavio.ads.analytics.AdEventLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import localserver.LocalServer;

/** Earning VPN time on home, and the dialogs home opens by itself. */
@RunWith(RobolectricTestRunner.class)
public class EarnTimeTest {
    private AppDriver device;
    private LocalServer backend;
    /**
     * Each test assigns this after device.home() or a recreate; the dialog and loading helpers
     * read it, so calling them earlier throws a NullPointerException.
     */
    private HomeActivity home;

    /**
     * A fresh driver and server for every test; tearDown stops whatever server is in the backend
     * field, so a test that replaces the server must store the new one there.
     */
    @Before
    public void setUp() throws Exception {
        device = new AppDriver();
        backend = LocalServer.start(device.app);
    }

    @After
    public void tearDown() {
        device.close();
        backend.stop();
    }

    /**
     * Returns the view of the fragment added under the tag, or null when none is; requireView
     * throws if the fragment exists but has no view yet.
     */
    private View dialog(String tag) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.requireView();
    }

    /**
     * True while any fragment is added under the shared loading tag, whether or not it is visible.
     */
    private boolean loading() {
        return home.getSupportFragmentManager().findFragmentByTag("common_loading_dialog") != null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** After a loading, the result dialog shows the time it added; the user closes it. */
    private void result(int seconds) throws InterruptedException {
        // The caller's tap must already have opened the loading; the wait then idles the looper
        // one second per try until the result dialog is added.
        assertTrue(loading());
        assertTrue(device.until(() -> {
            device.idle(1000);
            return dialog("GetTimeResultDialogFragment") != null;
        }));
        View dialog = dialog("GetTimeResultDialogFragment");
        // The label is a plus sign followed by the formatted seconds. The remaining time only has
        // to exceed seconds minus ten: for example, 3600 s requires more than 3,590,000 ms, which
        // leaves slack for time spent while waiting.
        assertEquals("+" + TimeFormatter.formatTime(seconds), text(dialog, R.id.tv_vip_reward_time));
        assertTrue(VpnTimeManager.getInstance().getRemainingMillis() > (seconds - 10) * 1000L);
        // Closing the result dialog and idling lets home act on the close; the normal-card test
        // then looks for the interstitial event this produces.
        dialog.findViewById(R.id.tv_get_time_result_btn).performClick();
        device.idle(0);
    }

    // A9: the normal time card: a loading while the credit interstitial loads, the result dialog with the time
    // added and, on its close, the time-result interstitial (a first launch), then the card counts its cooldown
    // down in seconds.
    @Test
    public void normalTimeAddedThenCooldown() throws Exception {
        device.splash();
        home = device.home();
        home.findViewById(R.id.vpn_time_get_normal).performClick();
        device.idle(0);
        result(CloudConfigManager2.getInstance().getConfig().getVpnTimeNormalSec());
        // Searches the analytics events recorded for the app for an ad event with action 2 in the
        // time_result scene.
        assertTrue(FirebaseAnalytics.getInstance(device.app).getRecordedEvents().stream().anyMatch(e -> e.name.equals(
                AdEventLogger.EVENT) && e.params.getInt("key_ad_action") == 2 && "time_result".equals(e.params.getString("key_ad_scene"))));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_get_normal_time_wait).getVisibility());
        // The cooldown text must be digits followed by s, for example 59s.
        assertTrue(((TextView) home.findViewById(R.id.tv_get_time_wait)).getText().toString().matches("\\d+s"));
    }

    // A10: the video time card: the rewarded ad shows, then a loading, the result dialog and the
    // video's time added.
    @Test
    public void videoTimeAdded() throws Exception {
        device.splash();
        home = device.home();
        // taps until the rewarded ad shows (no show within 4 s of the last)
        device.tapUntil(home, home.findViewById(R.id.ll_get_time_video), 200, this::loading);
        result(CloudConfigManager2.getInstance().getConfig().getVpnTimeVideoSec());
    }

    // A9/A10 home recreated (a rotation) with a time card's loading open, then with the unfinished-video dialog open:
    // the loading still closes, and the dialog's time is not granted again.
    @Test
    public void rotationKeepsLoadingAndGrant() throws Exception {
        device.splash();
        home = device.home();
        // Opens the loading directly, without a card tap, so only its survival across recreation
        // is tested.
        home.myShowLoading();
        device.idle(0);
        // Recreation replaces the activity, so home is reassigned and the helpers look in the new
        // activity's fragment manager.
        home = (HomeActivity) device.recreate(home);
        assertTrue(loading());
        // Hiding on the recreated activity must still find and remove the restored loading.
        home.myHideLoading();
        device.idle(0);
        assertFalse(loading());
        TimeVideoUnFinishDialogFragment.showUnFinishAdsDialogFragment(home.getSupportFragmentManager());
        device.idle(0);
        // Takes a snapshot of the remaining time while the unfinished-video dialog is open; after
        // recreation the time may only have fallen, so a second grant from the restored dialog
        // fails the check.
        long granted = VpnTimeManager.getInstance().getRemainingMillis();
        home = (HomeActivity) device.recreate(home);
        assertTrue(VpnTimeManager.getInstance().getRemainingMillis() <= granted);
    }

    // A22: home opened after the earned VPN time and a VIP period have run out, with a VIP server picked: the
    // get-time reminder (its button asks home for the normal or the video time it offers) and the VIP time-out
    // dialog (its VIP button opens the VIP screen).
    @Test
    public void getTimeReminderAndVipTimeOut() throws Exception {
        // Setting both stored timestamps one second in the past means the earned time has run out
        // by the time home opens.
        PrefsStore.putLong("sp_key_app_connected_rest_time", System.currentTimeMillis() - 1000);
        PrefsStore.putLong("sp_key_app_local_timestamp", System.currentTimeMillis() - 1000);
        device.splash();
        // Runs before home is created, so the server choice is in place when home decides which
        // dialogs to open.
        AppDriver.pick(true);
        home = device.home();
        // The VIP button must start the purchase screen, which the shadow records as the next
        // started activity.
        dialog("VipTimeOutDialogFragment").findViewById(R.id.dialog_vip_time_out_vip_server).performClick();
        Intent vipScreen = shadowOf(device.app).getNextStartedActivity();
        assertEquals(VipPurchaseActivity.class.getName(), vipScreen.getComponent().getClassName());
        View reminder = dialog("NotifyGetTimeDialogFragment");
        String offered = text(reminder, R.id.tv_notify_get_time_btn);
        reminder.findViewById(R.id.rl_notify_get_time).performClick();
        // The reminder's tap starts home again. Its launch-source extra decides which time was
        // offered: 1002 selects the video seconds, and any other value, including the default 0
        // when the extra is missing, selects the normal seconds. The label read earlier must match
        // that choice.
        Intent request = shadowOf(device.app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), request.getComponent().getClassName());
        CloudConfigResponse config = CloudConfigManager2.getInstance().getConfig();
        boolean video = request.getIntExtra("home_activity_launch_src", 0) == 1002;
        int seconds = video ? config.getVpnTimeVideoSec() : config.getVpnTimeNormalSec();
        assertEquals("+" + TimeFormatter.formatTime(seconds), offered);
    }

    // A22: no server for this region (the server list comes empty): home opens the region-limit dialog, whose OK
    // closes the app.
    @Test
    public void regionLimit() throws Exception {
        // The default server is stopped, then a new one is started from a temp directory holding
        // an empty server list and a copied ad config.
        backend.stop();
        File dir = Files.createTempDirectory("localserver").toFile();
        Files.write(new File(dir, "servers.json").toPath(), "{\"server_list\": []}".getBytes());
        Files.copy(new File("stubs/localserver/ad_config.json").toPath(), new File(dir, "ad_config.json").toPath());
        // The property is set only around start and cleared in finally, so later tests start
        // servers from their default directory.
        System.setProperty("localserver.dir", dir.getPath());
        try {
            backend = LocalServer.start(device.app);
        } finally {
            System.clearProperty("localserver.dir");
        }
        device.splash();
        home = device.home();
        dialog("RegionsLimitDialogFragment").findViewById(R.id.dialog_regions_limit_ok).performClick();
        // The dialog's OK must finish home.
        assertTrue(home.isFinishing());
    }
}
