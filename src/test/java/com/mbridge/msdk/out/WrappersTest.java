/*
 * Exercises the ad wrappers one after another on one activity: a rewarded video shown through the
 * app's handler, a bid reward handler observed through a dynamic proxy, splash and banner wrappers
 * each loaded for a filled unit and for the unit "none", and two native controllers. Each block
 * loads, moves the main looper one second so the callbacks run, and then compares the recorded
 * names in order. events is cleared between blocks, so the splash and banner entries share one
 * list in the order they arrive.
 */
package com.mbridge.msdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mbridge.msdk.reward.handler.BidRewardVideoHandler;
import com.mbridge.msdk.reward.handler.RewardVideoCallback;
import com.telsavio.handler.network.mintegral.impl.MintegralRewardVideoHandler;
import com.telsavio.telsavio.listener.AdExtendedCallback;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrappersTest {

    // D2 the rewarded video loads through out.RewardVideoHandler and the app's handler shows it: shown, rewarded,
    // closed; the SDK's bid reward handler loads with its token and shows through its listener adapter; the splash,
    // banner and native wrappers load a unit over their stand-in controllers and tell the listener set loaded, or
    // failed for a unit without fill, which stays not ready
    @Test
    public void rewardSplashBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        // Loads first. The app's handler then receives this object in initAd and must report it
        // available.
        RewardVideoHandler video = new RewardVideoHandler(activity, "placement", "user");
        video.loadVideoWithUserId("1234567", "user");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MintegralRewardVideoHandler handler = new MintegralRewardVideoHandler();
        handler.initAd(video, "1234567", "mintegral", 1);
        assertTrue(handler.isAvailable(activity));
        handler.show(activity, "scene", new AdExtendedCallback() {
            public void onAdShown(String id, String type, String unit) { events.add("shown " + unit); }
            public void onAdClicked(String id, String type, String unit, int zone) { events.add("clicked"); }
            public void onAdClosed(String id, String type, String unit) { events.add("closed"); }
            public void onAdRewarded(String id, String type, String unit) { events.add("rewarded"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown 1234567", "rewarded", "closed"), events);
        // Once shown, the video is no longer available.
        assertFalse(handler.isAvailable(activity));

        List<String> bidEvents = new ArrayList<>();
        BidRewardVideoHandler bid = new BidRewardVideoHandler(activity, "placement", "3456789");
        // The proxy records every callback by method name, so the expected list fixes the exact
        // order in which the handler calls them.
        bid.setVideoListener((RewardVideoCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RewardVideoCallback.class}, (proxy, method, args) -> bidEvents.add(method.getName())));
        // No explicit load call is made. After the token is set and the looper moves on, the
        // handler must be ready and have reported onLoadSuccess.
        bid.setBidToken("token");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bid.isReady());
        bid.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onLoadSuccess", "onShowSuccess", "onVideoComplete", "onAdClosed"), bidEvents);
        // After the show the handler is no longer ready.
        assertFalse(bid.isReady());

        events.clear();
        SplashAdHandler splash = new SplashAdHandler("placement", "7654321");
        SplashAdHandler noFill = new SplashAdHandler("placement", "none");
        StatusListener splashLoads = new StatusListener() {
            public void onStatusChanged(String message, int code) { events.add("splash " + message); }
            public void onCodeReceived(int code) { events.add("splash loaded"); }
        };
        splash.setStatusListener(splashLoads);
        // One status listener serves both splash handlers, so their entries interleave in events
        // in arrival order.
        noFill.setStatusListener(splashLoads);
        // Only the unfilled splash gets this proxied listener, and its onError entry lands before
        // the status listener's failure message.
        noFill.setSplashListener((SplashStateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SplashStateListener.class}, (proxy, method, args) -> events.add("splash " + method.getName())));
        splash.load();
        noFill.load();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isReady());
        assertFalse(noFill.isReady());
        FrameLayout container = new FrameLayout(activity);
        splash.showWithToken("token", container);
        // Showing with a token adds exactly one child view to the container.
        assertEquals(1, container.getChildCount());

        AdViewWrapper banner = new AdViewWrapper(activity, "2345678", "placement");
        AdViewWrapper noBanner = new AdViewWrapper(activity, "none", "placement");
        AdvancedAdListener bannerLoads = new AdvancedAdListener() {
            public void onLoadSuccess() { events.add("banner loaded"); }
            public void onLoadFailed(String message) { events.add("banner " + message); }
        };
        banner.setListener(bannerLoads);
        noBanner.setListener(bannerLoads);
        banner.load();
        noBanner.load();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Order: splash success, the unfilled splash's onError and then its status message, then
        // the banner success and the banner failure.
        assertEquals(List.of("splash loaded", "splash onError", "splash no ads available", "banner loaded", "banner no ads available"), events);
        assertTrue(banner.isReady());
        // A loaded banner has a view and a non-empty request id.
        assertTrue(banner.getAdView() != null && !banner.getRequestId().isEmpty());

        events.clear();
        NativeAdTypes.CampaignLoadListener nativeListener = new NativeAdTypes.CampaignLoadListener() {
            public void onCampaignLoaded(Campaign campaign) { }
            public void onTemplatesLoaded(List<CampaignTemplate> templates) { }
            public void onLoadError(String msg) { events.add("native error"); }
            public void onLoadSuccess(List<Campaign> campaigns, int code) { events.add("native " + campaigns.size()); }
            public void onLoadFailedWithCode(int code) { }
        };
        NativeAdController2 nativeAd = new NativeAdController2(NativeAdController2.buildParams("user", "3456789"), activity);
        nativeAd.setLoadListener(nativeListener);
        // loadAdOnce on the filled unit reports one campaign. The bid controller on unit "none"
        // reports a load error.
        nativeAd.loadAdOnce();
        NativeAdController bidNative = new NativeAdController(NativeAdController.buildRequestParams("token", "none"), activity);
        bidNative.setCallback(nativeListener);
        bidNative.loadAd("token");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("native 1", "native error"), events);
        // The filled native load leaves a non-empty request id.
        assertFalse(nativeAd.getRequestId().isEmpty());
    }
}
