/*
 * Tests the service-side parts under Robolectric, with Core initialised on the test application
 * before each test. The tests cover the binder connection feeding VpnStateVM, probe scores in
 * PingCache, the profile table through PrivateDatabase, MMKVStore values, HttpsTester results with
 * their analytics events, and a group of helpers: the referrer binder proxy, the hosts summary,
 * the consent flow and PluginFileCursor. Some tests change static state (ConnectionStatus.state,
 * PingCache, the profile table) and either reset it inside the test or clear it at the start.
 */
package com.github.shadowsocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;

import androidx.preference.EditTextPreference;

import com.github.shadowsocks.aidl.IServiceCallback;
import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.analytics.events.ConnectionStatus;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.PrivateDatabase;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.mvvm.VpnStateVM;
import com.github.shadowsocks.net.HttpsTester;
import com.github.shadowsocks.plugin.PluginFileCursor;
import com.github.shadowsocks.preference.HostsSummaryProvider;
import com.github.shadowsocks.preference.MMKVStore;
import com.github.shadowsocks.speedtest.ConnectionTester;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.consent.form.ConsentInformation;
import app.consent.form.ConsentRequestParameters;
import app.consent.form.FormError;
import app.consent.form.UserMessagingPlatform;
import app.referrer.service.aidl.ReferrerService;
import localserver.LocalServer;
import localserver.VpnServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private Application app;

    /**
     * Core.init binds Core to this test's application, so each test gets a fresh context from
     * Robolectric.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Core.init(app);
    }

    /**
     * Builds the minimal profile the probe and database tests need: host, remote port and
     * password.
     */
    private static Profile profile(String host, int port, String password) {
        Profile p = new Profile();
        p.setHost(host);
        p.setRemotePort(port);
        p.setPassword(password);
        return p;
    }

    // C2: binder events go through ShadowsocksConnection and VpnStateManager to VpnStateVM.
    @Test
    public void connectionRelaysEventsToTheViewModel() {
        // The view model is created before connecting so it is already observing when the events
        // arrive.
        VpnStateVM vm = new VpnStateVM(app);
        // The stub returns fixed values and ignores callbacks, which is enough for the connection
        // to report a bound service.
        IShadowsocksService.Stub service = new IShadowsocksService.Stub() {
            public int getState() { return 2; }
            public String getProfileName() { return "p"; }
            public void registerCallback(IServiceCallback cb) { }
            public void unregisterCallback(IServiceCallback cb) { }
            public void startListeningForBandwidth(IServiceCallback cb, long timeout) { }
            public void stopListeningForBandwidth(IServiceCallback cb) { }
        };
        // Robolectric hands this binder to any bindService call, so connect receives it without a
        // real service.
        shadowOf(app).setComponentNameAndServiceForBindService(null, service);
        ShadowsocksConnection connection = new ShadowsocksConnection(new Handler(Looper.getMainLooper()), true);
        connection.connect(app, null);
        // Events are posted to the main-looper handler, so they reach the view model only after
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(service, vm.getOnServiceConnectedLiveData().getValue());
        // Both events are triggered directly, one after the other, so each has its own live data
        // to check.
        connection.binderDied();
        connection.onServiceDisconnected(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, vm.getMonBinderDiedLiveData().getValue());
        assertEquals(Boolean.TRUE, vm.getOnServiceDisconnectedLiveData().getValue());
        // Unbinding leaves no open binding behind for later tests.
        connection.disconnect(app);
    }

    // C3: probe scores against the loopback server stand-in, kept in the score cache.
    @Test
    public void probeScoresGoToTheCache() throws Exception {
        // try-with-resources closes the server before the unreachable-server checks below.
        try (VpnServerStandIn server = new VpnServerStandIn("pass-1234")) {
            Profile good = profile(server.getHost(), server.getPort(), "pass-1234");
            Profile wrong = profile(server.getHost(), server.getPort(), "nope-0000");
            // Clearing the cache ensures the score read below comes from this run.
            com.github.shadowsocks.speedtest.PingCache.clear();
            com.github.shadowsocks.speedtest.PingCache.testAll(app, Arrays.asList(good));
            // Scores are keyed by the profile's formatted address, and a reachable server with the
            // right password must score above 0.
            assertTrue(com.github.shadowsocks.speedtest.PingCache.get(good.getFormattedAddress()) > 0);
            // The same server with the wrong password scores 0, so the score depends on
            // authenticating, not just on reaching the server.
            assertEquals(0, ConnectionTester.testMultipleConnections(app, wrong));
        }
        // no password, or a server that isn't there: 0
        assertEquals(0, ConnectionTester.testMultipleConnections(app, profile("127.0.0.1", 1, "")));
        // A missing cache key reads as 0 rather than failing.
        assertEquals(0, com.github.shadowsocks.speedtest.PingCache.get("unknown:1"));
    }

    // C4: the profile table through PrivateDatabase and ProfileDaoImpl.
    @Test
    public void profileDaoRoundTrip() {
        Profile.ProfileDao dao = PrivateDatabase.getInstance(app).profileDao();
        // Emptying the table first is what makes the null next order below hold.
        dao.deleteAll();
        // With no rows there is no next user order, so null is returned rather than a number.
        assertNull(dao.getNextUserOrder());
        Profile p = profile("h", 443, "pw");
        p.setUserOrder(3);
        p.setVip(true);
        long id = dao.insertAndReturnId(p);
        // The generated id is copied onto the profile so the equality checks compare identical
        // records.
        p.setId(id);
        assertEquals(p, dao.getById(id));
        p.setTx(99);
        // update returns the number of rows changed, one here.
        assertEquals(1, dao.update(p));
        assertEquals(Arrays.asList(p), dao.getAll());
        // With the single stored order at 3, the next order is 3 + 1 = 4.
        assertEquals(Long.valueOf(4), dao.getNextUserOrder());
        assertEquals(1, dao.deleteById(id));
        assertTrue(!dao.hasAny());
    }

    // C5: MMKVStore values over the MMKV stand-in.
    @Test
    public void mmkvStoreKeepsValues() {
        // All values go through the one shared INSTANCE.
        MMKVStore store = MMKVStore.INSTANCE;
        store.setBestServerHost("10.0.0.5");
        store.setBestServerPort(8388);
        store.setConnectVip(true);
        // 1L << 40 is beyond the int range, so reading it back unchanged shows the total is kept
        // as a long.
        store.setRxTotal(1L << 40);
        assertEquals("10.0.0.5", store.getBestServerHost());
        assertEquals(8388, store.getBestServerPort());
        assertTrue(store.getConnectVip());
        assertEquals(1L << 40, store.getRxTotal());
    }

    // C7: the HTTPS test against the local server's test URL; with the server gone it reports the
    // failure. Each result is logged; while connected, also with the counts of the tests run while
    // connected.
    @Test
    public void httpsTestReportsStatusAndTime() throws Exception {
        LocalServer server = LocalServer.start(app);
        HttpsTester tester = HttpsTester.INSTANCE;
        // With the local server up, the result is status 0 and the HTTP code 204.
        assertEquals("0 204", runTest(tester));
        server.stop();
        // Setting the connected state makes this run log the connected event with its counts.
        ConnectionStatus.state = BaseService.State.Connected;
        // Once the server is stopped, the result is status 1 and code 0.
        assertEquals("1 0", runTest(tester));
        // The state is reset before the assertions, so a failing one cannot leave other tests in
        // the connected state.
        ConnectionStatus.state = BaseService.State.Idle;
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(app).getRecordedEvents();
        FirebaseAnalytics.LoggedEvent last = events.get(events.size() - 1);
        assertEquals("ud_connected_https_test", last.name);
        // Only tests run while connected are counted: the first test ran idle, so the totals are 1
        // run and 0 successes.
        assertEquals(1, last.params.getInt(ConnectionStatus.HttpsTestKeys.KEY_TOTAL_COUNT));
        assertEquals(0, last.params.getInt(ConnectionStatus.HttpsTestKeys.KEY_SUCCESS_COUNT));
        // The first, idle run logged the event just before the last one.
        assertEquals("ud_home_https_test", events.get(events.size() - 2).name);
    }

    /**
     * Reduces a result to "status code" text and waits up to 250 rounds of 20 ms for it, returning
     * null if none arrives.
     */
    private String runTest(HttpsTester tester) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        tester.test(app, (url, status, code, elapse, msg) -> result.set(status + " " + code));
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    // C8: the install referrer binder through its proxy, the hosts summary, the consent API and the
    // plugin file cursor.
    @Test
    public void noCallerParts() throws Exception {
        ReferrerService.Stub stub = new ReferrerService.Stub() {
            @Override
            public Bundle getInstallReferrer(Bundle data) {
                Bundle b = new Bundle();
                b.putString("install_referrer", "utm_source=" + data.getString("package_name"));
                return b;
            }

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null; // a remote binder: calls go through the proxy and parcels
            }
        };
        Bundle request = new Bundle();
        request.putString("package_name", "com.fast.vpn");
        // Because queryLocalInterface returns null, asInterface gives the proxy, so the bundles
        // are marshalled both ways.
        Bundle reply = ReferrerService.Stub.asInterface(stub).getInstallReferrer(request);
        assertEquals("utm_source=com.fast.vpn", reply.getString("install_referrer"));

        EditTextPreference hosts = new EditTextPreference(app);
        hosts.setText("127.0.0.1 a b # two\n\n# none\n::1 c");
        // Names are counted, not lines: the first line gives a and b, the comment-only and blank
        // lines give none, and the ::1 line gives c, so 2 + 0 + 1 = 3.
        assertEquals("3 entries", HostsSummaryProvider.INSTANCE.provideSummary(hosts).toString());

        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(app);
        AtomicReference<FormError> formError = new AtomicReference<>();
        // When the update succeeds, its callback tries to load the form and records any FormError.
        consent.requestConsentInfoUpdate(null, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadConsentForm(app, form -> { }, formError::set), null);
        // Idling runs the posted consent callbacks before their results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentInformation.ConsentStatus.STATUS_NOT_REQUIRED, consent.getConsentStatus());
        assertEquals(FormError.ErrorCode.CODE_FORM_UNAVAILABLE, formError.get().getCode());

        File bin = new File(app.getFilesDir(), "bin");
        // All three file operations must succeed on the fresh files directory: a bin folder
        // holding x, and y at the top level.
        assertTrue(bin.mkdirs() && new File(bin, "x").createNewFile() && new File(app.getFilesDir(), "y").createNewFile());
        MatrixCursor cursor = new MatrixCursor(new String[] {"path", "mode"});
        new PluginFileCursor(Uri.parse("content://plugin/bin"), cursor).addFilesAt(app.getFilesDir(), "", 420);
        // Only the file inside bin is listed, with its path relative to the files directory; y is
        // not.
        assertEquals(1, cursor.getCount());
        assertTrue(cursor.moveToFirst() && "bin/x".equals(cursor.getString(0)));
    }
}
