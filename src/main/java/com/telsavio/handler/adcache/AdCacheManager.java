/*
 * Holds the shared rules for the ad show paths: daily show and click counters kept in
 * AdCacheStore, the time constants that throttle loads and shows, the region check that picks a
 * factory, and thin wrappers over the volume and hot-splash switches. Counters reset lazily:
 * reading a count whose stored timestamp is not from today writes 0 back. Because recordShow and
 * recordClick read through these getters, the first event of a new day stores 1.
 */
package com.telsavio.handler.adcache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.handler.RegionConfig;
import com.telsavio.handler.hotsplash.HotSplashManager;
import com.telsavio.telsavio.timer.VolumeUtil;
import com.telsavio.telsavio.storage.AdCacheStore;
import android.text.format.DateUtils;

import java.util.List;

public class AdCacheManager {

    /**
     * Daily cap checked by isShowLimitNotReached; only shows that go through recordShow count
     * toward it.
     */
    public static final int MAX_SHOW_COUNT = 15;
    private static final String KEY_SHOW_COUNT = "sp_key_common_ad_cache_show_count";
    private static final String KEY_LAST_SHOW_TIME = "sp_key_common_ad_cache_last_show_time";
    public static final String KEY_CLICK_COUNT = "sp_key_common_ad_cache_click_count";
    public static final String KEY_LAST_CLICK_TIME = "sp_key_common_ad_cache_last_click_ts";
    /**
     * The loader's show methods require at least this gap after lastShowTime.
     */
    public static final long LOAD_INTERVAL_MS = 5000;
    /**
     * 86,400,000 ms, the window isClickLimitReached measures from the last click.
     */
    public static final long ONE_DAY_MS = 24 * 60 * 60 * 1000;
    /**
     * Used by the loader to throttle repeated factory load requests.
     */
    public static final long SHOW_INTERVAL_MS = 3000L;
    public static boolean enabled = true;
    public static final long DELAY_MS = 4 * 1000;

    /**
     * Lowers the volume. The loader calls it when an ad closes, and calls release, which restores
     * the volume, when an ad is shown.
     */
    public static void init(@NonNull Context context) {
        VolumeUtil.lowerVolume(context);
    }

    public static void release(@NonNull Context context) {
        VolumeUtil.restoreVolume(context);
    }

    // The click counter is reset once the last click is no longer from today.
    public static int getClickCount() {
        // A missing timestamp defaults to 0, which is not today, so a fresh install reads 0
        // clicks. DateUtils.isToday compares against the device's local calendar day.
        long timestamp = AdCacheStore.getLong(KEY_LAST_CLICK_TIME, 0L);
        boolean isToday = DateUtils.isToday(timestamp);
        if (!isToday) {
            AdCacheStore.put(KEY_CLICK_COUNT, 0);
            return 0;
        }
        return AdCacheStore.getInt(KEY_CLICK_COUNT, 0);
    }

    // The show counter is reset once the last show is no longer from today.
    public static int getShowCount() {
        long timestamp = AdCacheStore.getLong(KEY_LAST_SHOW_TIME, 0L);
        boolean isToday = DateUtils.isToday(timestamp);
        if (!isToday) {
            // Only the count is reset, not the timestamp, so every read before the next recordShow
            // repeats the reset and returns 0.
            AdCacheStore.put(KEY_SHOW_COUNT, 0);
        }
        return AdCacheStore.getInt(KEY_SHOW_COUNT, 0);
    }

    public static boolean isShowLimitNotReached() {
        return getShowCount() < MAX_SHOW_COUNT;
    }

    public static boolean isClickLimitReached() {
        // Example: 5 clicks today with the last one at 09:00 gives true until midnight. On the
        // next day getClickCount resets to 0, so this returns false.
        if (getClickCount() < 5) {
            return false;
        }
        long timestamp = AdCacheStore.getLong(KEY_LAST_CLICK_TIME, 0L);
        long now = System.currentTimeMillis();
        return now - timestamp <= ONE_DAY_MS;
    }

    public static boolean isAdFeatureEnabled() {
        return RegionConfig.isConnected();
    }

    public static void recordShow() {
        // Example: a stored count of 15 from yesterday reads back as 0, so this stores 1 along
        // with the current time.
        int count = getShowCount();
        AdCacheStore.put(KEY_SHOW_COUNT, count + 1);
        AdCacheStore.put(KEY_LAST_SHOW_TIME, System.currentTimeMillis());
    }

    public static void recordClick() {
        int count = getClickCount();
        AdCacheStore.put(KEY_CLICK_COUNT, count + 1);
        AdCacheStore.put(KEY_LAST_CLICK_TIME, System.currentTimeMillis());
    }

    public static void disableHotSplash() {
        HotSplashManager.setEnabled(false);
    }

    public static void enableHotSplash() {
        HotSplashManager.setEnabled(true);
    }

    public static boolean isCurrentAdAllowed() {
        if (!isAdFeatureEnabled()) {
            return false;
        }
        // The region code is upper-cased before the lookup, so it matches only upper-case entries
        // in the list.
        String currentCode = RegionConfig.getRegionCode();
        List<String> allowedList = RegionConfig.getSpecCountryList();
        return allowedList.contains(currentCode.toUpperCase());
    }
}
