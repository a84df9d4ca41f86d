package com.telsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.telsavio.handler.AdResultCallback;
import com.telsavio.handler.RegionConfig;
import com.telsavio.handler.adcache.AdLoader2;
import com.telsavio.handler.adcache.AdCacheLoader;
import com.telsavio.handler.adcache.AdCacheManager;
import com.telsavio.handler.adcache.NativeAdLoader;
import com.telsavio.handler.strategy.FullScreenStrategy;
import com.telsavio.telsavio.ad.cache.AdConfigHolder;
import com.telsavio.telsavio.ad.cache.BannerAdManager;
import com.telsavio.telsavio.ad.cache.PlatformAdCache;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioLoader;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioPlatform;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.ui.activity.NativeAdActivity;
import com.telsavio.telsavio.config.bean.AdCloudConfigBean;
import com.telsavio.telsavio.config.bean.PushConfigBean;
import com.telsavio.telsavio.config2.AdCloudConfigManager;
import com.telsavio.telsavio.config2.AdManager;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.listener.TelsaVioLoadListener;
import com.telsavio.telsavio.storage.AdCacheStore;
import com.telsavio.telsavio.storage.CacheConfig;
import com.telsavio.telsavio.unit.SplashAdsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    // The cloud config as the app's ad_config names its keys; the layer keeps the first one it gets.
    private static final String CONFIG = "{\"connect_ad_cloud\":[{\"name\":\"i\",\"id\":100001,\"weight\":1,\"unit\":\"fail_i\"},"
            + "{\"name\":\"f\",\"id\":100002,\"weight\":2,\"unit\":\"u_f\"}],"
            + "\"video_ad_cloud\":[{\"name\":\"v\",\"id\":300006,\"weight\":1,\"unit\":\"3006\"}],"
            + "\"native_ad_cloud\":[{\"name\":\"b\",\"id\":400002,\"weight\":1,\"unit\":\"u_b\"}],"
            + "\"extra_native_ad_cloud\":[{\"name\":\"n\",\"id\":140001,\"weight\":1,\"unit\":\"u_n\"}],"
            + "\"splash_ad_cloud\":[{\"name\":\"t\",\"id\":500001,\"weight\":1,\"unit\":\"u_s\"}]}";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The framework's clock (DateUtils.isToday) runs on Robolectric's; set it to the wall clock the layer uses.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        AdCacheStore.init(context);
        AdManager.setAdConfig(new Gson().fromJson(CONFIG, AdCloudConfigBean.class));
    }

    // B1 the connect scene: the Facebook interstitial loads (the AdMob unit "fail_i" fails). With 15 shows today
    // loadAdIfAllowed refuses the 16th and keeps the ad; the connect call shows it, counts it, reports shown and closed.
    @Test
    public void connectInterstitialCappedThenShownAndCounted() {
        RegionConfig.setConnected(false);
        AdCacheLoader.loadAd(context, "ad_scenes_connect");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        while (AdCacheManager.isShowLimitNotReached()) {
            AdCacheManager.recordShow();
        }
        List<String> events = new ArrayList<>();
        AdShowListener listener = recorder(events);
        AdCacheLoader.loadAdIfAllowed(context, "ad_scenes_connect", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        assertTrue(AdCacheLoader.isBackupReady(context));
        int shows = AdCacheManager.getShowCount();
        AdCacheLoader.loadAdWithListener(context, "ad_scenes_connect", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("shown u_f", "closed"), events);
        assertEquals(shows + 1, AdCacheManager.getShowCount());
    }

    // B1 rules: the fifth click today reaches the click cap, and the interstitial then reports not ready; the
    // region gate lets the backup ads through only while connected in a listed country (any case); the music volume
    // is lowered for an ad and restored at its release, and a release with no ad leaves it.
    @Test
    public void clickCapAndRegionGate() {
        for (int i = 0; i < 5; i++) {
            assertFalse(AdCacheManager.isClickLimitReached());
            AdCacheManager.recordClick();
        }
        assertTrue(AdCacheManager.isClickLimitReached());
        assertFalse(AdCacheLoader.isInterstitialReady(context));
        RegionConfig.setSpecCountryList(Arrays.asList("US"));
        RegionConfig.setRegionCode("us");
        RegionConfig.setConnected(false);
        assertFalse(AdCacheManager.isCurrentAdAllowed());
        RegionConfig.setConnected(true);
        assertTrue(AdCacheManager.isCurrentAdAllowed());
        RegionConfig.setRegionCode("DE");
        assertFalse(AdCacheManager.isCurrentAdAllowed());
        RegionConfig.setConnected(false);
        AdCacheStore.put(AdCacheManager.KEY_CLICK_COUNT, 0);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        AdCacheManager.release(context);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        AdCacheManager.init(context);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < max);
        AdCacheManager.release(context);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    // B3 a reward ad: AdLoader2 loads the video slot (Mintegral) and reports true once the video is shown.
    @Test
    public void rewardGrantedWhenShown() {
        RegionConfig.setConnected(false);
        AdLoader2.loadAd(context);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AdLoader2.hasAnyAd(context));
        final List<Boolean> results = new ArrayList<>();
        AdLoader2.showAd(Robolectric.setupActivity(AppCompatActivity.class), "vip", new AdResultCallback() {
            @Override
            public void onResult(boolean shown, long closeTime, long showTime, AppCompatActivity activity) {
                results.add(shown);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true), results);
    }

    // B7 a full-screen native ad: the cache's show hands it to NativeAdActivity, which reports shown, then closed.
    @Test
    public void fullScreenNativeShownInItsActivity() {
        FullScreenStrategy cache = new FullScreenStrategy();
        cache.preload(context);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> events = new ArrayList<>();
        cache.show(context, "connected", recorder(events));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(NativeAdActivity.class, intent).setup().destroy();
        assertEquals(Arrays.asList("shown u_n", "closed"), events);
    }

    // B7 the splash house ad: the splash cache picks it from the push config and caches its image from the
    // server; bindListener opens SplashAdsActivity, which reports shown, then closed when its countdown ends.
    @Test
    public void splashHouseAdShownUntilCountdownEnds() throws Exception {
        try (MockWebServer images = new MockWebServer()) {
            images.enqueue(new MockResponse().setBody("image"));
            AdManager.setPushConfig(new Gson().fromJson("{\"app_push_config\":[{\"adId\":\"s1\",\"pushImageUrl\":\""
                    + images.url("/s.png") + "\"}],\"telsavio_sense_config\":[{\"platformId\":500001,\"platformConfigs\":"
                    + "[{\"adId\":\"s1\",\"weight\":1,\"startDay\":\"2000-01-01\",\"endDay\":\"2999-01-01\"}]}]}", PushConfigBean.class));
            PlatformAdCache.getInstance().load(context);
            String imageKey = CacheConfig.CACHE_DIR + images.url("/s.png");
            for (int i = 0; i < 250 && AdCacheStore.get(imageKey, "").isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<String> events = new ArrayList<>();
            PlatformAdCache.getInstance().bindListener(recorder(events), context);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            SplashAdsActivity splash = Robolectric.buildActivity(SplashAdsActivity.class, intent).setup().get();
            assertEquals(Arrays.asList("shown null"), events);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertTrue(splash.isFinishing());
        }
    }

    private static AdShowListener recorder(final List<String> events) {
        return new AdShowListener() {
            @Override
            public void onAdShown(String adCacheId, String platformType, String adUnitId) {
                events.add("shown " + adUnitId);
            }

            @Override
            public void onAdClicked(String adCacheId, String platformType, String adUnitId, int clickZone) {
            }

            @Override
            public void onAdClosed(String adCacheId, String platformType, String adUnitId) {
                events.add("closed");
            }
        };
    }

    // B2 as on home after the first connect: with no native ad cached (a banner left by another test is taken), the
    // home scene's load starts the ad loads and renders the ad into the container once the network has answered (the
    // looper's clock and the wall clock move on together, as on a device); of two containers that asked in turn (the
    // summary, then home), the newer gets it.
    @Test
    public void nativeAdRenderedIntoContainer() throws Exception {
        RegionConfig.setSpecCountryList(Arrays.asList("US"));
        RegionConfig.setRegionCode("US");
        RegionConfig.setConnected(true);
        while (BannerAdManager.getInstance().obtainAd(context) != null) {
        }
        FrameLayout earlier = new FrameLayout(context);
        new FrameLayout(context).addView(earlier);
        NativeAdLoader.loadAdWithoutListener(context, earlier, "connected", null);
        Thread.sleep(250); // past the load's 200 ms throttle
        FrameLayout container = new FrameLayout(context);
        new FrameLayout(context).addView(container);
        final boolean[] shown = {false};
        NativeAdLoader.loadAd(context, container, "connected", null, new NativeAdLoader.NativeAdListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onShow() {
                shown[0] = true;
            }
        });
        for (int i = 0; i < 20 && !shown[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(shown[0]);
        assertEquals(1, container.getChildCount());
        assertEquals(0, earlier.getChildCount());
    }

    // B4 a house ad is chosen while under its show cap, and refused once the cap is reached; the house-ad platform
    // then tells its listener the load failed.
    @Test
    public void houseAdChosenWithinCaps() {
        String push = "{\"app_push_config\":[{\"adId\":\"a1\",\"pushImageUrl\":\"http://127.0.0.1/x.png\"}],"
                + "\"telsavio_sense_config\":[{\"platformId\":200005,\"platformConfigs\":[{\"adId\":\"a1\",\"weight\":1,"
                + "\"startDay\":\"2000-01-01\",\"endDay\":\"2999-01-01\",\"showCountMax\":1,\"clickCountMax\":5}]}]}";
        AdManager.setPushConfig(new Gson().fromJson(push, PushConfigBean.class));
        final List<String> picked = new ArrayList<>();
        TelsaVioLoader loader = new TelsaVioLoader();
        loader.setLoadListener(new TelsaVioLoadListener() {
            @Override
            public void onLoad(TelsaVioPushBean bean) {
                picked.add(bean.getAdId());
            }

            @Override
            public void onLoadFailed() {
                picked.add(null);
            }
        });
        loader.loadAd(context, 200005);
        AdConfigHolder.getInstance().recordShow(AdConfigHolder.getInstance().buildKey(200005, "a1"));
        loader.loadAd(context, 200005);
        TelsavioPlatform platform = new TelsavioPlatform();
        platform.setPlatformId(200005);
        platform.setUnitId("u_h");
        platform.loadWithScenes(context, new AdLoadListener2() {
            @Override
            public void onAdLoaded(Context c, AdObject adObject, String platformType, int priority) {
                picked.add("loaded");
            }

            @Override
            public void onAdLoadFailed(Context c, String platformType, String adUnitId, int errorCode, String errorInfo, String domain) {
                picked.add("failed " + adUnitId);
            }
        }, "");
        assertEquals(Arrays.asList("a1", null, "failed u_h"), picked);
    }

    // B5 the cloud config reaches the caches: the banner cache builds its platform from it and loads.
    @Test
    public void cloudConfigReachesBannerCache() {
        assertNotNull(AdCloudConfigManager.getInstance().getConfig().getConfigData());
        BannerAdManager.getInstance().preload(context);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(BannerAdManager.getInstance().hasCache(context));
    }

    // B6 the store round-trips an encrypted object on disk, and a counter and a text with '#' in preferences.
    @Test
    public void storeRoundTripEncrypted() {
        PushConfigBean bean = new PushConfigBean();
        bean.setTelsavioPushBeans(new ArrayList<TelsaVioPushBean>());
        assertTrue(AdCacheStore.saveObject("file_key_test_bean", bean, true));
        PushConfigBean back = AdCacheStore.readObject("file_key_test_bean", null);
        assertEquals(0, back.getTelsavioPushBeans().size());
        assertTrue(AdCacheStore.putLong("sp_key_test_time", 7L));
        assertEquals(7L, AdCacheStore.getLong("sp_key_test_time", 0L));
        assertTrue(AdCacheStore.put("sp_key_test_hash", "#1 house ad"));
        assertEquals("#1 house ad", AdCacheStore.get("sp_key_test_hash", ""));
        assertTrue(AdCacheStore.contains("file_key_test_bean"));
        assertTrue(AdCacheStore.delete("file_key_test_bean"));
        assertNull(AdCacheStore.readObject("file_key_test_bean", null));
    }

    // A key outside the sp_/file_ prefixes is refused, not stored under another name.
    @Test(expected = IllegalArgumentException.class)
    public void storeRefusesUnprefixedKey() {
        AdCacheStore.put("key_without_prefix", 1);
    }
}
