/*
 * Exercises the ad SDK wrappers under Robolectric. The rewarded video runs through both the app's
 * handler and the SDK's bid handler, then splash, banner and native loads follow, and a separate
 * test covers the native video player's start position. Events are recorded into lists and
 * compared in order. idleFor advances the main looper's clock so delayed loads and callbacks
 * complete. The unit id "none" is expected to have no fill.
 */
package com.mbridge.msdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.mbridge.msdk.playercommon.VideoNativePlayer;
import com.mbridge.msdk.reward.handler.BidRewardVideoHandler;
import com.mbridge.msdk.reward.handler.RewardVideoCallback;
import com.mbridge.msdk.video.bt.module.listener.RewardVideoListener;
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
        RewardVideoHandler video = new RewardVideoHandler(activity, "placement", "user");
        // The load completes only after idleFor advances the looper by a second.
        video.loadVideoWithUserId("1234567", "user");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MintegralRewardVideoHandler handler = new MintegralRewardVideoHandler();
        // initAd wraps the loaded video handler, after which the app's handler reports it
        // available.
        handler.initAd(video, "1234567", "mintegral", 1);
        assertTrue(handler.isAvailable(activity));
        handler.show(activity, "scene", new AdExtendedCallback() {
            public void onAdShown(String id, String type, String unit) { events.add("shown " + unit); }
            public void onAdClicked(String id, String type, String unit, int zone) { events.add("clicked"); }
            public void onAdClosed(String id, String type, String unit) { events.add("closed"); }
            public void onAdRewarded(String id, String type, String unit) { events.add("rewarded"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // A shown video is used up, so the handler reports unavailable afterwards.
        assertEquals(List.of("shown 1234567", "rewarded", "closed"), events);
        assertFalse(handler.isAvailable(activity));

        // a pause, a resume and a volume change during the show report nothing; play start is the show
        events.clear();
        // The subclass replaces playback and drives the listener itself, in the order start,
        // pause, resume, volume change, end.
        RewardVideoHandler played = new RewardVideoHandler(activity, "placement", "user") {
            private RewardVideoListener listener;
            @Override public void setVideoListener(RewardVideoListener videoListener) { listener = videoListener; }
            @Override public void playWithParams(String placement, String unit, String params, String extra) {
                listener.onVideoPlayStart(placement, unit);
                listener.onVideoPause();
                listener.onVideoResume(placement, unit);
                listener.onVideoVolumeChanged(true, unit, 0f);
                listener.onVideoPlayEnd(placement, unit);
            }
        };
        // Re-initialising with the scripted handler shows that pause, resume and volume change add
        // nothing, and play start yields only "started" after "shown".
        handler.initAd(played, "1234567", "mintegral", 1);
        handler.show(activity, "scene", new AdExtendedCallback() {
            public void onAdShown(String id, String type, String unit) { events.add("shown"); }
            public void onVideoStarted(String id, String type, String unit) { events.add("started"); }
            public void onAdClicked(String id, String type, String unit, int zone) { events.add("clicked"); }
            public void onAdClosed(String id, String type, String unit) { events.add("closed"); }
            public void onAdRewarded(String id, String type, String unit) { events.add("rewarded"); }
        });
        assertEquals(List.of("shown", "started", "rewarded", "closed"), events);

        List<String> bidEvents = new ArrayList<>();
        BidRewardVideoHandler bid = new BidRewardVideoHandler(activity, "placement", "3456789");
        // The dynamic proxy records the name of every method called on the callback, in call
        // order.
        bid.setVideoListener((RewardVideoCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RewardVideoCallback.class}, (proxy, method, args) -> bidEvents.add(method.getName())));
        bid.setBidToken("token");
        // The load follows the token; it is ready only after the looper has advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bid.isReady());
        bid.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The bid handler reports load, show, completion and close in order, and is no longer
        // ready after its show.
        assertEquals(List.of("onLoadSuccess", "onShowSuccess", "onVideoComplete", "onAdClosed"), bidEvents);
        assertFalse(bid.isReady());

        events.clear();
        SplashAdHandler splash = new SplashAdHandler("placement", "7654321");
        SplashAdHandler noFill = new SplashAdHandler("placement", "none");
        StatusListener splashLoads = new StatusListener() {
            // One status listener serves both splash handlers; a successful load arrives as
            // onCodeReceived and a failure as onStatusChanged.
            public void onStatusChanged(String message, int code) { events.add("splash " + message); }
            public void onCodeReceived(int code) { events.add("splash loaded"); }
        };
        splash.setStatusListener(splashLoads);
        noFill.setStatusListener(splashLoads);
        // Only the unit with no fill gets a state listener, so the recorded "splash onError" comes
        // from it.
        noFill.setSplashListener((SplashStateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SplashStateListener.class}, (proxy, method, args) -> events.add("splash " + method.getName())));
        splash.load();
        noFill.load();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isReady());
        assertFalse(noFill.isReady());
        FrameLayout container = new FrameLayout(activity);
        splash.showWithToken("token", container);
        // Showing puts exactly one view into the container.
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
        // Splash events come first because they were queued first; both failures carry the same
        // message text.
        assertEquals(List.of("splash loaded", "splash onError", "splash no ads available", "banner loaded", "banner no ads available"), events);
        assertTrue(banner.isReady());
        assertTrue(banner.getAdView() != null && !banner.getRequestId().isEmpty());

        events.clear();
        NativeAdTypes.CampaignLoadListener nativeListener = new NativeAdTypes.CampaignLoadListener() {
            public void onCampaignLoaded(Campaign campaign) { }
            public void onTemplatesLoaded(List<CampaignTemplate> templates) { }
            public void onLoadError(String msg) { events.add("native error"); }
            public void onLoadSuccess(List<Campaign> campaigns, int code) { events.add("native " + campaigns.size()); }
            public void onLoadFailedWithCode(int code) { }
        };
        // One controller is built from user parameters and loads once; the bid controller uses the
        // unit with no fill and reports an error.
        NativeAdController2 nativeAd = new NativeAdController2(NativeAdController2.buildParams("user", "3456789"), activity);
        nativeAd.setLoadListener(nativeListener);
        nativeAd.loadAdOnce();
        NativeAdController bidNative = new NativeAdController(NativeAdController.buildRequestParams("token", "none"), activity);
        bidNative.setCallback(nativeListener);
        bidNative.loadAd("token");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("native 1", "native error"), events);
        assertFalse(nativeAd.getRequestId().isEmpty());
        // A second load on the same controller appends another single-campaign success.
        nativeAd.load();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("native 1", "native error", "native 1"), events);
    }

    // the SDK's native video player starts a play at the position it is given
    @Test
    public void nativePlayerStartsAtTheGivenPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoNativePlayer player = new VideoNativePlayer();
        player.init("http://127.0.0.1/v.mp4", true, false, new View(activity), null);
        // The position is in ms; after a second of looper time the player is playing and still
        // reports 5000.
        player.playFrom(activity, "http://127.0.0.1/v.mp4", 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isPlaying());
        assertEquals(5000, player.getPosition());
    }
}
