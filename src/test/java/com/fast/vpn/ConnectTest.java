/*
 * User-level checks of the VPN connect flow against a local backend. Each test begins on home
 * after a real splash, so the server list and sign-in come from the backend, and ends by stopping
 * the core service, waiting for it to settle, destroying the screens and stopping the backend.
 * Taps and checks go through small helpers reading home's views; shows polls a view's text while
 * moving the clock 500 ms a round. Reports the app sends are read back from the backend to confirm
 * what was sent.
 */
package com.fast.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.common.auth.VipManager;
import com.fast.vpn.common.regions.server.bean.ServerGroup;
import com.fast.vpn.regions.RegionHelper;
import com.fast.vpn.regions.RegionsActivity;
import com.fast.vpn.vpn.SummaryActivity;
import com.fast.vpn.vpn.VpnSessionTimer;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.speedtest.PingCache;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;
import localserver.VpnServerStandIn;

/** Connect, disconnect, fix and the VIP server, from the launcher as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private AppDriver device;
    private LocalServer backend;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        device = new AppDriver();
        // The backend must be up before the splash, which fetches the server list from it.
        backend = LocalServer.start(device.app);
        device.splash();
        home = device.home();
    }

    @After
    public void tearDown() throws Exception {
        Core.INSTANCE.stopService();
        // Waits until the core can no longer be stopped, so the tunnel is down before the screens
        // and the backend go.
        device.until(() -> !Core.INSTANCE.getState().getCanStop());
        device.close();
        backend.stop();
    }

    private String text(int id) {
        // Reads the current home field, so after recreate the field must be reassigned.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        device.idle(0);
    }

    private boolean shows(int id, String text) throws InterruptedException {
        // The expected text is a regular expression matched against the whole text; each round
        // moves the clock 500 ms on top of until's own step, so over two minutes of clock can pass
        // within the 5 s.
        return device.until(() -> {
            device.idle(500);
            return text(id).matches(text);
        });
    }

    private void connect() throws InterruptedException {
        tap(R.id.tv_main_connect_btn);
        // Checked at once after the tap, before more than one frame of clock has passed.
        assertEquals(home.getString(R.string.vpn_state_msg_connecting), text(R.id.tv_main_connect_btn));
        // The connected state shows the disconnect action's label in the status view.
        assertTrue(shows(R.id.tv_connect_status, home.getString(R.string.dialog_disconnect_btn)));
    }

    // A3 A11: a tap connects: Connecting, the core connected while home waits for the interstitial, then Connected
    // with 2 h granted and counted down on the button, the session timer started and the connect reported. The VIP
    // refresh of an unpaid user (no VIP time) leaves the VPN connected on its earned time. When the time is up, the
    // service stops the VPN and shows the disconnect notification.
    @Test
    public void connectThenTimeRunsOut() throws Exception {
        tap(R.id.tv_main_connect_btn);
        assertTrue(device.until(() -> Core.INSTANCE.getState() == BaseService.State.Connected));
        assertEquals(home.getString(R.string.connecting), text(R.id.tv_connect_status)); // the interstitial wait
        assertTrue(shows(R.id.tv_connect_status, home.getString(R.string.dialog_disconnect_btn)));
        // The countdown reads hours, minutes, seconds: 2 h minus the seconds already spent reads
        // 01:59:xx.
        assertTrue(text(R.id.tv_main_connect_btn).startsWith("01:59:"));
        assertTrue(VpnSessionTimer.getStartTime() > 0);
        // A report with connect_action 1 marks the connect; other reports may come before it.
        assertTrue(device.until(() -> backend.getConnectReports().stream()
                .anyMatch(r -> r.get("connect_action").getAsInt() == 1)));
        // Expiry 0 leaves no VIP time; two seconds of clock let the VIP refresh run.
        VipManager.getInstance().saveExpireTime(home, 0);
        device.idle(2000);
        assertEquals(BaseService.State.Connected, Core.INSTANCE.getState());
        // The forced disconnect time lies 7,200,000 ms, that is 2 h, ahead, allowing a minute of
        // slack.
        assertEquals(7_200_000, MMKVStore.INSTANCE.getForceVpnDisconnectTime() - System.currentTimeMillis(), 60_000);
        MMKVStore.INSTANCE.setForceVpnDisconnectTime(System.currentTimeMillis() + 500); // the time nearly over
        assertTrue(device.until(() -> Core.INSTANCE.getState() == BaseService.State.Stopped));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is read; its channel shows it is the disconnect notice.
        assertEquals("disconnect-vpn-channel", shadowOf(notifications).getNotification(1).getChannelId());
    }

    // A3: the VPN drops while home waits for the interstitial: home shows no connected state and reports no connect.
    @Test
    public void dropDuringTheWaitShowsNoConnect() throws Exception {
        tap(R.id.tv_main_connect_btn);
        assertTrue(device.until(() -> Core.INSTANCE.getState() == BaseService.State.Connected));
        // Stopped right after the core connects, while home is still waiting.
        Core.INSTANCE.stopService();
        assertTrue(device.until(() -> Core.INSTANCE.getState() == BaseService.State.Stopped));
        for (int i = 0; i < 25; i++) {
            device.idle(1000); // past the longest wait
        }
        // Lets any report requests finish before checking what the backend got.
        device.settle();
        assertEquals(home.getString(R.string.vpn_state_msg_idle), text(R.id.tv_main_connect_btn));
        // No report with connect_action 1 may have arrived.
        assertTrue(backend.getConnectReports().stream().noneMatch(r -> r.get("connect_action").getAsInt() == 1));
    }

    // A21: after a connect, home's item layout shows the VIP time card; its rewarded ad adds the server's VIP time
    // through VipManager.
    @Test
    public void vipCardAddsVipTime() throws Exception {
        connect();
        View card = home.findViewById(R.id.ll_vip_reward_info);
        // Null-checked first so a missing card fails the assertion instead of throwing.
        assertTrue(card != null && card.isShown());
        // Taps the card's video row with 200 ms of clock per round until the user is VIP.
        device.tapUntil(home, home.findViewById(R.id.ll_get_vip_video), 200, VipManager.getInstance()::isVip);
        // The remaining time must exceed the reward minus 10 s, leaving room for seconds spent in
        // the test.
        assertTrue(VipManager.getInstance().getRemainingSeconds() > LocalServer.REWARD_ONCE_S - 10);
    }

    // A4 A25: home recreated while connected keeps the session's start; a tap while connected opens the disconnect
    // dialog with its native ad; confirmed: Disconnecting, then Stopped and idle, and the summary screen shows the
    // connected time, the server group and the traffic. A later start of home opens no summary.
    @Test
    public void disconnectShowsSummary() throws Exception {
        connect();
        long start = VpnSessionTimer.getStartTime();
        // recreate returns a new instance; reassigning home keeps text and tap on the live screen.
        home = (HomeActivity) device.recreate(home); // a rotation keeps the session's start
        assertEquals(start, VpnSessionTimer.getStartTime());
        tap(R.id.tv_main_connect_btn);
        View dialog = dialog("DisconnectDialogFragment");
        // One child in the container means the native ad view was placed.
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.fl_native_ad_container)).getChildCount());
        dialog.findViewById(R.id.dialog_disconnect_ok).performClick();
        device.idle(0);
        assertEquals(home.getString(R.string.main_connect_btn_disconnecting), text(R.id.tv_connect_status));
        // Polled on the button: it returns to the idle label once the core has stopped.
        assertTrue(shows(R.id.tv_main_connect_btn, home.getString(R.string.vpn_state_msg_idle)));
        String summary = AppDriver.screen(device.next(SummaryActivity.class.getName()));
        // The connected time must be the first text on the summary and read 00:00 with nonzero
        // seconds, so between 1 and 59 s; the trailing pattern lets the remaining lines follow.
        assertTrue(summary.matches("tv_summary_connected_time: 00:00:(?!00)[\\s\\S]*"));
        // The trailing newline makes the region name match the whole line, not a prefix of it.
        assertTrue(summary.contains("tv_summary_regions_name: " + text(R.id.tv_main_current_regions_name) + "\n"));
        BaseService traffic = BaseService.INSTANCE;
        // Ids ending in _upload and _download are matched by suffix; the expected sizes are
        // formatted the same way from the service's totals.
        assertTrue(summary.contains("_upload: " + Formatter.formatFileSize(home, traffic.getTxTotal()) + "\n"));
        assertTrue(summary.contains("_download: " + Formatter.formatFileSize(home, traffic.getRxTotal()) + "\n"));
        device.start(new Intent(device.app, HomeActivity.class));
        // Home started anew must not open a second summary.
        assertNull(device.next(SummaryActivity.class.getName()));
    }

    // A3 A27: a start that never connects (the server refuses the tunnel) goes back to idle, and the stop report
    // carries the reason to the server.
    @Test
    public void failedStartReportsItsReason() throws Exception {
        try (VpnServerStandIn server = new VpnServerStandIn("pass-1234")) {
            RegionHelper.saveCurrentGroup(AppDriver.group("us-east", server, "wrong-pw", false));
            tap(R.id.tv_main_connect_btn);
            // A report with connect_action 2 must carry exactly the refusal text as error_msg.
            assertTrue(device.until(() -> backend.getConnectReports().stream().anyMatch(r -> r.get("connect_action").getAsInt() == 2
                    && r.get("error_msg").getAsString().equals("server refused the tunnel"))));
        }
    }

    // A5 C1: connected on one server of a country (a region pick), "Fix network" restarts the VPN without a stop on
    // the smart group of that country, which home then shows; the first session's traffic is kept and reported with
    // its own server and type; for a free user on a normal server of it, even when its VIP server scores best.
    @Test
    public void fixNetworkRestartsOnTheCountrysSmartGroup() throws Exception {
        // Saves a single normal server and returns the whole country, used below to look up its
        // servers.
        ServerGroup country = AppDriver.pick(false);
        connect();
        // Puts the country's VIP server into the ping cache with this value so it scores best, as
        // the test's premise needs.
        PingCache.put(country.getVipProfiles().get(0).getFormattedAddress(), 1_000_000);
        long txBefore = MMKVStore.INSTANCE.getTxTotal();
        tap(R.id.home_content_fix_network_btn);
        // Right after the tap the core is Connecting, with no Stopped in between: a restart
        // without a stop.
        assertEquals(BaseService.State.Connecting, Core.INSTANCE.getState());
        // The first session's upload is already added to the stored total.
        assertTrue(MMKVStore.INSTANCE.getTxTotal() > txBefore);
        // Exactly one usage report, for the session that ended.
        assertTrue(device.until(() -> backend.getUsageReports().size() == 1));
        JsonObject ended = backend.getUsageReports().get(0); // the first session's own server and type
        // It names the normal server the user had picked, not one of the new group's.
        assertEquals(country.getNormalProfiles().get(0).getRemotePort(), ended.get("server_port").getAsInt());
        assertEquals("single-server", ended.get("select_server_type").getAsString());
        ServerGroup fixed = RegionHelper.getCurrentGroup();
        // mode 1 marks the smart group that replaced the one-server pick.
        assertEquals(1, fixed.mode);
        assertEquals(country.groupId, fixed.groupId);
        assertEquals(fixed.desc, text(R.id.tv_main_current_regions_name));
        assertTrue(shows(R.id.tv_connect_status, home.getString(R.string.dialog_disconnect_btn)));
        // The best server chosen is in the same country and, for this free user, one of its normal
        // servers.
        assertEquals(country.groupId, MMKVStore.INSTANCE.getBestServerGroupId());
        assertTrue(country.getNormalProfiles().stream().anyMatch(p -> p.getRemotePort() == MMKVStore.INSTANCE.getBestServerPort()));
    }

    private View dialog(String tag) {
        return dialog(home, tag);
    }

    /**
     * Throws if no fragment has that tag or it has no view, so the dialog must be showing.
     */
    private static View dialog(AppCompatActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /** Taps "watch" on the VIP pre-connect dialog until the rewarded ad has shown (loaded first if none is). */
    private void watchVipVideo(AppCompatActivity activity) throws Exception {
        View watch = dialog(activity, "PreConnectVipServerDialogFragment").findViewById(R.id.dialog_watch_video_now_again_desc);
        // vipConfirmed is the signal that the rewarded ad was watched.
        device.tapUntil(activity, watch, 200, () -> TimeUtils.vipConfirmed);
        // One more resume brings the screen back to the front after the last ad.
        device.resume(activity);
    }

    // A8: with a VIP server picked and not connected, a tap opens the VIP pre-connect dialog; "watch" shows the
    // rewarded ad (loading it first if needed), and back on home the VIP server connects.
    @Test
    public void vipServerConnectsAfterTheRewardedAd() throws Exception {
        AppDriver.pick(true);
        // For a free user with a VIP server picked, the tap opens the pre-connect dialog rather
        // than connecting.
        tap(R.id.tv_main_connect_btn);
        watchVipVideo(home);
        assertTrue(shows(R.id.tv_connect_status, home.getString(R.string.dialog_disconnect_btn)));
        int port = RegionHelper.getCurrentGroup().servers.get(0).getRemotePort();
        // The best server port equals the picked VIP server's, so no other server was used.
        assertEquals(port, MMKVStore.INSTANCE.getBestServerPort());
        // No fragment left: the pre-connect dialog was dismissed.
        assertTrue(home.getSupportFragmentManager().getFragments().isEmpty());
    }

    // A8 A21: a VIP user (who is shown no ads) connects a VIP server from home without the pre-connect step.
    @Test
    public void vipUserConnectsVipServerAtOnce() throws Exception {
        // An expiry one hour ahead makes the user VIP before the pick.
        VipManager.getInstance().saveExpireTime(home, System.currentTimeMillis() + 3_600_000);
        AppDriver.pick(true);
        connect();
        assertEquals(RegionHelper.getCurrentGroup().servers.get(0).getRemotePort(), MMKVStore.INSTANCE.getBestServerPort());
    }

    // A6 A8: a free user's pick of a VIP server on the region screen goes through the same VIP step there: the
    // pre-connect dialog and its rewarded ad; then the pick goes back to home, which connects it.
    @Test
    public void regionScreenVipPickConnectsAfterTheRewardedAd() throws Exception {
        tap(R.id.tv_main_select_source);
        // Takes the region screen from the started queue; other starts before it are dropped.
        RegionsActivity regions = (RegionsActivity) device.next(RegionsActivity.class.getName());
        RecyclerView list = regions.findViewById(R.id.region_server_list);
        // Expands the country header at adapter position 1 so its servers follow from position 2.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.server_header_expand_btn).performClick();
        device.idle(0);
        View vipRow = list.findViewHolderForAdapterPosition(2).itemView; // the country's servers, VIP (weight 40) first
        assertEquals(View.VISIBLE, vipRow.findViewById(R.id.server_vip_ad_label).getVisibility());
        vipRow.findViewById(R.id.server_item_container).performClick();
        device.idle(0);
        // Still open: the VIP pick waits for the rewarded ad instead of returning at once.
        assertFalse(regions.isFinishing());
        watchVipVideo(regions);
        assertTrue(regions.isFinishing());
        // The region screen runs under its own controller, so its result is passed to home by hand
        // with request code 10.
        home.onActivityResult(10, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        assertTrue(shows(R.id.tv_connect_status, home.getString(R.string.dialog_disconnect_btn)));
        assertEquals(RegionHelper.getCurrentGroup().servers.get(0).getRemotePort(), MMKVStore.INSTANCE.getBestServerPort());
    }
}
