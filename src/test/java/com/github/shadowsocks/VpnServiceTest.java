/*
 * Drives the VPN service end to end under Robolectric. A local VpnServerStandIn accepts tunnels, a
 * MockWebServer answers the usage report, and every assertion reads the live data of VpnStateVM.
 * Each test first calls connect, which starts the service through Core, binds a
 * ShadowsocksConnection to that same service and waits until the model reports Connected or Idle.
 * tearDown relies on the connection field that connect sets. Work from other threads reaches the
 * test only when the main looper is idled, so every wait pairs a short sleep with a looper idle.
 */
package com.github.shadowsocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.CoreVpnService;
import com.github.shadowsocks.config.ApiConstants;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.mvvm.VpnStateVM;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import localserver.VpnServerStandIn;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class VpnServiceTest {
    private Application app;
    private VpnServerStandIn server;
    private VpnStateVM vm;
    private ShadowsocksConnection connection;
    private CoreVpnService service;
    private Intent start;
    /**
     * It holds one queued empty response from setUp. Its URL becomes the API base, so the usage
     * report arrives here and takeRequest can read its path.
     */
    private final MockWebServer api = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Core.init(app);
        // Zeroed before each test, so every test starts from the same stored value and not from
        // one left by an earlier test.
        MMKVStore.INSTANCE.setForceVpnDisconnectTime(0);
        server = new VpnServerStandIn("pass-1234");
        api.enqueue(new MockResponse());
        // The regex removes one trailing slash, so a URL ending in "/" loses it and a path such as
        // /api/usage joins without a double slash.
        ApiConstants.setBaseUrl(api.url("").toString().replaceAll("/$", ""));
        vm = new VpnStateVM(app);
    }

    @After
    public void tearDown() throws Exception {
        // Needs connect to have run, because connect is the only place that sets connection.
        connection.disconnect(app);
        server.close();
        api.close();
    }

    /**
     * Polls at most 250 times with a 20 ms sleep each, about 5 s, and idles the main looper after
     * each sleep so results posted from worker threads are delivered. The condition is checked
     * first, so nothing is idled when it already holds. It returns without error on timeout, so
     * callers assert the state afterwards.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private BaseService.State vmState() {
        // This is null until the model has posted a value; otherwise the state is the first
        // element of the posted value.
        return vm.getVpnStateLiveData().getValue() == null ? null : vm.getVpnStateLiveData().getValue().getFirst();
    }

    /** Starts the service the way Core does, with the home screen's connection bound to it. */
    private void connect(String password) throws Exception {
        Profile profile = new Profile();
        profile.setName("Test");
        profile.setHost(server.getHost());
        profile.setRemotePort(server.getPort());
        profile.setPassword(password);
        Core.INSTANCE.startService(app, profile);
        // Under Robolectric, Core.startService only records the start intent. The intent is taken
        // here and given to a service built by hand, and it is sent again later as the start
        // command.
        start = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(CoreVpnService.class, start).create().get();
        // Makes the connection's bindService resolve to this service's own binder, so the
        // connection and the built service are one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreVpnService.class),
                service.onBind(new Intent(app, CoreVpnService.class)));
        connection = new ShadowsocksConnection(new Handler(Looper.getMainLooper()), true);
        connection.connect(app, null);
        connection.setBandwidthTimeout(500);
        // The start command is sent only after the model has seen the service connection.
        idleUntil(() -> vm.getOnServiceConnectedLiveData().getValue() != null);
        service.onStartCommand(start, 0, 1);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(server.getHost(), MMKVStore.INSTANCE.getBestServerHost());
        // Either state ends the wait. A good password reaches Connected, and a refused one reaches
        // Idle, which refusedTunnelStops depends on.
        idleUntil(() -> vmState() == BaseService.State.Connected || vmState() == BaseService.State.Idle);
    }

    // C1 A3 A4 C6: connect, traffic while connected, disconnect through Core; seen through VpnStateVM;
    // the usage events after a minute and at the end, and the usage report to the server.
    @Test
    public void connectTrafficAndDisconnect() throws Exception {
        connect("pass-1234");
        assertEquals(BaseService.State.Connected, vmState());
        assertEquals(BaseService.State.Connected, Core.INSTANCE.getState());
        long txBefore = MMKVStore.INSTANCE.getTxTotal();
        // Each poll also moves the looper clock 500 ms, so periodic traffic updates fire. The loop
        // ends once the received total passes the server's REPLY_BYTES.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return vm.getTrafficStatsLiveData().getValue() != null
                    && vm.getTrafficStatsLiveData().getValue().getSecond().rxTotal > VpnServerStandIn.REPLY_BYTES;
        });
        assertTrue(vm.getTrafficStatsLiveData().getValue().getSecond().txTotal > 16);
        // A full minute of looper time passes before the stop, which the one-minute usage event
        // requires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        Core.INSTANCE.stopService();
        idleUntil(() -> vmState() == BaseService.State.Stopped);
        assertEquals(BaseService.State.Stopped, vmState());
        assertNotNull(vm.getTrafficPersistedLiveData().getValue());
        // The stored sent total must have grown during the session, not only the live stats.
        assertTrue(MMKVStore.INSTANCE.getTxTotal() > txBefore);
        assertTrue(FirebaseAnalytics.getInstance(app).getRecordedEvents().stream().map(e -> e.name)
                .collect(Collectors.toList()).containsAll(Arrays.asList("ud_connected_1m_usage", "ud_summary")));
        // Waits at most 5 s for the usage report; the single empty response queued in setUp
        // answers it.
        assertEquals("/api/usage", api.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    // C1 A11: at the time limit the service stops the VPN and shows the disconnect notification.
    @Test
    public void stopsAtTheTimeLimit() throws Exception {
        connect("pass-1234");
        // After OooOo0O(0), the loop below moves the clock 1 s per poll until the model reports
        // Stopped.
        Core.INSTANCE.OooOo0O(0);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            return vmState() == BaseService.State.Stopped;
        });
        assertEquals(BaseService.State.Stopped, vmState());
        assertTrue(MMKVStore.INSTANCE.getShouldShowDisconnectNotify());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The disconnect notice is looked up by notification id 1 and checked by its title extra.
        assertEquals("VPN disconnected",
                shadowOf(nm).getNotification(1).extras.getString("android.title"));
    }

    // A25: a server that refuses the password ends the start in Idle with the reason: no session, no summary.
    @Test
    public void refusedTunnelStops() throws Exception {
        connect("wrong-pw");
        // connect's last wait already ended on Idle, so no further idling is done here. The reason
        // text is the third element of the posted value.
        assertEquals(BaseService.State.Idle, vmState());
        assertEquals("server refused the tunnel", vm.getVpnStateLiveData().getValue().getThird());
    }

    // C1: two starts in one pass of the main looper: the tunnel that comes up for the first one, whose server is no
    // longer selected, is stopped, and the second one's tunnel is the session.
    @Test
    public void tunnelOfAnEarlierStartIsStopped() throws Exception {
        connect("pass-1234");
        // A loopback socket with a backlog of one on a free port answers for the earlier start.
        // try-with-resources closes it when the test ends.
        try (ServerSocket earlierServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Profile earlier = new Profile();
            earlier.setHost(server.getHost());
            earlier.setRemotePort(earlierServer.getLocalPort());
            earlier.setPassword("pass-1234");
            // This start points at the second port, while the stored best server is still the one
            // that connect selected.
            service.onStartCommand(new Intent(app, CoreVpnService.class).putExtra(CoreVpnService.EXTRA_PROFILE, earlier), 0, 1);
            Socket link = earlierServer.accept();
            // Takes the first 16 bytes the service sends; the single byte written next answers
            // them.
            link.getInputStream().readNBytes(16);
            link.getOutputStream().write(1); // its tunnel is up; the news waits for the main looper
            // The pause lets the service take that byte before the second start, while the main
            // looper stays un-idled.
            Thread.sleep(300);
            service.onStartCommand(start, 0, 1);
            idleUntil(() -> Core.INSTANCE.getState() == BaseService.State.Connected);
            link.setSoTimeout(3000);
            // readAllBytes returns only at end of stream, so it must finish within the 3 s socket
            // timeout, which shows the service closed this link. A timeout throws instead.
            link.getInputStream().readAllBytes(); // to the end: the service closed the earlier tunnel
            // Revoking ends the session before tearDown disconnects.
            service.onRevoke();
        }
    }
}
