/*
 * Drives the app under Robolectric the way a user and the system would, for the tests and the
 * start run beside it. The constructor fakes VPN consent and the package service, then creates one
 * CoreVpnService and routes binds to it; idle later hands it every start command the app sends.
 * Activities are built through start, recorded in started, and later paused, resumed, recreated or
 * destroyed through that list. Time moves in two ways: idle advances the main looper's clock, and
 * until also sleeps in real time so background threads can finish.
 */
package com.fast.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.IPackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.base.util.ThreadPool;
import com.fast.vpn.common.regions.server.bean.ServerGroup;
import com.fast.vpn.regions.RegionHelper;
import com.github.shadowsocks.bg.CoreVpnService;
import com.github.shadowsocks.database.Profile;
import com.telsavio.telsavio.ad.ui.activity.NativeAdActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import localserver.VpnServerStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric as a device would: the launcher from the manifest, each activity the
 * app starts, and the VPN service the app binds and starts (one instance, as Android keeps it).
 */
public final class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * The single service instance: bindService returns its binder and idle passes start intents to
     * its onStartCommand, so both paths reach the same object.
     */
    public final CoreVpnService service;
    /**
     * Controllers in start order; resume, recreate and close find activities here by identity, so
     * an activity built some other way is never touched.
     */
    private final ArrayList<ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppDriver() {
        ShadowVpnService.setPrepareResult(null); // the user has granted VPN consent
        // the package service, which VpnService.Builder asks about each app it lets through or keeps out
        ShadowServiceManager.addBinderService("package", IPackageManager.class,
                ReflectionHelpers.createDeepProxy(IPackageManager.class));
        // Frames only as the clock moves: a repeating animation would otherwise spin the paused looper.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // create runs only onCreate; binding and start commands are wired by hand below and in
        // idle.
        service = Robolectric.buildService(CoreVpnService.class).create().get();
        // The binder from onBind with ACTION_BIND is what every bindService to this component then
        // receives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreVpnService.class),
                service.onBind(new Intent(app, CoreVpnService.class).setAction(CoreVpnService.ACTION_BIND)));
        // no Play Store: the install goes without a referrer
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
    }

    /** A one-server group (mode 0) on the server stand-in, as a region pick saves it. */
    public static ServerGroup group(String groupId, VpnServerStandIn server, String password, boolean vip) {
        // For example group("us-east", server, pw, false) gives a profile named "us-east 1" and
        // the description "United States - us-east 1".
        Profile profile = new Profile();
        profile.setName(groupId + " 1");
        profile.setHost(server.getHost());
        profile.setRemotePort(server.getPort());
        profile.setPassword(password);
        profile.setVip(vip);
        ServerGroup group = new ServerGroup();
        group.isoCode = "US";
        group.groupId = groupId;
        group.desc = "United States - " + profile.getName();
        group.servers = new ArrayList<>();
        group.servers.add(profile);
        return group;
    }

    /** Saves a region pick: one server (normal or VIP) of the list's first country; gives the country. */
    public static ServerGroup pick(boolean vip) {
        // Needs the server list already loaded: an empty list throws here, and findFirst().get()
        // below throws when the country has no server of the asked kind.
        ServerGroup country = RegionHelper.getServerGroups().get(0);
        ServerGroup pick = new ServerGroup();
        pick.isoCode = country.isoCode;
        pick.groupId = country.groupId;
        pick.desc = country.desc;
        pick.servers = new ArrayList<>();
        pick.servers.add(country.servers.stream().filter(server -> server.isVip() == vip).findFirst().get());
        RegionHelper.saveCurrentGroup(pick);
        // Returns the full country rather than the saved one-server pick, so tests can look up its
        // other servers.
        return country;
    }

    /** The activity of the MAIN/LAUNCHER intent, created and resumed. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the manifest's launcher activity; setClassName then gives start the explicit
        // component it requires.
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        return start(main.setClassName(app, info.activityInfo.name));
    }

    /** From the launcher until the splash has fetched the server list (from the local server). */
    public void splash() throws Exception {
        launch();
        // The refresh timestamp turns positive once the server list is stored; until gives up
        // after about 5 s and the splash counts as failed.
        if (!until(() -> PrefsStore.getLong("sp_key_app_last_refresh_server_time", 0L) > 0)) {
            throw new AssertionError("no server list");
        }
    }

    /** The splash hands over to home. */
    public HomeActivity home() throws Exception {
        // Five seconds of clock let the splash's delayed steps run; next then gives null if no
        // HomeActivity was started, and the cast keeps it null.
        idle(5000);
        return (HomeActivity) next(HomeActivity.class.getName());
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        // Only explicit intents work: the component's class is loaded by name, and an intent
        // without a component throws here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, resume and makes the window visible, so the returned activity
        // is on screen.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        // Even idle(0) moves the clock one frame and delivers any service start the new activity
        // made.
        idle(0);
        return controller.get();
    }

    /** The next activity the app started, if it is of the given class (others are skipped), else null. */
    public Activity next(String className) throws Exception {
        Intent intent;
        // Drains the started-activity queue: intents of other classes, and those without a
        // component, are consumed and lost, so call this right after the step that starts the
        // wanted screen.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(className)) {
                return start(intent);
            }
        }
        return null;
    }

    /** The activity comes back to the front after another one (an ad) covered it. */
    public void resume(Activity activity) {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == activity) {
                // Pausing then resuming replays what a screen gets when a covering activity
                // leaves; an activity not in started only gets the idle.
                c.pause().resume();
            }
        }
        idle(0);
    }

    /** The activity destroyed and created again from its saved state, as on a rotation. */
    public Activity recreate(Activity activity) {
        // Throws if the activity was not started through this driver.
        ActivityController<? extends Activity> old = started.stream().filter(c -> c.get() == activity).findFirst().get();
        Bundle state = new Bundle();
        // Same order as the system on a configuration change: the state is saved after stop and
        // before destroy.
        old.pause().stop().saveInstanceState(state).destroy();
        started.remove(old);
        // A new instance from the same intent, restored from the saved bundle; callers must use
        // the returned activity, as the old one is destroyed.
        ActivityController<? extends Activity> again = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state);
        started.add(again);
        idle(0);
        return again.get();
    }

    /**
     * Taps the button until done: a rewarded ad is loaded first if none is, then shown; one shown in its own screen
     * is closed back to the given screen.
     */
    public void tapUntil(Activity screen, View button, long ms, BooleanSupplier done) throws Exception {
        // At most 40 rounds, each clicking, advancing ms of clock, closing any ad screen, then
        // sleeping 200 ms real time for ad loads on other threads; it returns silently when done
        // never holds, so callers assert afterwards.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            button.performClick();
            idle(ms);
            // An ad shown as its own activity is started, then the screen is paused and resumed as
            // if that ad had been closed.
            if (next(NativeAdActivity.class.getName()) != null) {
                resume(screen);
            }
            Thread.sleep(200);
        }
    }

    /** Destroys the activities started, as the system does when the app's task ends. */
    public void close() {
        // Goes through every activity still recorded; recreate has already removed the ones it
        // replaced.
        for (ActivityController<? extends Activity> c : started) {
            c.pause().stop().destroy();
        }
        idle(0);
    }

    /** Lets ms of clock time pass on the main looper, handing started VPN services to the service. */
    public void idle(long ms) {
        // For example idle(0) advances 17 ms and idle(500) advances 500 ms; tasks due in that span
        // run in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(ms, 17))); // at least one frame
        Intent started;
        // Start intents for this service go to the single instance; bind intents are skipped
        // because binding is already set up, and starts of other services are dropped.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (CoreVpnService.class.getName().equals(started.getComponent().getClassName())
                    && !CoreVpnService.ACTION_BIND.equals(started.getAction())) {
                // Every command gets flags 0 and start id 1.
                service.onStartCommand(started, 0, 1);
            }
        }
        // Runs what onStartCommand posted to the main looper, without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles in real time until done (background threads: network, tunnel), at most 5 s. */
    public boolean until(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms sleep make the 5 s; each round also moves the clock 17 ms through
        // idle.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        // Checked once more so a condition met in the last round still counts.
        return done.getAsBoolean();
    }

    /** Idles until the app's requests (its IO pool) have ended and their answers are delivered. */
    public void settle() throws InterruptedException {
        // Requires the IO executor to be a ThreadPoolExecutor; the cast throws otherwise.
        ThreadPoolExecutor io = (ThreadPoolExecutor) ThreadPool.getIoExecutor();
        // getActiveCount counts threads running a task, so this waits until none is; the idle
        // after it delivers the answers they posted.
        until(() -> io.getActiveCount() == 0);
        idle(0);
    }

    /** Visible texts of the activity with their view ids, one per line: "id: text". */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Example: a shown TextView without an id reading Hi adds the line "-: Hi".
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            out.append(id).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children in layout order, depth first, so lines follow the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
