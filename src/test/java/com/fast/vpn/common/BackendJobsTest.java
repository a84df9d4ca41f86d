/*
 * Exercises the app's backend jobs against a LocalServer on the Robolectric application. It covers
 * login and VIP info with reward time, startup init with the config and server fetches handed to
 * the ad layer, connect and install reporting with analytics, and the feedback form. Each test
 * starts a fresh server and clears the stored user, so login always starts from scratch. Callback
 * results are caught in AtomicReferences and read after await, which is the only wait: it sleeps
 * the test thread and idles the main looper in turns.
 */
package com.fast.vpn.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.base.task.TaskResult;
import com.fast.vpn.common.events.AppReporter;
import com.fast.vpn.common.events.ConnectReporter;
import com.fast.vpn.common.auth.AuthManager;
import com.fast.vpn.common.auth.LoginResponse;
import com.fast.vpn.common.auth.VipManager;
import com.fast.vpn.common.bean.CloudConfigResponse;
import com.fast.vpn.common.cloud.CloudConfigManager;
import com.fast.vpn.common.cloud.CloudConfigManager2;
import com.fast.vpn.common.cloud.CloudConfigStore;
import com.fast.vpn.common.config.HomeStorageKeys;
import com.fast.vpn.common.more.feedback.FeedbackActivity;
import com.fast.vpn.common.regions.server.bean.ServerResponse;
import com.fast.vpn.common.vip.GetTimeResult;
import com.fast.vpn.common.vip.VipStatusResponse;
import com.fast.vpn.tool.SplashActivity;

import com.github.shadowsocks.database.Profile;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.core.sdk.SdkInfo;
import com.mbridge.msdk.out.CoreManagerHolder;
import com.telsavio.handler.RegionConfig;
import com.telsavio.handler.mintegral.MintegralAdLoader;
import com.telsavio.handler.platform.mintegral.video.MintegralVideoAdLoader;
import com.telsavio.telsavio.ad.cache.AdConfigHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.referrer.service.aidl.ReferrerService;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    private Application app;
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(app);
        AuthManager.getInstance().setUser(app, null); // an earlier test's user is unknown here
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Tries up to 250 rounds of 20 ms, about 5 s in all, idling the main looper after each sleep
     * so queued callbacks run; the final assert fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // A21: the device logs in, VIP info answers unpaid, a rewarded ad adds the server's reward time.
    @Test
    public void loginVipInfoAndRewardTime() throws Exception {
        AtomicReference<VipStatusResponse> info = new AtomicReference<>();
        // Registered before login, so VIP info delivered during the login is caught.
        VipManager.getInstance().addListener(info::set);
        AtomicReference<TaskResult<LoginResponse>> login = new AtomicReference<>();
        AuthManager.getInstance().login(app, login::set);
        await(() -> login.get() != null && info.get() != null);
        assertEquals(login.get().getResult().uid, AuthManager.getInstance().getUid());
        // The server answers unpaid: not VIP, with an until timestamp of 0.
        assertFalse(info.get().isVip);
        assertEquals(0, info.get().untilTs);
        assertFalse(VipManager.getInstance().isVip());

        AtomicReference<TaskResult<GetTimeResult>> reward = new AtomicReference<>();
        long now = System.currentTimeMillis();
        // Passes a window from 30 s ago to now. The server's reward must come back as both the
        // reward time and the remaining time, equal to REWARD_ONCE_S, and the manager's remaining
        // seconds must exceed REWARD_ONCE_S minus 10.
        VipManager.getInstance().checkAndLoadVip(app, reward::set, now - 30000, now);
        await(() -> reward.get() != null);
        assertEquals(LocalServer.REWARD_ONCE_S, reward.get().getResult().rewardTime);
        assertEquals(LocalServer.REWARD_ONCE_S, reward.get().getResult().remaining);
        assertTrue(VipManager.getInstance().getRemainingSeconds() > LocalServer.REWARD_ONCE_S - 10);
        // the VIP time card offers the reward of the server's VIP config, which is stored
        CloudConfigStore.getVipTime(app);
        await(() -> PrefsStore.get("sp_key_app_vip_time", null) != null);
        assertEquals(LocalServer.REWARD_ONCE_S, CloudConfigStore.getVipTime(app).getRewardTime());
    }

    // A1 (services): what the splash starts: the ad network SDK with the manifest's ids, login, then
    // cloud config and server list fetched from the server, stored, and handed on (special countries, one
    // of them served, to the ad layer's region gate; a house ad to each of its two house-ad slots).
    @Test
    public void startFetchesAndStoresConfigAndServers() throws Exception {
        // Init must run first; the SDK's status, app id and the two loaders' static ids must then
        // hold the expected values.
        AppInitializer.initApplication(app);
        assertEquals(MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED, CoreManagerHolder.getInstance().getStatus());
        assertEquals("100000", SdkInfo.getInstance().getAppId());
        assertEquals("1000001", MintegralAdLoader.appId);
        assertEquals("1000003", MintegralVideoAdLoader.placementId);
        // Login, the config fetch, the server refresh and the second manager's refresh all start
        // at once; login takes a null callback because only the user it stores is awaited.
        AuthManager.getInstance().login(app, null);
        CloudConfigManager2.getInstance().fetchConfig(app);
        AtomicReference<ServerResponse> servers = new AtomicReference<>();
        CloudConfigStore.refreshServers(app, true, servers::set);
        CloudConfigManager.getInstance().refresh(app);
        List<String> spec = Arrays.asList("CN", "IR", "DE");
        // Waits on every outcome together: the delivered servers, a user, the special-country list
        // handed to RegionConfig in this exact order, and push beans for both house-ad slots.
        await(() -> servers.get() != null && AuthManager.getInstance().getCurrentUser() != null
                && spec.equals(RegionConfig.getSpecCountryList()) && AdConfigHolder.getInstance().getPushBeans(900005) != null
                && AdConfigHolder.getInstance().getPushBeans(130001) != null);
        CloudConfigResponse config = PrefsStore.getObject("file_key_cloud_app_config", null);
        assertEquals(spec, config.getSpecCountryList());
        Profile first = servers.get().serverGroups.get(0).servers.get(0);
        assertTrue(first.getRemotePort() != 18301); // the live stand-in's port, not the built-in list's
        // The stored group's first port must equal the delivered one, so the same list was saved.
        ServerResponse stored = PrefsStore.get("sp_key_app_default_server_group", null);
        assertEquals(first.getRemotePort(), stored.serverGroups.get(0).servers.get(0).getRemotePort());
    }

    // A27: connect steps and API calls are logged to analytics; connect reports and, from the app's
    // start (the splash), the install attribution reach the server; the first open (day 0), the
    // install-referrer request and the store install are logged.
    @Test
    public void analyticsConnectAndInstallReports() throws Exception {
        // A started and a completed connect for US in auto mode; the server must later hold two
        // connect reports, one of them with action 1 and type auto.
        ConnectReporter.startConnect(app, "US", "us-east", "auto", false);
        ConnectReporter.reportConnected(app);
        // Binding to this install-referrer intent is answered by the stub, whose bundle carries
        // the utm source and campaign that the install event must report.
        Intent referrerIntent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
                .setComponent(new ComponentName("com.android.vending",
                        "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(referrerIntent, referrerIntent.getComponent(),
                new ReferrerService.Stub() { // the Play Store's answer
                    @Override
                    public Bundle getInstallReferrer(Bundle request) {
                        Bundle answer = new Bundle();
                        answer.putString("install_referrer", "utm_source=ads&utm_campaign=spring");
                        return answer;
                    }
                });
        // The splash is built after the connect reports and the binder stub are in place, so its
        // start finds both.
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> server.getConnectReports().size() == 2
                && PrefsStore.getBoolean(HomeStorageKeys.SP_REPORT_INSTALL_INFO_SUCCESSFUL, false)
                && AuthManager.getInstance().getCurrentUser() != null); // a counted install signs in
        assertTrue(server.getConnectReports().stream().anyMatch(r -> r.get("connect_action").getAsInt() == 1
                && r.get("select_server_type").getAsString().equals("auto")));
        StringBuilder names = new StringBuilder();
        for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.getInstance(app).getRecordedEvents()) {
            names.append(e.name).append(' ');
        }
        // Event names are joined with spaces so order and repetition can be checked as substrings:
        // two connect events in a row.
        assertTrue(names.toString(), names.toString().contains("ud_connect_vpn ud_connect_vpn "));
        assertTrue(names.toString(), names.toString().contains("ud_2s_api"));
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(app).getRecordedEvents();
        // Exactly two install-url request events must be logged.
        assertEquals(2, events.stream().filter(e -> e.name.equals("ud_install_request_install_url")).count());
        assertTrue(names.toString(), names.toString().contains("ud_app_play_store_install"));
        // The first open must carry day index 0; the -1 default makes a missing parameter fail the
        // match.
        assertTrue(events.stream().anyMatch(e -> e.name.equals("ud_app_open")
                && e.params.getInt(AppReporter.OpenKeys.OPEN_DAY_INDEX, -1) == 0));
        assertTrue(events.stream().anyMatch(e -> e.name.equals("ud_app_play_store_install")
                && "ads".equals(e.params.getString(AppReporter.UtmKeys.UTM_SOURCE))
                && "spring".equals(e.params.getString(AppReporter.UtmKeys.UTM_CAMPAIGN))));
    }

    // A14: the feedback checks (empty content, bad email, a second send within a second), then the
    // send: the server keeps content and email and the screen thanks and clears the form.
    @Test
    public void feedbackIsCheckedAndSent() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.content_feedback_editText);
        EditText email = activity.findViewById(R.id.email_feedback_editText);
        Runnable submit = () -> activity.getToolbar().getMenu().performIdentifierAction(R.id.menu_feedback_submit, 0);
        // A send with empty content must show the content toast; once content is set, a bad email
        // must show the email toast.
        submit.run();
        assertEquals(activity.getString(R.string.activity_feedback_content_null), ShadowToast.getTextOfLatestToast());
        content.setText("Slow in Frankfurt");
        email.setText("not-an-email");
        submit.run();
        assertEquals(activity.getString(R.string.activity_feedback_email_illegal), ShadowToast.getTextOfLatestToast());
        email.setText("me@example.com");
        // Two sends back to back: the second, within a second of the first, shows the time prompt
        // while the first goes on to succeed.
        submit.run();
        submit.run();
        assertEquals(activity.getString(R.string.activity_feedback_prompt_time), ShadowToast.getTextOfLatestToast());
        await(() -> activity.getString(R.string.activity_feedback_success).equals(ShadowToast.getTextOfLatestToast()));
        // Only one stored feedback, so the second send was dropped.
        assertEquals(1, server.getFeedback().size());
        assertEquals("Slow in Frankfurt", server.getFeedback().get(0).get("content").getAsString());
        assertEquals("me@example.com", server.getFeedback().get(0).get("email").getAsString());
        // The concatenation is empty only if both fields were cleared.
        assertEquals("", content.getText().toString() + email.getText());
    }
}
